/*
 * Binds the in-demand housing item: a bar chart of daily counts from a
 * MarketQiangShouHouseInfoBean, plus a count text and a description text. convert casts the item
 * and calls bindChart, which builds a chart once per chart view, fills both texts from the first
 * bean, and registers the provider as the value-selection listener. onValueSelected then rewrites
 * the same text views from the bean attached to the tapped bar. The text views and date labels
 * live in fields, so they point at whichever holder was bound last.
 */
package com.brabetro.bidewucustom.indexmodule.adapter.provider;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.CityHouseMarketBase;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.EsfTeseQiangshouBean;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.MarketQiangShouHouseInfoBean;
import com.brabetro.bidewucustom.indexmodule.util.custom.SellHouseAxisValueFormatter;
import com.brabetro.bidewucustom.indexmodule.util.custom.StringAxisValueFormatter;
import com.brabetro.bidewucustom.indexmodule.view.mychart.RoundBarChart;

import java.util.ArrayList;
import java.util.List;

public class QiangshouChartViewProvider extends BaseItemProvider implements OnChartValueSelectedListener {

    /**
     * Written on every bind and read by onValueSelected. One provider instance serving several
     * holders keeps only the most recent pair.
     */
    TextView countText, descText;
    /**
     * Cleared and refilled in place on each first bind rather than replaced by a new list.
     */
    List<String> dateLabels = new ArrayList<>();

    public void bindChart(BaseViewHolder helper, MarketQiangShouHouseInfoBean item, final int position){

        RoundBarChart lineChartView = helper.getView(R.id.index_city_house_market_qiang_shou_house_chart);

        // Assigned before the branch, so even a chart that is only refreshed redirects selection
        // updates to this holder's text views.
        countText = helper.getView(R.id.index_city_house_market_qiang_shou_house_num_chart);
        descText = helper.getView(R.id.index_city_house_market_qiang_shou_house_desc_chart);

        // A chart that already has data is only notified, and the item's list is not read again.
        if (lineChartView.getData() != null &&
                lineChartView.getData().getDataSetCount() > 0) {
            lineChartView.getData().notifyDataChanged();
            lineChartView.notifyDataSetChanged();
        }else {
            lineChartView.getDescription().setEnabled(false);
            lineChartView.setDragEnabled(false);
            lineChartView.setScaleEnabled(false);
            lineChartView.setPinchZoom(false);
            lineChartView.setDoubleTapToZoomEnabled(false);
            lineChartView.setHighlightPerDragEnabled(false);
            lineChartView.setDragDecelerationEnabled(false);

            Legend l = lineChartView.getLegend();
            l.setEnabled(false);

            XAxis xAxis = lineChartView.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            xAxis.setGridColor(Color.parseColor("#EBEBEB"));
            xAxis.setTextColor(Color.parseColor("#808080"));
            xAxis.setAxisLineColor(Color.parseColor("#EBEBEB"));
            xAxis.setTextSize(10);

            YAxis leftAxis = lineChartView.getAxisLeft();
            leftAxis.setTextColor(Color.parseColor("#808080"));
            leftAxis.setAxisLineColor(Color.parseColor("#EBEBEB"));
            leftAxis.setGridColor(Color.parseColor("#EBEBEB"));
            leftAxis.setValueFormatter(new StringAxisValueFormatter("套"));
            leftAxis.setTextSize(10);
            leftAxis.setAxisMinimum(0f);

            YAxis rightAxis = lineChartView.getAxisRight();
            rightAxis.setEnabled(false);

            float minY = 0;
            dateLabels.clear();
            //设置数据
            List<BarEntry> barDataSets = new ArrayList<>();
            // Bars sit at x = 0, 1, 2 and so on, matching positions in dateLabels. Each entry
            // carries its bean so onValueSelected can read it back.
            int posIndex = 0;
            boolean start = true;
            for(EsfTeseQiangshouBean bean : item.getList()){
                barDataSets.add(new BarEntry(posIndex++, bean.getCount(), bean));
                // Only the day is padded: month 5 day 3 gives "5.03", and day 12 gives "5.12".
                if(bean.getDay() < 10) dateLabels.add(bean.getMonth() + ".0" + bean.getDay());
                else dateLabels.add(bean.getMonth() + "." + bean.getDay());
                // The start flag seeds minY with the first count, so the minimum is not stuck at
                // the initial 0.
                if(start) {
                    minY = bean.getCount();
                    start = false;
                }
                minY = Math.min(bean.getCount(), minY);
            }
            // The first bean supplies the texts shown before any bar is tapped.
            if(item.getList() != null && item.getList().size() > 0){
                countText.setText("抢手房\n" + item.getList().get(0).getCount() + "套");
                descText.setText(item.getList().get(0).getDesc());
            }

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            BarDataSet dataSet = new BarDataSet(barDataSets, "抢手房套数(套)");
            dataSet.setColor(Color.parseColor("#2FB3FF"));
            dataSet.setHighLightColor(Color.parseColor("#2FB3FF"));
            dataSet.setHighLightAlpha(255);

            dataSet.setDrawValues(true);
            // Bar value labels use an empty suffix, while the left axis labels add "套".
            dataSet.setValueFormatter(new StringAxisValueFormatter(""));
            dataSet.setValueTextColor(Color.parseColor("#282828"));
            dataSet.setValueTextSize(10f);
            dataSets.add(dataSet);
            xAxis.setValueFormatter(new SellHouseAxisValueFormatter(dateLabels));
            // One x label per bar.
            xAxis.setLabelCount(dateLabels.size());
            BarData barData = new BarData(dataSets);
            // A width of 0.6 of each x step leaves a gap between bars.
            barData.setBarWidth(0.6f);
            lineChartView.setData(barData);
            lineChartView.animateY(750);
            // Set after setData so getYMax reflects the entries. Counts 40, 60 and 50 give an axis
            // range of 20 to 72.
            leftAxis.setAxisMinimum(minY * 0.5f);
            leftAxis.setAxisMaximum(dataSet.getYMax() * 1.2f);
            // Registered only in the first-bind branch.
            lineChartView.setOnChartValueSelectedListener(this);
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Only entries built above carry an EsfTeseQiangshouBean, and any other entry is ignored.
        // The count shown here has the "套" suffix, as at first bind.
        if (e.getData() instanceof EsfTeseQiangshouBean) {
            EsfTeseQiangshouBean bean = (EsfTeseQiangshouBean) e.getData();
            countText.setText("抢手房\n" + bean.getCount() + "套");
            descText.setText(bean.getDesc());
        }
    }

    /**
     * Clearing the selection changes nothing, so the texts keep showing the last tapped bar.
     */
    @Override
    public void onNothingSelected() {

    }

    @Override
    public int viewType() {
        // Ties this provider to the in-demand item type; layout() gives the view it binds.
        return CityHouseMarketBase.MARKETINFOSELLHOUSETYPEQIANGSHOU;
    }

    @Override
    public int layout() {
        return R.layout.index_activity_city_house_market_qiang_shou_house_info_view;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        // Data for this view type must be a MarketQiangShouHouseInfoBean, or the cast throws
        // ClassCastException.
        bindChart(helper, (MarketQiangShouHouseInfoBean) data, position);
    }

}
