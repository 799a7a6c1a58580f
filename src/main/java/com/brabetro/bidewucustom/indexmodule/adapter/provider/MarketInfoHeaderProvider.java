/*
 * Binds the city market header item of a multi-type list. It fills the title, policy, change-rate,
 * count, date and price text views from a MarketInfoHeaderBean, and draws a two-line chart of
 * monthly second-hand and new-house prices. convert casts the item and hands it to bindHeader,
 * which calls bindChart and then the small text helpers. bindChart configures and fills a chart
 * only while it holds no data; later binds of the same chart view only send refresh notifications.
 * The format-string fields are shared by the title, the policy text and the text attached to each
 * chart point.
 */
package com.brabetro.bidewucustom.indexmodule.adapter.provider;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.CityHouseMarketBase;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.EsfPriceFenbuBean;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.MarketInfoHeaderBean;
import com.brabetro.bidewucustom.indexmodule.util.IndexBidwuUtil;
import com.brabetro.bidewucustom.indexmodule.util.custom.DoubleAxisValueFormatter;
import com.brabetro.bidewucustom.indexmodule.util.custom.SellHouseAxisValueFormatter;
import com.brabetro.bidewucustom.indexmodule.view.mychart.ChartMarkerView;
import com.brabetro.bidewucustom.indexmodule.view.mychart.CircleLineChart;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MarketInfoHeaderProvider extends BaseItemProvider {

    String cityTitleFormat = "%s城市行情";
    String policyTextFormat = "影响%s市场的政策因素 >";
    /**
     * Filled with year, zero-padded month, second-hand price and new-house price, in that order.
     * Points of both lines for the same month get identical text, because each carries both
     * prices.
     */
    String priceDescFormat = "%d.%s\n二手房均价：%d元/㎡\n新房均价：%d元/㎡";

    public void bindHeader(BaseViewHolder helper, MarketInfoHeaderBean item, final int position){

        CircleLineChart lineChartView = (CircleLineChart) helper.getView(R.id.index_market_info_header_sell_house_chart_tv);

        // Both lists must be non-null, since bindChart calls size() on each of them.
        bindChart(lineChartView, item.getSellHouseChart(), item.getNewsHouseChart());

        TextView policyView = (TextView) helper.getView(R.id.index_city_house_market_policy_city_tv);

        policyView.setText(String.format(policyTextFormat, item.getCityName()));
        // setFlags replaces every paint flag with underline alone, so anti-aliasing has to be
        // switched back on after it, not before.
        policyView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        policyView.getPaint().setAntiAlias(true);

        setChangeText( (TextView) helper.getView(R.id.index_market_info_header_sell_house_huanbi_tv), item.getEsfPriceHuanbi());
        setChangeText( (TextView) helper.getView(R.id.index_market_info_header_news_house_huanbi_tv), item.getNewPriceHuanbi());

        setDinText( (TextView) helper.getView(R.id.index_market_info_header_news_house_num_tv), item.getNewBenyuekaipan());
        setDinText( (TextView) helper.getView(R.id.index_market_info_header_sell_house_num_tv), item.getEsfCount());
        setDinText( (TextView) helper.getView(R.id.index_market_info_header_zu_house_num_tv), item.getZfCount());

        // The three views each get one field of the same "yyyy.MM.dd" date string, turned into
        // text by concatenation with an empty string.
        setTrendsText( (TextView) helper.getView(R.id.index_market_info_header_news_house_year_tv), ""  + IndexBidwuUtil.getDateField(item.getToday(), "yyyy.MM.dd", Calendar.YEAR));
        setTrendsText( (TextView) helper.getView(R.id.index_market_info_header_news_house_month_tv), ""  + IndexBidwuUtil.getDateField(item.getToday(), "yyyy.MM.dd", Calendar.MONTH));
        setTrendsText( (TextView) helper.getView(R.id.index_market_info_header_news_house_day_tv), ""  + IndexBidwuUtil.getDateField(item.getToday(), "yyyy.MM.dd", Calendar.DATE));

        // An empty price leaves the number view blank, while the chained calls below put the
        // no-data text into the unit view instead of the unit.
        setDinText( (TextView) helper.getView(R.id.index_market_info_header_sell_house_price_tv),
                TextUtils.isEmpty(item.getEsfMonthPrice()) ? "" : item.getEsfMonthPrice());
        setDinText( (TextView) helper.getView(R.id.index_market_info_header_news_house_price_tv),
                TextUtils.isEmpty(item.getNewMonthPrice()) ? "" : item.getNewMonthPrice());

        // Each unit view shows either the no-data text or the unit, depending on whether the
        // matching price string is empty.
        helper.setText(R.id.index_city_house_market_city_tv, String.format(cityTitleFormat, item.getCityName()))
                .setText(R.id.index_city_house_market_policy_city_tv, String.format(policyTextFormat, item.getCityName()))
                .setText(R.id.index_market_info_header_sell_house_price_unit_tv,
                        TextUtils.isEmpty(item.getEsfMonthPrice()) ? "暂无数据" : " 元/㎡")
                .setText(R.id.index_market_info_header_news_house_price_unit_tv,
                        TextUtils.isEmpty(item.getNewMonthPrice()) ? "暂无数据" : " 元/㎡")

                .setText(R.id.index_market_info_header_news_house_month_des_tv, item.getMonthDes())
        ;

    }

    /**
     * An empty value shows the no-data text in a neutral color. Any other value is parsed as a
     * float, so non-numeric text throws NumberFormatException. Negative values print their
     * absolute value with one arrow and color; zero and positive values use the other pair. For
     * example, "-2.5" shows "2.5%", and "3" shows "3.0%" because the float is printed.
     */
    void setChangeText(TextView textView, String huanbiValue){
        if(!TextUtils.isEmpty(huanbiValue)){
            float value = Float.valueOf(huanbiValue);
            if(value < 0){
                Drawable drawable= mContext.getResources().getDrawable(R.mipmap.zj_zy_zydotarrow_ze);
                textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null,null,null);
                textView.setTextColor(mContext.getResources().getColor(R.color.index_color_15C252));
                textView.setText(Math.abs(value) + "%");
            }
            else {
                Drawable drawable= mContext.getResources().getDrawable(R.mipmap.zj_zy_zydotarrow_zy);

                textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null,null,null);
                textView.setTextColor(mContext.getResources().getColor(R.color.index_color_FE4D4D));
                textView.setText(value + "%");
            }
        }else {
            // This branch sets no drawable, so an arrow set by an earlier bind of a recycled view
            // stays in place.
            textView.setTextColor(mContext.getResources().getColor(R.color.index_color_282828));
            textView.setText("暂无数据");
        }

    }

    /**
     * Loads the typeface from assets on every call; createFromAsset throws if the asset path is
     * absent.
     */
    void setDinText(TextView textview, String value){
        Typeface tf=Typeface.createFromAsset(mContext.getAssets(), "fonts/DIN-Medium.ttf");
        textview.setText( value );
        textview.setTypeface(tf);
    }

    /**
     * Same steps as setDinText with a different asset font.
     */
    void setTrendsText(TextView textview, String value){
        Typeface tf=Typeface.createFromAsset(mContext.getAssets(), "fonts/TRENDS.ttf");
        textview.setText(value);
        textview.setTypeface(tf);
    }

    void bindChart(CircleLineChart chart, List<EsfPriceFenbuBean> sellHouseChart,
                   List<EsfPriceFenbuBean> newsHouseChart){
        // When the chart already holds data, only change notifications run and the two lists are
        // not read. Prices drawn by the first bind stay on screen.
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        }else {
            chart.getDescription().setEnabled(false);
            chart.setDragEnabled(false);
            chart.setScaleEnabled(false);
            chart.setPinchZoom(false);
            chart.setDoubleTapToZoomEnabled(false);
            chart.setHighlightPerDragEnabled(false);
            chart.setDragDecelerationEnabled(false);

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
            xAxis.setAxisMinimum(0f);

            YAxis leftAxis = chart.getAxisLeft();
            leftAxis.setTextColor(Color.parseColor("#808080"));
            leftAxis.setAxisLineColor(Color.parseColor("#EBEBEB"));
            leftAxis.setGridColor(Color.parseColor("#EBEBEB"));
            leftAxis.setValueFormatter(new DoubleAxisValueFormatter("万元", 10000f));
            leftAxis.setTextSize(10);
            leftAxis.setLabelCount(5);

            YAxis rightAxis = chart.getAxisRight();
            rightAxis.setEnabled(false);

            //设置数据
            ArrayList<Entry> sellHouseEntry = new ArrayList<>();
            ArrayList<Entry> newsHouseEntry = new ArrayList<>();

            final List<String> xVauleList = new ArrayList<>(); //x轴数据
            // The longer list sets the point count; past the end of the shorter list its bean is
            // null.
            int dataSize = Math.max(sellHouseChart.size(), newsHouseChart.size());
            float minY = 0;
            // Overrides the minimum set above. The range 0.5 to dataSize + 0.5 puts points at x =
            // 1..dataSize with half a step of margin. With 6 months it is 0.5..6.5, which keeps
            // the padding point at x = 0 out of view.
            xAxis.setAxisMinimum(0.5f);
            xAxis.setAxisMaximum(dataSize + 0.5f);
            xAxis.setLabelCount(dataSize);
            // A leading empty label means list position i + 1 holds the month of the point at x =
            // i + 1.
            xVauleList.add("");
            for (int i = 0; i < dataSize; i++) {

                EsfPriceFenbuBean bean1 = i < sellHouseChart.size() ? sellHouseChart.get(i) : null, bean2 = i < newsHouseChart.size() ? newsHouseChart.get(i) : null;
                int v1 = 0, v2 = 0, year = 0, month = 0;
                if(bean1 != null){
                    v1 = bean1.getPrice();
                    year = bean1.getYear();
                    month = bean1.getMonth();
                }
                // Year and month come from the second-hand bean. The new-house bean fills them
                // only when that bean is absent or has 0 in the field.
                if(bean2 != null){
                    v2 = bean2.getPrice();
                    if(year == 0) year = bean2.getYear();
                    if(month == 0) month = bean2.getMonth();
                }

                StringBuilder xValueFormat = new StringBuilder();
                // Pads to two digits: month 3 gives "03", month 11 gives "11".
                if(month < 10) xValueFormat.append("0");

                xValueFormat.append(month);

                // A missing bean adds no point to its own line, yet the other line's text still
                // shows 0 for the missing price.
                if(bean1 != null) {
                    sellHouseEntry.add(new Entry(i + 1, v1, String.format(priceDescFormat,
                            year, xValueFormat.toString(), v1, v2)));
                }
                if(bean2 != null) {
                    newsHouseEntry.add(new Entry(i + 1, v2, String.format(priceDescFormat,
                            year, xValueFormat.toString(), v1, v2)));
                }
                // minY starts from the first second-hand price, then takes the lower of both
                // prices each month. Any missing bean contributes 0. For example, 20000/25000 then
                // 21000/18000 gives minY 18000, and the axis minimum becomes 9000.
                minY = i == 0 ? v1 : minY;
                minY = Math.min(Math.min(v1, v2), minY);

                xVauleList.add( xValueFormat.toString() + "月");
            }

            //在 x=0 处补一个起始点，取第一个点的值，无数据时为 0
            if(sellHouseEntry.size() > 0) {
                // Inserting at index 0 keeps entries ordered by x. The copied point reuses the
                // first y value but carries no text.
                sellHouseEntry.add(0, new Entry(0, sellHouseEntry.get(0).getY()));
            } else {
                sellHouseEntry.add(0, new Entry(0, 0));
            }
            if(newsHouseEntry.size() > 0) {
                newsHouseEntry.add(0, new Entry(0, newsHouseEntry.get(0).getY()));
            } else {
                newsHouseEntry.add(0, new Entry(0, 0));
            }

            xAxis.setValueFormatter(new SellHouseAxisValueFormatter(xVauleList));

            LineDataSet sellHouseDataSet = createLineDataSet(sellHouseEntry, "二手房均价(元/㎡)", Color.parseColor("#419AB8"), Color.parseColor("#808080"));

            LineDataSet newsHouseDataSets = createLineDataSet(newsHouseEntry, "新房均价(元/㎡)", Color.parseColor("#37DC9C"), Color.parseColor("#808080"));

            LineData lineData = new LineData(sellHouseDataSet, newsHouseDataSets);
            lineData.setValueTextSize(9f);
            chart.setData(lineData);
            // Read after setData, so the maximum already reflects both data sets. A highest price
            // of 30000 gives 36000, leaving headroom above the lines.
            leftAxis.setAxisMaximum(leftAxis.getAxisMaximum() * 1.2f);
            leftAxis.setAxisMinimum(minY * 0.5f);
            chart.animateX(750);
        }
    }

    /**
     * Builds a smooth cubic line with solid dots in a single color. textColor is used only as the
     * highlight color, and the horizontal highlight line is turned off.
     */
    LineDataSet createLineDataSet(ArrayList<Entry> values, String name, int circleColor, int textColor) {
        LineDataSet set1 = new LineDataSet(values, name);
        set1.setColor(circleColor);
        set1.setCircleColor(circleColor);
        set1.setCircleRadius(3f);
        set1.setDrawCircleHole(false);
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setDrawValues(false);
        set1.setLineWidth(2f);
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setHighLightColor(textColor);
        return set1;
    }

    @Override
    public int viewType() {
        // This key ties the provider to header items in the multi-type adapter; layout() gives the
        // view it binds.
        return CityHouseMarketBase.MARKETINFOHEADER;
    }

    @Override
    public int layout() {
        return R.layout.index_activity_city_house_market_info_header_view;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        // Data passed for this view type must be a MarketInfoHeaderBean, or the cast throws
        // ClassCastException.
        bindHeader(helper, (MarketInfoHeaderBean) data, position);
    }
}
