/*
 * Binds the second-hand housing card of the city market list: three headline figures in the DIN
 * font and a bar chart of online listings per price band. The chart's tag stores the item it was
 * built for, and a rebind of that same item only refreshes the existing data. A full build turns
 * each chart entry into its own one-bar data set with alternating colors and marker text, and adds
 * an empty set with the unit label. It then fits the Y axis from half the smallest bar up to 1.2
 * times the computed maximum.
 */
package com.brabetro.bidewucustom.indexmodule.adapter.provider;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.CityHouseMarketBase;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.MarketSellHouseInfoBean;
import com.brabetro.bidewucustom.indexmodule.util.custom.SellHouseAxisValueFormatter;
import com.brabetro.bidewucustom.indexmodule.util.custom.StringAxisValueFormatter;
import com.brabetro.bidewucustom.indexmodule.view.mychart.ChartMarkerView;
import com.brabetro.bidewucustom.indexmodule.view.mychart.RoundBarChart;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 城市行情 -> 二手房
 * </p>
 */
public class MarkeSellHousInfoProvider extends BaseItemProvider {
    /**
     * Refilled each time a chart is built. It holds one single-entry data set per bar plus
     * one trailing empty set.
     */
    ArrayList<IBarDataSet> barDataSets = new ArrayList<>();
    /**
     * X-axis labels: one price per bar in list order, then the unit label last.
     */
    List<String> xLabels = new ArrayList<>();
    /**
     * First %s is the formatted count, second %s the change suffix, e.g. 1234 listings down 5
     * gives "在线房源1234套\n同比减少5套".
     */
    String onlineFormat = "在线房源%s套%s";
    String increaseFormat = "\n同比增加%d套";
    String decreaseFormat = "\n同比减少%d套";
    /**
     * No fraction digits and at least one digit, e.g. 1234.6 becomes "1235" and 0.4 becomes "0".
     */
    DecimalFormat decimalFormat = new DecimalFormat("###########0");

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        // Casts straight to MarketSellHouseInfoBean; any other data type throws
        // ClassCastException.
        bindData(helper, (MarketSellHouseInfoBean) data, position);
    }

    @Override
    public int viewType() {
        return CityHouseMarketBase.MARKETINFOSELLHOUSEINFO;
    }

    @Override
    public int layout() {
        return R.layout.index_activity_city_house_market_sell_house_info_view;
    }

    /**
     * Sets the three headline texts on every bind, then either refreshes the chart or builds it
     * from scratch.
     */
    public void bindData(BaseViewHolder helper, final MarketSellHouseInfoBean item, int position) {
        TextView onlineCountText = helper.getView(R.id.index_city_house_market_sell_house_yesterday_on_line_tv);
        setDinText(onlineCountText, item.getEsfCount());
        TextView addedCountText = helper.getView(R.id.index_city_house_market_sell_house_yesterday_up_tv);
        setDinText(addedCountText, item.getEsfAdd());
        TextView qiangzouCountText = helper.getView(R.id.index_city_house_market_sell_house_yesterday_qiang_tv);
        setDinText(qiangzouCountText, item.getEsfQiangzou());
        // bind data to chart
        RoundBarChart chart = helper.getView(R.id.index_city_house_market_sell_house_chart);
        // Chart setup and data building run while the chart holds no data sets or was built for
        // another item. Later binds of the same item keep the existing bars and labels.
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0 &&
                chart.getTag(R.id.index_city_house_market_sell_house_chart) == item) {
            // Recalculates from the data already attached and redraws, with no rebuild and no
            // animation.
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            chart.setTag(R.id.index_city_house_market_sell_house_chart, item);
            // Fresh lists, so bars and labels from a previously bound item are not appended to.
            barDataSets = new ArrayList<>();
            xLabels = new ArrayList<>();
            chart.getDescription().setEnabled(false);
            chart.setDragEnabled(false);
            chart.setScaleEnabled(false);
            chart.setPinchZoom(false);
            chart.setDoubleTapToZoomEnabled(false);
            chart.setHighlightPerDragEnabled(false);
            chart.setDragDecelerationEnabled(false);
            ChartMarkerView chartMarkerView = new ChartMarkerView(mContext);
            chartMarkerView.setChartView(chart);
            chart.setMarker(chartMarkerView);
            chart.getLegend().setEnabled(false);
            // x axis
            XAxis xAxis = chart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false); // 是否绘制网格线
            xAxis.setGridColor(Color.parseColor("#EBEBEB"));
            xAxis.setTextColor(Color.parseColor("#808080"));
            xAxis.setAxisLineColor(Color.parseColor("#EBEBEB")); // 轴坐标轴颜色
            xAxis.setAxisMinimum(0); // 轴最小值
            xAxis.setTextSize(10f);
            // left axis
            YAxis yAxis = chart.getAxisLeft();
            yAxis.setTextColor(Color.parseColor("#808080")); // set textView color
            yAxis.setAxisLineColor(Color.parseColor("#EBEBEB")); // set axis line color
            yAxis.setGridColor(Color.parseColor("#EBEBEB")); // set gird line color
            yAxis.setValueFormatter(new StringAxisValueFormatter("套"));
            yAxis.setTextSize(10f);
            // right axis
            chart.getAxisRight().setEnabled(false);
            // bar item
            boolean isFirst = true;
            boolean isOdd = true;//是否是单号，为了实现隔色取色的功能
            float minnum = 0;
            // An empty list leaves only the trailing empty set and keeps minnum at 0; a null list
            // throws NullPointerException.
            for (MarketSellHouseInfoBean.SellHouseCharInfo info : item.getCharInfoList()) {
                List<BarEntry> barEntries = new ArrayList<>();
                String suffix = "";
                // A change of zero adds no suffix; e.g. -3 gives "\n同比减少3套" through Math.abs.
                if (info.getChangeNumber() < 0) {
                    suffix = String.format(decreaseFormat, Math.abs(info.getChangeNumber()));
                } else if (info.getChangeNumber() > 0) {
                    suffix = String.format(increaseFormat, info.getChangeNumber());
                }
                // Seeding from the first entry keeps the starting 0 from pinning the minimum, e.g.
                // 80, 50, 120 gives 50.
                if (isFirst) {
                    minnum = info.getNum();
                    isFirst = false;
                }
                minnum = Math.min(info.getNum(), minnum);
                // The bar's x position comes from the entry's own index, while its label is
                // appended in list order.
                barEntries.add(new BarEntry(info.getIndex(), info.getNum(),
                        String.format(onlineFormat, decimalFormat.format(info.getNum()), suffix)));
                xLabels.add(info.getPrice());
                BarDataSet dataSet = new BarDataSet(barEntries, "在线房源(套)");
                dataSet.setHighLightColor(Color.parseColor("#419AB8"));
                dataSet.setHighLightAlpha(255);
                // Colors alternate by position: the first, third, fifth bars are lighter, the
                // others darker.
                if (isOdd) {
                    dataSet.setColor(Color.parseColor("#F5F5F5"));
                    isOdd = false;
                } else {
                    dataSet.setColor(Color.parseColor("#EBEBEB"));
                    isOdd = true;
                }
                dataSet.setDrawValues(false);
                barDataSets.add(dataSet);
            }
            // empty trailing data set, paired with the unit label
            ArrayList<BarEntry> dummy = new ArrayList<>();
            BarDataSet dataSet = new BarDataSet(dummy, "在线房源(套)");
            dataSet.setDrawValues(false);
            dataSet.setValueTextSize(10f);
            // Highlighting is off so the empty set can never be selected or show a marker.
            dataSet.setHighlightEnabled(false);
            barDataSets.add(dataSet);
            xLabels.add("(万元)");
            xAxis.setValueFormatter(new SellHouseAxisValueFormatter(xLabels));
            // make bar data
            BarData barData = new BarData(barDataSets);
            // A bar width of 1 fills each x unit, so neighbouring bars touch with no gap.
            float groupSpace = 1f;
            barData.setBarWidth(groupSpace);
            // Clearing the fixed maximum before setData lets the chart compute it from the new
            // bars instead of keeping the last 1.2 scale. It must come first, because the scaling
            // below reads that computed value.
            yAxis.resetAxisMaximum();
            chart.setData(barData);
            // Half the smallest bar, e.g. 50 gives an axis minimum of 25; a computed maximum of
            // 200 becomes 240.
            yAxis.setAxisMinimum(minnum * 0.5f);
            yAxis.setAxisMaximum(yAxis.getAxisMaximum() * 1.2f);
            // The bars grow upward over 750 ms, only on a full build.
            chart.animateY(750);
        }
    }

    /**
     * DIN字体库
     */
    void setDinText(TextView view, String value) {
        Typeface din = Typeface.createFromAsset(mContext.getAssets(), "fonts/DIN-Medium.ttf");
        view.setText(value);
        view.setTypeface(din);
    }
}
