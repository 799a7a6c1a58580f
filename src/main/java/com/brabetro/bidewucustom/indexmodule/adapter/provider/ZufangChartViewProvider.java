/*
 * Turns a rental-market bean into a bar chart of listing counts per price range, with one bar per
 * range and a tappable link below it. bindChart configures the chart and builds the bars only
 * while the chart holds no data; later binds only ask the chart to redraw. The link view and the
 * data time are kept in fields. updateRangeLabel uses them to rewrite the link and store the range
 * string in its tag, first for the first range and again from onValueSelected when a bar is
 * tapped. Clicking the link turns that tag back into a price filter in openHouseList and opens the
 * rent listing.
 */
package com.brabetro.bidewucustom.indexmodule.adapter.provider;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.baronzhang.android.router.Router;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.CityHouseMarketBase;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.MarketZuFangHouseInfoBean;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.ZfPriceRangeBean;
import com.brabetro.bidewucustom.indexmodule.util.custom.SellHouseAxisValueFormatter;
import com.brabetro.bidewucustom.indexmodule.util.custom.StringAxisValueFormatter;
import com.brabetro.bidewucustom.indexmodule.view.mychart.JiangjiaChartMarkerView;
import com.brabetro.bidewucustom.indexmodule.view.mychart.RoundBarChart;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows rental listing counts per price range as a bar chart and listens for bar taps to retarget
 * the "查看…" link text. xLabels and dataSets are filled only in the setup branch of bindChart and
 * are replaced with new lists at the start of each fill.
 */
public class ZufangChartViewProvider extends BaseItemProvider implements OnChartValueSelectedListener {

