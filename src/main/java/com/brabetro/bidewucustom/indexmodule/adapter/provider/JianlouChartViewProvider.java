/*
 * Draws two lines on one chart: average prices of jianlou houses and of second-hand houses, paired
 * by index from two lists in a MarketJianlouHouseInfoBean. The loop runs to the longer list's
 * length. Where a list has no entry, its price is 0 and the date comes from the other list. Each
 * pair of points shares a formatted caption string, and each x label shows the month and a
 * zero-padded day. The bean is stored as the chart's tag, so a later bind with the same bean
 * object skips the rebuild.
 */
package com.brabetro.bidewucustom.indexmodule.adapter.provider;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.CityHouseMarketBase;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.EsfTeseJianlouBean;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.MarketJianlouHouseInfoBean;
import com.brabetro.bidewucustom.indexmodule.util.custom.DoubleAxisValueFormatter;
import com.brabetro.bidewucustom.indexmodule.util.custom.SellHouseAxisValueFormatter;
import com.brabetro.bidewucustom.indexmodule.view.mychart.ChartMarkerView;
import com.brabetro.bidewucustom.indexmodule.view.mychart.CircleLineChart;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市行情捡漏房与二手房均价图表ItemProvider
 */

public class JianlouChartViewProvider extends BaseItemProvider implements OnChartValueSelectedListener {
    /**
     * These fields are replaced on every bindChart call and point to the views of the last bound
     * item.
     */
    TextView numView;
    TextView descView;
    /**
     * The placeholders take the year, the "month.dd" label, the second-hand price and the jianlou
     * price, in that order.
     */
    String priceFormat = "%d.%s\n二手房均价：%d元/㎡\n捡漏房均价：%d元/㎡";
    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        bindChart(helper, (MarketJianlouHouseInfoBean) data, position);
    }

    @Override
    public int layout() {
        return R.layout.index_activity_city_house_market_jian_lou_house_info_view;
    }

    /**
     * The Y-axis minimum is set last because the 1.2x maximum depends on the range that setData
     * calculates.
     */
    public void bindChart(BaseViewHolder helper, MarketJianlouHouseInfoBean bean, int position) {
        CircleLineChart chart = helper.getView(R.id.index_market_info_header_jianglou_house_chart_tv);
        numView = helper.getView(R.id.index_market_info_header_jianglou_house_num_tv);
        descView = helper.getView(R.id.index_market_info_header_jianglou_house_desc_tv);
        // When the chart already holds this bean's data, setup is skipped and the bean is not read again.
        if (chart.getTag() == bean && chart.getData() != null && chart.getData().getDataSetCount()>0) {
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {

            Description description = chart.getDescription();
            description.setEnabled(false);
            // disable dragging
            chart.setDragEnabled(false);
            // disable scaling
            chart.setScaleEnabled(false);
            //若禁用，则可以x、y轴单独进行缩放
            chart.setPinchZoom(false);
            chart.setDoubleTapToZoomEnabled(false);
            chart.setHighlightPerDragEnabled(false);
            chart.setDragDecelerationEnabled(false);


            //创建MarkView
            ChartMarkerView markerView = new ChartMarkerView(mContext);
            markerView.setChartView(chart);
            chart.setMarker(markerView);

            Legend l = chart.getLegend();
            l.setEnabled(false);

            XAxis xAxis = chart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);

            xAxis.setGridColor(Color.parseColor("#EBEBEB"));
            xAxis.setTextColor(Color.parseColor("#808080"));
            xAxis.setAxisLineColor(Color.parseColor("#EBEBEB"));
            xAxis.setTextSize(10);
            xAxis.setAxisMaximum(0.5f);

            YAxis yAxis = chart.getAxisLeft();
            yAxis.setTextColor(Color.parseColor("#808080"));
            yAxis.setAxisLineColor(Color.parseColor("#EBEBEB"));
            yAxis.setGridColor(Color.parseColor("#EBEBEB"));
            yAxis.setValueFormatter(new DoubleAxisValueFormatter("万元",10000f));
            yAxis.setTextSize(10);
            yAxis.setGranularityEnabled(true);

            YAxis axisRight = chart.getAxisRight();
            axisRight.setEnabled(false);

            //捡漏房均价集合
            ArrayList<Entry> mYVals1 = new ArrayList<>();
            //二手房均价集合
            ArrayList<Entry> mYVals2 = new ArrayList<>();
            //X轴集合
            List<String> labels = new ArrayList<>();
            // With list sizes of 5 and 3, max is 5, so the X range runs from 0.5 to 5.5 with five
            // labels. Indexes 3 and 4 then have no second-hand entry.
            int max = Math.max(bean.getJianlouBeans().size(),bean.getEsfPriceFenbu().size());
            xAxis.setAxisMinimum(0.5f);
            xAxis.setAxisMaximum(max + 0.5f);
            xAxis.setLabelCount(max);

            float min = 0f;
            //组装数据
            for (int i = 0; i < max; i++) {
                //捡漏房数据
                EsfTeseJianlouBean jianlou = null;
                if (i < bean.getJianlouBeans().size()) {
                    jianlou = bean.getJianlouBeans().get(i);
                }
                //二手房均价数据
                EsfTeseJianlouBean esf = null;
                if (i < bean.getEsfPriceFenbu().size()) {
                    esf = bean.getEsfPriceFenbu().get(i);
                }
                // The zero defaults are what a missing jianlou point plots. They also signal "not
                // set" to the date fallback below.
                int jPrice = 0;
                int year = 0;
                int month = 0;
                int day = 0;
                if (jianlou != null) {
                    jPrice = jianlou.getPrice();
                    year = jianlou.getYear();
                    month = jianlou.getMonth();
                    day = jianlou.getDay();
                }
                int ePrice = 0;
                if (esf != null) {
                    ePrice = esf.getPrice();
                    // Each date field keeps the jianlou value unless it is 0, and only then takes
                    // the second-hand value. Either list can therefore supply the label on its
                    // own.
                    year = year==0?esf.getYear():year;
                    month = month==0?esf.getMonth():month;
                    day = day==0?esf.getDay():day;
                }
                StringBuilder sb = new StringBuilder();
                sb.append(month).append(".");
                if(day<10){
                    sb.append("0");
                }
                sb.append(day);
                labels.add(sb.toString());
                //创建捡漏集合，i+1使X轴从1开始而非从0开始
                mYVals1.add(new Entry(i + 1, jPrice, String.format(priceFormat,year,sb.toString(),ePrice,jPrice)));
                //创建二手房集合，i+1使X轴从1开始而非从0开始
                mYVals2.add(new Entry(i + 1, ePrice, String.format(priceFormat,year,sb.toString(),ePrice,jPrice)));
                // The first pass resets min to ePrice, so the 0f start does not cap it. For
                // example, ePrice 50000 and jPrice 42000 give 42000, and yAxis.setAxisMinimum later gets 21000.
                // A missing point contributes 0.
                min = (i == 0) ? ePrice : min;
                min = Math.min(Math.min(ePrice,jPrice),min);
            }
            // The empty label is inserted at the front after the loop. This shifts every label to
            // index i + 1 to match its entry's x, and pairs with the padding points added below.
            labels.add(0, "");
            // Each series gets a padding point at x = 0 built from its first real entry's getY(), or
            // (0, 0) when empty, so both lines start at the same x.
            if (mYVals1.size() > 0) {
                float x = mYVals1.get(0).getY();
                mYVals1.add(0,new Entry(0,x));
            }else
                mYVals1.add(0,new Entry(0,0f));
            if (mYVals2.size() > 0) {
                float x = mYVals2.get(0).getY();
                mYVals2.add(0,new Entry(0,x));
            }else
                mYVals2.add(0,new Entry(0,0f));
            SellHouseAxisValueFormatter formatter = new SellHouseAxisValueFormatter(labels);
            xAxis.setValueFormatter(formatter);

            //创建捡漏房集合，
            LineDataSet set2 = createDataSet(mYVals1, "捡漏房均价(元/㎡)", Color.parseColor("#FF6B6B"),Color.parseColor("#808080"));

            //创建二手房集合，
            LineDataSet set1 = createDataSet(mYVals2, "二手房均价(元/㎡)", Color.parseColor("#419AB8"),Color.parseColor("#808080"));

            // The jianlou set is passed first, so it is data set index 0 and the second-hand set
            // is index 1.
            LineData data = new LineData(set2, set1);
            // Resetting before setData lets the library recompute the auto maximum from the new
            // data. Without it, the 1.2x step would compound on every rebuild.
            yAxis.resetAxisMaximum();
            chart.setData(data);
            // The tag is set only after setData, so the skip check at the top matches only a chart
            // that was actually filled.
            chart.setTag(bean);
            //设置Y轴最大值和最小值
            yAxis.setAxisMaximum(yAxis.getAxisMaximum()*1.2f);
            yAxis.setAxisMinimum(min*0.5f);
            chart.animateX(750);

        }
    }


    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (e.getData() instanceof EsfTeseJianlouBean) {
            EsfTeseJianlouBean entity = (EsfTeseJianlouBean) e.getData();
        }
    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public int viewType() {
        return CityHouseMarketBase.MARKETINFOSELLHOUSETYPEJIANLOU;
    }

    /**
     * Both series share the same circle size, curve mode and line width and differ only by
     * lineColor. centerColor is used only as the highlight-line colour, and the horizontal
     * highlight line is turned off.
     */
    LineDataSet createDataSet(ArrayList<Entry> chartDatas, String setName, int lineColor, int centerColor) {
        LineDataSet set = new LineDataSet(chartDatas, setName);
        //设置线色和圓点色
        set.setColor(lineColor);
        set.setCircleColor(lineColor);
        //设置線宽
        set.setCircleRadius(3f);
        set.setDrawCircleHole(false);
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setDrawValues(false);
        set.setLineWidth(2f);
        set.setDrawHorizontalHighlightIndicator(false);

        set.setHighLightColor(centerColor);
        return set;
    }

}
