/*
 * Draws a price-trend line chart for up to two districts, with a single red point for an average
 * price. loadFoldLine requests the series through RequestFactory. The observer parses the returned
 * JSON array into FoldLineInfoBean objects and passes them to updateChart. On its first fill,
 * updateChart merges both series' dates into one sorted X axis and builds one cubic line per
 * district plus the one-point average set. It also styles the axes and the marker. Once the chart
 * holds data sets, later calls only ask it to refresh. createDataSet gives the lines a shared
 * look, with their own colours.
 */
package com.brabetro.bidewucustom.findmodule.view.detail;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.JsonArray;
import com.brabetro.bidewucustom.commonbusiness.base.util.GsonUtils;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.bean.FoldLineInfoBean;
import com.brabetro.bidewucustom.findmodule.nio.api.RequestFactory;
import com.brabetro.bidewucustom.findmodule.util.DoubleAxisValueFormatter;
import com.brabetro.bidewucustom.findmodule.util.UnitAxisValueFormatter;
import com.brabetro.bidewucustom.findmodule.util.XAxisValueFormatter;
import com.brabetro.bidewucustom.indexmodule.view.mychart.ChartMarkerView;
import com.brabetro.bidewucustom.indexmodule.view.mychart.CircleLineChart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * <br/>ClassName:   折线图
 * <br/>Description: 折线图
 */
public class HouseDetailFoldLineView extends LinearLayout {

    /**
     * Looked up in initView; updateChart returns at once while this is null.
     */
    CircleLineChart chart;
    /**
     * Legend pairs: district1 shows the second bean's name on #FFBB54 and district2 the first
     * bean's name on #20C154, matching the colours of set2 and set1.
     */
    TextView district1Tv;
    TextView district2Tv;
    View district1View;
    View district2View;

    public HouseDetailFoldLineView(Context context) {
        super(context);
        initView();
    }

