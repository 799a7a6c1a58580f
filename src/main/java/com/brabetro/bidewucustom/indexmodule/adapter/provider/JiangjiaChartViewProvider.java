/*
 * Draws a single-line chart of average price-cut ratios from a MarketJiangjiaHouseInfoBean's list,
 * with a percent-formatted Y axis. Two TextViews above the chart start with the first entry's
 * title and description. Tapping a point swaps in that point's entry through onValueSelected. Each
 * point is placed at x = i + 1 with its EsfTeseJiangjiaBean attached as data. A padding point at x
 * = 0 pairs with an empty first label so that label indexes line up with x values.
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
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.EsfTeseJiangjiaBean;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.MarketJiangjiaHouseInfoBean;
import com.brabetro.bidewucustom.indexmodule.util.custom.DoubleAxisValueFormatter;
import com.brabetro.bidewucustom.indexmodule.util.custom.SellHouseAxisValueFormatter;
import com.brabetro.bidewucustom.indexmodule.view.mychart.CircleLineChart;
import com.brabetro.bidewucustom.indexmodule.view.mychart.JiangjiaChartMarkerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 降价房源图表ItemProvider
 */
public class JiangjiaChartViewProvider extends BaseItemProvider implements OnChartValueSelectedListener {
    /**
     * These fields are set on every bindChart, so onValueSelected writes into the views of
     * whichever item was bound last.
     */
    TextView numTv;
    TextView descTv;

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        bindChart(helper, (MarketJiangjiaHouseInfoBean) data, position);
    }

    @Override
    public int layout() {
        return R.layout.index_activity_city_house_market_jiang_jia_house_info_view;
    }

    /**
     * The steps run in this order: axis styling, building entries and labels, padding, setData,
     * and only then the Y range. Y is set last because the 1.2x maximum reads the range that
     * setData computes.
     */
    public void bindChart(BaseViewHolder helper, MarketJiangjiaHouseInfoBean bean, int position) {
        CircleLineChart chart = helper.getView(R.id.index_market_info_header_jiangjia_house_chart_tv);
        numTv = helper.getView(R.id.index_market_info_header_jiangjia_house_num_tv);
        descTv = helper.getView(R.id.index_market_info_header_jiangjia_house_desc_tv);
        // Data from an earlier bind is cleared first, so the setup branch reads the bean passed
        // in this call.
        chart.clear();
        // Clearing any fixed maximum lets setData compute it again. Otherwise the 1.2x step below
        // would multiply an already stretched value on every rebind.
        chart.getAxisLeft().resetAxisMaximum();
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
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
            JiangjiaChartMarkerView markerView = new JiangjiaChartMarkerView(mContext);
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
            xAxis.setAxisMinimum(0.5f);
            // A null list counts as zero entries. For example, three entries give an X range from
            // 0.5 to 3.5 with three labels, which centres x = 1..3.
            xAxis.setAxisMaximum((bean.getList() == null ? 0 : bean.getList().size()) + 0.5f);
            xAxis.setLabelCount(bean.getList() == null ? 0 : bean.getList().size());
            YAxis yAxis = chart.getAxisLeft();
            yAxis.setTextColor(Color.parseColor("#808080"));
            yAxis.setAxisLineColor(Color.parseColor("#EBEBEB"));
            yAxis.setGridColor(Color.parseColor("#EBEBEB"));
            yAxis.setValueFormatter(new DoubleAxisValueFormatter("%"));
            yAxis.setTextSize(10);
            yAxis.setAxisMinimum(0.0f);
            yAxis.setLabelCount(5);
            YAxis axisRight = chart.getAxisRight();
            axisRight.setEnabled(false);
            ArrayList<Entry> chartDatas = new ArrayList<>();
            List<String> labels = new ArrayList<>();
            // Index 0 is an empty label for the padding point at x = 0, so the entry at x = i + 1
            // reads labels[i + 1].
            labels.add("");
            float min = 0;
            boolean first = true;
            int count = (bean.getList() == null) ? 0 : bean.getList().size();
            for (int i = 0; i < count; i++) {
                EsfTeseJiangjiaBean entity = bean.getList().get(i);
                float v = entity.getRatio();
                // The first flag seeds min with the first ratio. Without it, the 0 start value
                // would stay the minimum for any list of positive ratios.
                if (first) {
                    min = v;
                    first = false;
                }
                min = Math.min(min, v);
                // Attaching the bean as the entry's data lets onValueSelected get the title and
                // description back when the point is tapped.
                chartDatas.add(new Entry(i + 1, v, entity));
                StringBuilder sb = new StringBuilder();
                sb.append(entity.getMonth()).append(".");
                // Days below 10 get a leading zero, so month 3 and day 5 give the label "3.05".
                if (entity.getDay() < 10) {
                    sb.append("0");
                }
                sb.append(entity.getDay());
                labels.add(sb.toString());
            }
            // Only non-empty lists set the text. With an empty list, the TextViews keep whatever
            // text they already had.
            if (bean.getList() != null && bean.getList().size() > 0) {
                numTv.setText("降价房均价\n" + bean.getList().get(0).getTitle() + "套");
                descTv.setText(bean.getList().get(0).getDesc());
            }
            // This halves the smallest ratio before it goes to yAxis.setAxisMinimum: ratios 4.0, 2.5 and 3.0
            // give 1.25. With an empty list it stays 0.
            min = min * 0.5f;
            // This inserts a point at x = 0 built from the first real entry's getY(), or (0, 0) when
            // there is no data, so the line starts under the empty first label.
            if (chartDatas.size() > 0) {
                float x = chartDatas.get(0).getY();
                chartDatas.add(0, new Entry(0, x));
            } else
                chartDatas.add(0, new Entry(0, 0f));
            SellHouseAxisValueFormatter formatter = new SellHouseAxisValueFormatter(labels);
            xAxis.setValueFormatter(formatter);

            //创建数据集
            LineDataSet set1 = new LineDataSet(chartDatas, "平均降价幅度(%)");
            set1.setColor(Color.parseColor("#47E24C"));
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setDrawCircleHole(false);
            set1.setCircleRadius(3f);
            set1.setLineWidth(2f);
            set1.setCircleColor(Color.parseColor("#47E24C"));
            set1.setDrawValues(false);
            set1.setDrawHorizontalHighlightIndicator(false);
            set1.setHighLightColor(Color.parseColor("#808080"));
            LineData data = new LineData(set1);
            data.setDrawValues(false);

            chart.setData(data);
            //设置Y轴最大值和最小值
            yAxis.setAxisMaximum(yAxis.getAxisMaximum() * 1.2f);
            yAxis.setAxisMinimum(min);
            chart.animateX(750);

            // The padding entry at x = 0 has no data object, so tapping it fails the instanceof
            // check in onValueSelected and the text stays as it was.
            chart.setOnChartValueSelectedListener(this);

        }
    }


    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (e.getData() instanceof EsfTeseJiangjiaBean) {
            EsfTeseJiangjiaBean entity = (EsfTeseJiangjiaBean) e.getData();
            numTv.setText("降价房均价\n" + entity.getTitle() + "套");
            descTv.setText(entity.getDesc());
        }
    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public int viewType() {
        return CityHouseMarketBase.MARKETINFOSELLHOUSETYPEJIANGJIA;
    }
}