    List<String> xLabels = new ArrayList<>();
    ArrayList<IBarDataSet> dataSets = new ArrayList<>();
    /**
     * Copied from the bean when the chart is first filled and passed on to each label update.
     */
    String time = "";
    /**
     * Reassigned on every bind. The click listener and updateRangeLabel read this field when they
     * run, so they act on the view from the latest bind.
     */
    TextView houseNumView;
    /**
     * Created on the first click in openHouseList and reused afterwards.
     */
    RouterService router;

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        bindChart(helper, (MarketZuFangHouseInfoBean) data, position);
    }

    @Override
    public int layout() {
        return R.layout.index_activity_city_house_market_zu_fang_house_info_view;
    }

    @Override
    public int viewType() {
        return CityHouseMarketBase.MARKETINFOHOUSETYPEZUFANG;
    }

    public void bindChart(BaseViewHolder helper, MarketZuFangHouseInfoBean data, int position) {
        RoundBarChart chart = helper.getView(R.id.index_city_house_market_zu_house_chart);
        houseNumView = helper.getView(R.id.index_city_house_market_zu_house_num_tv);
        // A chart that already has data was filled by an earlier bind. The new bean is not read on
        // this path, so the chart only redraws its existing entries, and the labels, time and
        // listeners stay as they were.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            //改数据形式 仅修改value 只更新数据
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // 没有描述
            chart.getDescription().setEnabled(false);
            // 缩放
            chart.setDragEnabled(false);
            // Drag, scale, zoom and drag-highlight gestures are all off, so the chart stays fixed
            // and a bar is selected only by tapping it.
            chart.setScaleEnabled(false);
            chart.setPinchZoom(false);
            chart.setDoubleTapToZoomEnabled(false);
            chart.setHighlightPerDragEnabled(false);
            chart.setDragDecelerationEnabled(false);
            //自定义内容
            JiangjiaChartMarkerView mv = new JiangjiaChartMarkerView(mContext);
            mv.setChartView(chart);
            // The marker view is drawn over a bar while it is highlighted.
            chart.setMarker(mv);
            //元素意义
            chart.getLegend().setEnabled(false);
            //队X轴设置
            XAxis xAxis = chart.getXAxis();
            //设置X轴的位置。
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            //是否绘制X轴轴线
            xAxis.setDrawGridLines(false);
            xAxis.setGridColor(Color.parseColor("#EBEBEB"));
            xAxis.setTextColor(Color.parseColor("#808080"));
            xAxis.setAxisLineColor(Color.parseColor("#EBEBEB"));
            xAxis.setAxisMinimum(0f);
            xAxis.setTextSize(10f);
            //Y轴
            YAxis yLeft = chart.getAxisLeft();
            yLeft.setTextColor(Color.parseColor("#808080"));
            yLeft.setAxisLineColor(Color.parseColor("#EBEBEB"));
            yLeft.setGridColor(Color.parseColor("#EBEBEB"));
            yLeft.setValueFormatter(new StringAxisValueFormatter("套"));
            yLeft.setTextSize(10f);
            yLeft.setAxisMinimum(0f);
            yLeft.setLabelCount(5);
            chart.getAxisRight().setEnabled(false);
            //数据
            xLabels = new ArrayList<>();
            dataSets = new ArrayList<>();
            //创建多个直方 并设置数据
            float min = 0;
            int count = data.getList().size();
            int single = 0;
            // Only the first range feeds min, and min starts at 0, so it stays 0 unless the first
            // count is negative; for non-negative counts the left axis therefore starts at 0.
            boolean first = true;
            float xOffset = 0;
            for (ZfPriceRangeBean bean : data.getList()) {
                ArrayList<BarEntry> valuesH = new ArrayList<>();
                // Each range gets its own data set with one entry at its index plus 0.5, so with
                // bar width 1 the range at index 2 covers x 2 to 3. The bean is carried as entry
                // data for onValueSelected.
                valuesH.add(new BarEntry(xOffset + 0.5f, bean.getCount(), bean));
                String[] tempStrings = bean.getRangeZ().split("-");
                // The label is the part before the dash, so "1000-2000" shows as "1000", while
                // "5000+" has no dash and shows whole.
                xLabels.add(tempStrings.length > 0 ? tempStrings[0] : bean.getRangeZ());
                xOffset++;
                BarDataSet setH = new BarDataSet(valuesH, "在租房源(套)");
                setH.setHighLightColor(Color.parseColor("#FFA936"));
                setH.setHighLightAlpha(255);
                // Fills alternate by position: indexes 0, 2, 4 get the lighter grey and odd
                // indexes the darker grey.
                if (single % 2 == 0) {
                    setH.setColor(Color.parseColor("#F5F5F5"));
                    single++;
                } else {
                    setH.setColor(Color.parseColor("#EBEBEB"));
                    single++;
                }
                if (first) {
                    min = Math.min(bean.getCount(), min);
                    first = false;
                }
                setH.setDrawValues(false);
                dataSets.add(setH);
            }
            //防止第一条遮挡
            ArrayList<BarEntry> valuesH = new ArrayList<>();
            BarDataSet setH = new BarDataSet(valuesH, "在租房源(套)");
            setH.setDrawValues(false);
            setH.setHighlightEnabled(false);
            dataSets.add(setH);
            //控制layout不变 文字上移
            xLabels.add("(元)");
            xAxis.setValueFormatter(new SellHouseAxisValueFormatter(xLabels));
            //填充数据
            BarData barData = new BarData(dataSets);
            //设置柱形图宽度
            barData.setBarWidth(1f);
            // Registers this provider so that bar taps reach onValueSelected.
            chart.setOnChartValueSelectedListener(this);
            chart.setData(barData);
            // Runs after setData, when the axis maximum already reflects the data; multiplying by
            // 1.2 leaves headroom above the tallest bar, e.g. a computed top of 100 becomes 120.
            yLeft.setAxisMaximum(1.2f * yLeft.getAxisMaximum());
            yLeft.setAxisMinimum(0.5f * min);
            chart.animateY(750);
            //更新标题
            time = data.getTime();
            if (data.getList() != null && data.getList().size() > 0) {
                // Before any tap, the link describes the first range in the list.
                updateRangeLabel(data.getList().get(0), time);
            }
            //设置点击监听
            houseNumView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // updateRangeLabel sets this tag to the range string; until it has run, a
                    // click does nothing.
                    if(houseNumView.getTag() instanceof String){
                        openHouseList(houseNumView.getTag().toString());
                    }
                }
            });
        }
    }


    /**
     * 更新标题
     */
    void updateRangeLabel(ZfPriceRangeBean bean, String time) {
        // Builds the link text from the range string. "1000-2000" gives low 1000 and high 2000 and
        // reads 查看1000-2000元/月租房, "3000+" gives low 3000 and reads 查看3000元/月以上租房, and "0-1000"
        // leaves low at 0 and reads 查看1000元/月以下租房.
        StringBuilder builder = new StringBuilder();
        builder.append("查看");
        int low = 0;
        int hight = 0;
        if (bean.getRangeZ().contains("-")) {
            String[] s = bean.getRangeZ().split("-");
            if (s.length == 2) {
                low = Integer.valueOf(s[0]);
                hight = Integer.valueOf(s[1]);
            }
        } else {
            if (bean.getRangeZ().contains("+")) {
                low = Integer.valueOf(bean.getRangeZ().replace("+", ""));
            }
        }
        // The three checks are exclusive for non-negative bounds; a string matching neither form
        // leaves both bounds at 0 and takes this branch with a high of 0.
        if (low == 0) {
            builder.append(hight).append("元/月以下租房");
        }
        if (low > 0 && hight > 0) {
            builder.append(low).append("-").append(hight).append("元/月租房");
        }
        if (low > 0 && hight == 0) {
            builder.append(low).append("元/月以上租房");
        }
        houseNumView.setText(builder.toString());
        // The raw range string is stored as the tag so that a later click can rebuild the price
        // filter from it.
        houseNumView.setTag(bean.getRangeZ());
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Only entries built in bindChart carry a ZfPriceRangeBean, so any other selection leaves
        // the link as it is.
        if (e != null && e.getData() != null && e.getData() instanceof ZfPriceRangeBean) {
            updateRangeLabel((ZfPriceRangeBean) e.getData(), time);
        }
    }

    /**
     * Clearing the selection keeps the link on the last tapped range.
     */
    @Override
    public void onNothingSelected() {

    }

    void openHouseList(String rangeZ) {
        if (router == null) {
            router = (new Router(mContext)).create(RouterService.class);
        }
        HouseListRequest request = new HouseListRequest();
        // Parses the range the same way updateRangeLabel does: "1000-2000" sets begin 1000 and end
        // 2000, while "3000+" sets only begin 3000.
        if (rangeZ.contains("-")) {
            String[] s = rangeZ.split("-");
            if (s.length == 2) {
                request.setBeginPrice(Integer.valueOf(s[0]));
                request.setEndPrice(Integer.valueOf(s[1]));
            }
        } else {
            if (rangeZ.contains("+")) {
                request.setBeginPrice(Integer.valueOf(rangeZ.replace("+", "")));
            }
        }
        // Slot 1 of the request's history strings gets price text matching the parsed bounds, e.g.
        // 1000-2000元 or 3000元以上; a begin price of 0 gives the 元以下 form built from the end price.
        if (request.getBeginPrice() == 0) {
            request.getHistoryStr()[1] = request.getEndPrice() + "元以下";
        }
        if (request.getBeginPrice() > 0 && request.getEndPrice() > 0) {
            request.getHistoryStr()[1] = request.getBeginPrice() + "-" + request.getEndPrice() + "元";
        }
        if (request.getBeginPrice() > 0 && request.getEndPrice() == 0) {
            request.getHistoryStr()[1] = request.getBeginPrice() + "元以上";
        }
        //埋点
        ZhuGeTrack.getInstance().trackBean(mContext, new ZhuGeTrackBean
                .TrackBeanBuilder("点击事件_城市行情_浏览城市行情")
                .setOperatingTime()
                .setCityName("")
                .setOperantBehavior("租房列表")
                .build());
        // Opens the rent-house list with the built request once the tracking call has been made.
        router.openAllHouseListWithHead(HouseTypeEnum.RENT_HOUSE.name(), false, request, "城市行情");
    }
}