    public HouseDetailFoldLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HouseDetailFoldLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs from every constructor, so the child views exist before any data arrives; the no-data
     * text shows until setData is called.
     */
    void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.find_activity_house_detail_flodline_view,this);
        chart = findViewById(R.id.find_sell_house_chart_tv);
        district1Tv = findViewById(R.id.tv_district_1);
        district2Tv = findViewById(R.id.tv_district_2);
        district1View = findViewById(R.id.district_view_1);
        district2View = findViewById(R.id.district_view_2);
        chart.setNoDataText("暂无数据");
        chart.setNoDataTextColor(Color.parseColor("#282828"));
    }

    /**
     * newcode, type and areaId go unchanged into the request; average is captured by the observer
     * and plotted once the response arrives.
     */
    public void loadFoldLine(int newcode,int type,String areaId,int average){
        RequestFactory req = new RequestFactory(getContext());
        req.getFoldLineInfo(newcode, type, areaId, new BaseObserver() {
            @Override
            protected void onSuccess(Object dataObj) throws Exception {
                // The success payload is cast to a Gson JsonArray before parsing.
                parseResult((JsonArray)dataObj);
            }

            protected void parseResult(JsonArray array) throws Exception {
                String json = array.toString();
                // Each array element becomes one FoldLineInfoBean, one per district line.
                if(!TextUtils.isEmpty(json)){
                    List<FoldLineInfoBean> list = GsonUtils.jsonToList(json, FoldLineInfoBean.class);
                    updateChart(list,average);
                }
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                // On failure the exception is only logged, so the chart keeps whatever it showed
                // before.
                Log.d("1111111", e.toString());
            }
        });
    }

    void updateChart(List<FoldLineInfoBean> list,int average) {

        if(chart == null){
            return;
        }
        // An empty list changes nothing, so the no-data text remains.
        if(list.size()==0){
            return;
        }
        // When the chart already holds data sets, the list passed in is not rebuilt; the chart
        // only re-notifies its current data.
        if(chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        }else{
            // On first fill, description, dragging, zooming and drag-highlighting are turned off
            // so the chart stays fixed in place.
            chart.getDescription().setEnabled(false);
            chart.setDragEnabled(false);
            chart.setScaleEnabled(false);
            chart.setPinchZoom(false);
            chart.setDoubleTapToZoomEnabled(false);
            chart.setHighlightPerDragEnabled(false);
            chart.setDragDecelerationEnabled(false);

            // Each district entry built below stores a tooltip string as its data object for
            // highlighted points.
            MarkerView mv = new ChartMarkerView(getContext());
            mv.setChartView(chart); // For bounds control
            chart.setMarker(mv); // Set the marker to the chart

            // 隐藏右下角的文字
            chart.getLegend().setEnabled(false);

            //X坐标轴设置
            XAxis xAxis = chart.getXAxis();
            //将X轴定义在下方
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            xAxis.setGridColor(Color.parseColor("#EBEBEB"));
            xAxis.setTextColor(Color.parseColor("#808080"));
            xAxis.setAxisLineColor(Color.parseColor("#EBEBEB"));
            xAxis.setTextSize(10f);
            // This is a provisional value; the minimum is reset to 0.5 once the label count is
            // known.
            xAxis.setAxisMinimum(0f);

            //Y轴左坐标轴设置
            YAxis yAxis = chart.getAxisLeft();
            yAxis.setTextColor(Color.parseColor("#808080"));
            yAxis.setAxisLineColor(Color.parseColor("#EBEBEB"));
            // The left axis formatter gets the 万元 unit and the factor 10000.
            yAxis.setGridColor(Color.parseColor("#EBEBEB"));
            //添加单位 万元
            yAxis.setValueFormatter(new DoubleAxisValueFormatter("万元",10000));
            //设置Y轴文字大小
            yAxis.setTextSize(10f);
            //设置Y轴显示的数值个数
            yAxis.setLabelCount(5);
            // Only the left axis shows labels.
            chart.getAxisRight().setEnabled(false);

            // entries1 holds the first bean's points and entries2 the second's. dates holds the X
            // labels, and its index 0 is a blank pad.
            ArrayList<Entry> entries1 = new ArrayList<>();
            ArrayList<Entry> entries2 = new ArrayList<>();
            List<String> dates = new ArrayList<>();
            FoldLineInfoBean f1 = list.get(0);
            // maxX becomes the longest date or price list across the beans; for example, 12 dates
            // and 11 prices give 12. A minPrice of 0 means no positive price has been seen yet.
            int maxX = 0;
            float minPrice = 0;
            maxX = maxX>f1.getDate().size()? maxX : f1.getDate().size();
            maxX = maxX>f1.getPrice().size()? maxX : f1.getPrice().size();

            // The second bean is read only when the list has exactly two entries; any further
            // entries are ignored.
            FoldLineInfoBean f2 = new FoldLineInfoBean();
            if(list.size()==2){
                f2 = list.get(1);
                maxX = maxX>f2.getDate().size()? maxX : f2.getDate().size();
                maxX = maxX>f2.getPrice().size()? maxX : f2.getPrice().size();
                if(district2Tv!= null && district2View!= null){
                    // Names longer than five characters are cut to their first five plus "...".
                    if(f1.getName().length()>5){
                        district2Tv.setText(f1.getName().substring(0,5)+"...");
                    }else{
                        district2Tv.setText(f1.getName());
                    }
                    district2View.setBackgroundColor(Color.parseColor("#20C154"));
                }
            }
            if(district1Tv!= null && district1View!= null){
                if(f2.getName().length()>5){
                    district1Tv.setText(f2.getName().substring(0,5)+"...");
                }else{
                    district1Tv.setText(f2.getName());
                }
                district1View.setBackgroundColor(Color.parseColor("#FFBB54"));
            }
            List<String> sortedDates = new ArrayList<>();
            // The HashSet drops dates shared by both beans, and the union is sorted as plain
            // strings. For example, f1 {"02","01"} and f2 {"02","03"} give "01","02","03".
            if(f1!= null && f2!= null){
                Set<String> dateSet = new HashSet<>();
                dateSet.addAll(f1.getDate());
                dateSet.addAll(f2.getDate());
                for (String data:dateSet) {
                    sortedDates.add(data);
                }
                Collections.sort(sortedDates);//升序
            }

            //X轴首位补充一个空标签
            dates.add("");
            // Merged date i is plotted at x = i+1 because label 0 is the blank pad. A series
            // without that date keeps price 0 and gets no point there.
            for(int index =0; index<sortedDates.size(); index++) {
                String date = sortedDates.get(index);
                StringBuilder tooltip = new StringBuilder();
                int p1 = 0;
                for(int x=0; x<f1.getDate().size();x++){
                    if(date.equals(f1.getDate().get(x))){
                        Double a = f1.getPrice().get(x);
                        // Prices are truncated to int; for example, 35210.8 becomes 35210.
                        p1 = new Double(a).intValue();
                        break;
                    }
                }

                int p2 = 0;
                for(int x=0; x<f2.getDate().size();x++){
                    if(date.equals(f2.getDate().get(x))){
                        Double b = f2.getPrice().get(x);
                        p2 = new Double(b).intValue();
                        break;
                    }
                }
                //折线图 Y轴最小值
                if(p1>0 && (minPrice == 0 || p1 < minPrice)){
                    minPrice = p1;
                }
                if(p2>0 && (minPrice == 0 || p2 < minPrice)){
                    minPrice = p2;
                }

                //曲线图tip默认先显示第二组曲线数据
                if(p2>0){
                    tooltip.append(f2.getName()).append(":").append(p2).append("元/㎡");
                }
                if(p1>0){
                    if(tooltip.length()>0){
                        tooltip.append("\n");
                    }
                    tooltip.append(f1.getName()).append(":").append(p1).append("元/㎡");
                }
                if(p1>0){
                    entries1.add(new Entry(index+1, p1,tooltip.toString()));
                }
                if(p2>0){
                    entries2.add(new Entry(index+1, p2,tooltip.toString()));
                }
                dates.add(date);
            }
            // Each line's first price is copied to x = 0, under the blank label, so the curve runs
            // in from the left edge. The 0.5 axis minimum set below keeps that point just outside
            // the view.
            if(entries1.size()>0){
                float value = entries1.get(0).getY();
                entries1.add(0,new Entry(0, value));
            }
            if(entries2.size()>0){
                float value = entries2.get(0).getY();
                entries2.add(0,new Entry(0, value));
            }
            // 创建一个数据集,并给它一个类型
            LineDataSet set1 = createDataSet(entries1,"11",Color.parseColor("#20C154"),Color.parseColor("#808080"));
            LineDataSet set2 = createDataSet(entries2,"22",Color.parseColor("#FFBB54"),Color.parseColor("#808080"));
            // size counts the real date labels and excludes the blank at index 0. For example, 3
            // merged dates give a dates list of 4, size 3, and an axis from 0.5 to 3.5 with 3
            // labels.
            int size = dates.size();
            if(dates.size()>0){
                size = dates.size()-1;
            }
            xAxis.setAxisMinimum(0.5f);
            xAxis.setAxisMaximum(size+0.5f);
            xAxis.setLabelCount(size);
            ArrayList<Entry> entries = new ArrayList<>();
            // The average is a single point at x = size, the last date column. Its highlight is
            // off, so tapping it opens no marker.
            entries.add(new Entry(size, average,""));
            LineDataSet f = createDataSet(entries,"22",Color.parseColor("#FE4D4D"),Color.parseColor("#808080"));
            f.setHighlightEnabled(false);
            f.setCircleHoleColor(Color.parseColor("#ffffff"));
            f.setValueTextSize(10f);
            f.setCircleRadius(3f);
            f.setLineWidth(2f);
            f.setValueFormatter(new UnitAxisValueFormatter(" 元/㎡"));
            // Data set order is first district, second district, then average.
            LineData lineData = new LineData(set1, set2, f);

            // The formatter receives the full label list, including the blank at index 0.
            xAxis.setValueFormatter(new XAxisValueFormatter(dates));
            chart.setData(lineData);

            // This must follow setData because the automatic maximum comes from the data. It adds
            // 20% headroom on top and sets the bottom to half the lowest price; for example, a
            // lowest price of 30000 starts the axis at 15000.
            yAxis.setAxisMaximum(yAxis.getAxisMaximum()*1.2f);
            yAxis.setAxisMinimum(minPrice *0.5f);
            // Draws the lines left to right over 750 ms.
            chart.animateX(750);
        }
    }

    /**
     * 根据 entries 创建一条线
     */
    LineDataSet createDataSet(ArrayList<Entry> entries,String label,int color,int color2){

        // Shared line style: smooth cubic curve, solid 3-radius dots with no hole, 2-wide line, no
        // value labels, and only a vertical highlight line in color2.
        LineDataSet set1 = new LineDataSet(entries,label);
        //设置该条曲线点的颜色
        set1.setColor(color);
        //设置该条曲线的颜色
        set1.setCircleColor(color);
        set1.setCircleRadius(3f);
        //隐藏该组坐标点的数值
        set1.setDrawCircleHole(false);
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setDrawValues(false);
        set1.setLineWidth(2f);
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setHighLightColor(color2);
        return set1;
    }

}
