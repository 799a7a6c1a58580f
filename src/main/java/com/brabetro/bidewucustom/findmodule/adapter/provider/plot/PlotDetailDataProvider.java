/*
 * Binds one plot-detail row: month, district ranking, market seek bars, house counts, a
 * price-trend line chart and an optional brand-hall card. The row's views are cached in fields on
 * the first bind and reused on later binds, so this provider works against one set of row views.
 * The first bind builds a RequestFactory and asks for the district fold lines; the callback parses
 * the JSON array and hands the list to setFoldLines. setFoldLines configures and fills the chart
 * once; later calls only refresh data the chart already holds. createLineDataSet styles each of
 * the two series.
 */
package com.brabetro.bidewucustom.findmodule.adapter.provider.plot;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baronzhang.android.router.Router;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.JsonArray;
import com.brabetro.bidewucustom.commonbusiness.base.util.GsonUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.RichTextUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.commonbusiness.base.view.DINTextView;
import com.brabetro.bidewucustom.commonbusiness.base.view.TRENDSTextView;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.bean.FoldLineInfoBean;
import com.brabetro.bidewucustom.findmodule.bean.PlotDetailBean;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotDataInfoBean;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotBaseBean;
import com.brabetro.bidewucustom.findmodule.nio.api.RequestFactory;
import com.brabetro.bidewucustom.findmodule.util.DoubleAxisValueFormatter;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;
import com.brabetro.bidewucustom.findmodule.util.XAxisValueFormatter;
import com.brabetro.bidewucustom.findmodule.view.detail.PlotSeekBarView;
import com.brabetro.bidewucustom.indexmodule.view.mychart.ChartMarkerView;
import com.brabetro.bidewucustom.indexmodule.view.mychart.CircleLineChart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Row provider for the PLOT_DETAIL_DATA_INFO view type; its fields keep view references and fetch
 * state between binds.
 */
public class PlotDetailDataProvider extends BaseItemProvider {
    /**
     * Filled on the first bind. The async fold-line callback reaches the chart through this field,
     * so setFoldLines does nothing while it is still null.
     */
    CircleLineChart chart;
    /**
     * Colour swatches beside the two series names; setFoldLines colours them and hides them when a
     * series has no name.
     */
    View line1, line2;
    TextView nameText1, nameText2;
    /**
     * Set only by setFoldLines with a non-empty list. While it is null, the first bind may start
     * the fetch.
     */
    List<FoldLineInfoBean> foldLineList;
    /**
     * Non-null once the fold-line request has started, so later binds never request again.
     */
    RequestFactory requestFactory;
    /**
     * Container for the three seek bars; it is emptied and refilled on each bind that has a
     * district name.
     */
    LinearLayout seekLayout;
    LinearLayout infoLayout;

    @Override
    public int viewType() {
        return PlotBaseBean.PLOT_DETAIL_DATA_INFO;
    }

    @Override
    public int layout() {
        return R.layout.find_activity_plot_detail_info_data_info;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object plotDataInfoBean, int i) {
        bindData(baseViewHolder, (PlotDataInfoBean) plotDataInfoBean, i);
    }

    /**
     * Fills every part of the row from dataInfo. The null checks on the cached fields mean only
     * the first helper's views are looked up.
     */
    public void bindData(BaseViewHolder helper, PlotDataInfoBean dataInfo, int i) {
        TRENDSTextView monthText = helper.getView(R.id.plot_detail_month);
        // Month label: the current month from FindBidewuUtil followed by the month character.
        monthText.setText(FindBidewuUtil.getCurrentMonth() + "月");
        DINTextView rankText = helper.getView(R.id.plot_detail_ranking);
        if (line1 == null) {
            line1 = helper.getView(R.id.plot_detail_data_fold_line_v_1);
        }
        if (line2 == null) {
            line2 = helper.getView(R.id.plot_detail_data_fold_line_v_2);
        }
        if (chart == null) {
            chart = helper.getView(R.id.plot_detail_fold_line_chart);
            // No-data text and colour are set once, when the chart is first cached, and stay until
            // setFoldLines supplies data.
            chart.setNoDataText("暂无数据");
            chart.setNoDataTextColor(Color.parseColor("#282828"));
        }
        if (nameText1 == null) {
            nameText1 = helper.getView(R.id.plot_detail_data_fold_line_tv_1);
        }
        if (nameText2 == null) {
            nameText2 = helper.getView(R.id.plot_detail_data_fold_line_tv_2);
        }
        PlotDetailBean.PlotMarketDomainBean marketDomainBean = dataInfo.getPlotMarketDomainBean();
        if (infoLayout == null) {
            infoLayout = helper.getView(R.id.plot_detail_info_ll);
        }
        // With no market bean, the info block keeps whatever visibility an earlier bind gave it;
        // an empty district name hides it.
        if (marketDomainBean != null) {
            if (TextUtils.isEmpty(marketDomainBean.getDistrictName())) {
                infoLayout.setVisibility(View.GONE);
            } else {
                infoLayout.setVisibility(View.VISIBLE);
                helper.setText(R.id.plot_detail_district_name_tv_1, marketDomainBean.getDistrictName() + "热度榜第");
                // The rank is padded with a space on each side so it stands apart from the text
                // around it.
                rankText.setText(" " + marketDomainBean.getTotalSort() + " ");
                if (seekLayout == null) {
                    seekLayout = helper.getView(R.id.plot_detail_data_seek_ll);
                }
                // Clearing first keeps repeated binds from stacking more seek bars under the ones
                // already there.
                seekLayout.removeAllViews();
                PlotSeekBarView seekBar1 = new PlotSeekBarView(mContext);
                // The bar total is the rank plus 20, so the second argument is always 20. For
                // example, visit rank 5 gives total 25 and filled value 20.
                int avgTotal1 = marketDomainBean.getVisit30Sort() + 20;
                seekBar1.setData("小区近30天访问热度", avgTotal1, avgTotal1 - marketDomainBean.getVisit30Sort(), "，NO.", marketDomainBean.getVisit30() + "", marketDomainBean.getVisit30Sort());
                seekLayout.addView(seekBar1);

                int avgTotal0 = marketDomainBean.getAvgDealSort() + 20;
                PlotSeekBarView seekBar0 = new PlotSeekBarView(mContext);
                // Same sort+20 scheme as the visit bar; the unit text between value and rank is 天
                // here.
                seekBar0.setData("预估平均预期成交周期", avgTotal0, avgTotal0 - marketDomainBean.getAvgDealSort(), "天，NO.", marketDomainBean.getAvgDeal() + "", marketDomainBean.getAvgDealSort());
                seekLayout.addView(seekBar0);

                int avgTotal2 = marketDomainBean.getRentSell30Sort() + 20;
                PlotSeekBarView seekBar2 = new PlotSeekBarView(mContext);
                // The ratio is scaled by 100 before one-decimal formatting, so 0.123 becomes 12.3
                // and is followed by the % unit.
                seekBar2.setData("小区近30天售比", avgTotal2, avgTotal2 - marketDomainBean.getRentSell30Sort(), "%，NO.", FindBidewuUtil.formatOneDecimal(marketDomainBean.getRentSell30() * 100.0), marketDomainBean.getRentSell30Sort());
                seekLayout.addView(seekBar2);
                seekLayout.setVisibility(View.VISIBLE);
            }
        }
        PlotDetailBean.PlotsHousesDomainBean domainBean = dataInfo.getPlotsHousesDomainBean();
        // Counts and average price are set only when the bean is present; otherwise the views keep
        // their previous text.
        if (domainBean != null) {
            helper.setText(R.id.plot_detail_data_num_tv_1, domainBean.getSellHouseCount() + "")
                    .setText(R.id.plot_detail_data_num_tv_2, domainBean.getAvgPrice() + "");
        }
        // Increase and decrease counts come straight from dataInfo and are set on every bind.
        helper.setText(R.id.plot_detail_data_num_tv_3, dataInfo.getIncreaseHouse() + "")
                .setText(R.id.plot_detail_data_num_tv_4, dataInfo.getDecreaseHouse() + "");
        //渲染折线图
        if (requestFactory == null) {
            // Creating the factory also marks the fetch as started. If it fails, onFailure does
            // nothing and no retry follows.
            requestFactory = new RequestFactory(mContext);
            if (foldLineList == null) {
                // Requests fold lines for this plot's newcode and district, with 1 as the second
                // argument. The reply arrives later and draws into the cached chart field, not
                // into helper.
                requestFactory.fetchPlotFoldLineByDistrict(dataInfo.getNewcode(), 1, dataInfo.getDistrictId(), new BaseObserver<JsonArray>() {
                    @Override
                    protected void onSuccess(JsonArray data) throws Exception {
                        parseFoldLines(data);
                    }

                    // The array is turned back into JSON text and parsed into FoldLineInfoBean
                    // items. An empty text skips setFoldLines.
                    protected void parseFoldLines(JsonArray array) throws Exception {
                        String json = array.toString();
                        if (!TextUtils.isEmpty(json)) {
                            List<FoldLineInfoBean> list = GsonUtils.jsonToList(json, FoldLineInfoBean.class);
                            setFoldLines(list);
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {

                    }
                });
            }
        }

        //品牌馆信息
        if (dataInfo.getBrandHallInfoIn() != null && dataInfo.getBrandHallInfoIn().getBrandHallId() > 0) {
            // The card shows only when brand-hall info exists and its id is positive; the else
            // branch hides it.
            helper.setGone(R.id.ppglayout, true);
            if (!TextUtils.isEmpty(dataInfo.getBrandHallInfoIn().getBrandHallName()))
                helper.setText(R.id.dyName, dataInfo.getBrandHallInfoIn().getBrandHallName());
            if (!TextUtils.isEmpty(dataInfo.getBrandHallInfoIn().getBrandHallLogo())) {
                // The logo is center-cropped with 6dp rounded corners converted to pixels. An
                // empty logo URL leaves the image view unchanged.
                RequestOptions roundPic = new RequestOptions();
                roundPic.centerCrop();
                roundPic.transform(new RoundedCorners(SizeUtils.dp2px(6.0f)));
                Glide.with(mContext).load(dataInfo.getBrandHallInfoIn().getBrandHallLogo()).apply(roundPic).into((ImageView) helper.getView(R.id.imgageView));
            }
            // Builds the count line. New houses 3 and plots 2 give "新房3个 | 小区2个". Only plots 2
            // gives "小区2个". Both zero leaves it empty.
            StringBuffer buffer = new StringBuffer();
            if (dataInfo.getBrandHallInfoIn().getNewHouseCount() > 0) {
                buffer.append("新房");
                buffer.append(dataInfo.getBrandHallInfoIn().getNewHouseCount()).append("个");
            }
            // The separator goes in only when both parts will be present.
            if (buffer.length() > 0) {
                if (dataInfo.getBrandHallInfoIn().getPlotCount() > 0) {
                    buffer.append(" | ");
                }
            }

            if (dataInfo.getBrandHallInfoIn().getPlotCount() > 0) {
                buffer.append("小区");
                buffer.append(dataInfo.getBrandHallInfoIn().getPlotCount()).append("个");

            }
            helper.setText(R.id.newhouseCount, buffer.toString());
            helper.getView(R.id.textppg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click opens the brand page through the router, passing the id as a string
                    // and the row's city domain.
                    Router router = new Router(mContext);
                    router.create(RouterService.class).openBrandTheory(dataInfo.getBrandHallInfoIn().getBrandHallId() + "",dataInfo.getCityDomain());
                }
            });
        } else {
            helper.setGone(R.id.ppglayout, false);
        }

    }

    /**
     * Builds the chart from at most two series, or refreshes it. The first list entry is the green
     * line; a second entry becomes the orange line. Entries past the second are not drawn.
     */
    void setFoldLines(List<FoldLineInfoBean> list) {
        // The fetch callback can arrive before the chart is cached, or with no lines; both cases
        // leave the chart untouched.
        if (chart == null) {
            return;
        }
        if (list.size() == 0) {
            return;
        }
        foldLineList = list;
        // If the chart already has data sets, only a refresh is asked for. The new list is stored
        // but not turned into entries here.
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // Dragging, scaling and zoom are all off, so the chart is a fixed view that only shows
            // the marker on tap.
            chart.getDescription().setEnabled(false);
            chart.setDragEnabled(false);//是否可以拖动
            chart.setScaleEnabled(false);// 是否允许缩放
            chart.setPinchZoom(false);//缩放时x y轴是否同时缩放
            chart.setDoubleTapToZoomEnabled(false);
            chart.setHighlightPerDragEnabled(false);//设置为true：在拖拽也显示高亮
            chart.setDragDecelerationEnabled(false);//拖拽松手后是否继续惯性滑动
            MarkerView markerView = new ChartMarkerView(mContext);
            markerView.setChartView(chart);
            chart.setMarker(markerView);
            chart.getLegend().setEnabled(false);//不显示图例
            XAxis xAxis = chart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            xAxis.setGridColor(Color.parseColor("#EBEBEB"));
            xAxis.setTextColor(Color.parseColor("#808080"));
            xAxis.setAxisLineColor(Color.parseColor("#EBEBEB"));
            xAxis.setTextSize(10f);
            xAxis.setAxisMinimum(0f);
            YAxis yAxis = chart.getAxisLeft();
            yAxis.setTextColor(Color.parseColor("#808080"));
            yAxis.setAxisLineColor(Color.parseColor("#EBEBEB"));
            yAxis.setGridColor(Color.parseColor("#EBEBEB"));
            // Y labels use the DoubleAxisValueFormatter with a 万元 unit and a 10000 divisor.
            yAxis.setValueFormatter(new DoubleAxisValueFormatter("万元", 10000f));
            yAxis.setTextSize(10f);
            yAxis.setLabelCount(5);
            chart.getAxisRight().setEnabled(false);//不显示右侧y轴
            //折线数据
            ArrayList<Entry> yValues = new ArrayList<>();
            ArrayList<Entry> yValues1 = new ArrayList<>();
            List<String> dates = new ArrayList<>();

            // Series 1 legend: name, then the latest price as whole yuan per square metre, then
            // the change against the previous month.
            FoldLineInfoBean info1 = list.get(0);
            if (nameText1 != null && line1 != null) {
                nameText1.setText(info1.getName());
                Double currentPrice = 0.0;
                String lastMonth = "";
                // The current price is the last price. The comparison month comes from the
                // second-to-last date, and only when there are at least two prices.
                if (info1.getPrice().size() > 0)
                    currentPrice = info1.getPrice().get(info1.getPrice().size() - 1);
                if (info1.getPrice().size() > 1)
                    lastMonth = info1.getDate().get(info1.getDate().size() - 2);
                StringBuilder ratio1 = new StringBuilder();
                StringBuilder lastMonthStr1 = new StringBuilder();
                // A ratio of exactly "0.00%" shows no change text at all.
                if (!info1.getRindRatio().equals("0.00%")) {
                    // Splitting the previous date on "-" makes index 1 its month part. A date
                    // without "-" adds no month text.
                    String[] monthParts = lastMonth.split("-");
                    if (monthParts.length > 1) {
                        lastMonthStr1.append("，较");
                        lastMonthStr1.append(monthParts[1] + "月");
                    }

                    // A leading minus means a fall (降), drawn green. Otherwise it is a rise (涨),
                    // drawn red. The minus is removed from the shown percentage.
                    ratio1.append(info1.getRindRatio().contains("-") ? "降" : "涨");
                    ratio1.append(info1.getRindRatio().replace("-", ""));
                }
                RichTextUtils.getBuilder(info1.getName())
                        .append((CharSequence) ("(" + currentPrice.intValue() + "元/㎡" + lastMonthStr1.toString())).setForegroundColor(Color.parseColor("#282828"))
                        .append((CharSequence) ratio1.toString()).setForegroundColor(Color.parseColor(list.get(0).getRindRatio().contains("-") ? "#20C154" : "#fe4d4d"))
                        .append((CharSequence) ")")
                        .into(nameText1);
                line1.setBackgroundColor(Color.parseColor("#20C154"));
                if (TextUtils.isEmpty(info1.getName())) {
                    nameText1.setVisibility(View.GONE);
                    line1.setVisibility(View.GONE);
                } else {
                    nameText1.setVisibility(View.VISIBLE);
                    line1.setVisibility(View.VISIBLE);
                }
            }
            // Holds the second series only when the list has exactly two entries; otherwise it
            // stays a new, empty bean.
            FoldLineInfoBean info2 = new FoldLineInfoBean();
            if (list.size() == 2) {
                info2 = list.get(1);
                // Same legend construction as series 1, written to the second name view.
                Double currentPrice = 0.0;
                String lastMonth = "";
                if (info2.getPrice().size() > 0)
                    currentPrice = info2.getPrice().get(info2.getPrice().size() - 1);
                if (info2.getPrice().size() > 1)
                    lastMonth = info2.getDate().get(info2.getDate().size() - 2);
                StringBuilder ratio2 = new StringBuilder();
                StringBuilder lastMonthStr2 = new StringBuilder();
                if (!info2.getRindRatio().equals("0.00%")) {
                    String[] monthParts = lastMonth.split("-");
                    if (monthParts.length > 1) {
                        lastMonthStr2.append("，较");
                        lastMonthStr2.append(monthParts[1] + "月");
                    }
                    ratio2.append(info2.getRindRatio().contains("-") ? "降" : "涨");
                    ratio2.append(info2.getRindRatio().replace("-", ""));
                }

                if (nameText2 != null && line2 != null) {
                    RichTextUtils.getBuilder(info2.getName())
                            .append((CharSequence) ("(" + currentPrice.intValue() + "元/㎡" + lastMonthStr2.toString())).setForegroundColor(Color.parseColor("#282828"))
                            .append((CharSequence) ratio2.toString()).setForegroundColor(Color.parseColor(info2.getRindRatio().contains("-") ? "#20C154" : "#fe4d4d"))
                            .append((CharSequence) ")")
                            .into(nameText2);
                    // Series 2's swatch uses the same orange as its line data set below.
                    line2.setBackgroundColor(Color.parseColor("#FFFFBB54"));
                }
                if (TextUtils.isEmpty(info2.getName())) {
                    nameText2.setVisibility(View.GONE);
                    line2.setVisibility(View.GONE);
                } else {
                    nameText2.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.VISIBLE);
                }
            }
            // Both series' dates go into one set, which drops duplicates, then a lexical sort.
            // Dates of one fixed format therefore come out in time order.
            List<String> publicDate = new ArrayList<>();
            if (info1 != null && info2 != null) {
                Set<String> dateSet = new HashSet<>();
                dateSet.addAll(info1.getDate());
                dateSet.addAll(info2.getDate());
                Iterator<String> it = dateSet.iterator();
                while (it.hasNext()) {
                    publicDate.add(it.next());
                }
                Collections.sort(publicDate);
            }
            // dates starts with an empty label, so index k in dates is the label for x = k. Point
            // i sits at x = i+1, leaving x = 0 free for the padding point.
            float min = 0;
            dates.add("");
            for (int i = 0; i < publicDate.size(); i++) {
                String date = publicDate.get(i);
                StringBuilder leftBuilder = new StringBuilder();
                // Each price is looked up by matching date; if the series has no such date, it
                // stays 0.
                int price1 = 0;
                for (int j = 0; j < info1.getDate().size(); j++) {
                    if (date.equals(info1.getDate().get(j))) {
                        price1 = new Double(info1.getPrice().get(j)).intValue();
                        break;
                    }
                }
                int price2 = 0;
                for (int j = 0; j < info2.getDate().size(); j++) {
                    if (date.equals(info2.getDate().get(j))) {
                        price2 = new Double(info2.getPrice().get(j)).intValue();
                        break;
                    }
                }

                // min tracks the lowest positive price. A 0 placeholder for a missing date is
                // skipped.
                if (price1 > 0 && (min == 0 || price1 < min))
                    min = price1;
                if (price2 > 0 && (min == 0 || price2 < min))
                    min = price2;
                // The marker text lists series 2 first, then series 1, one per line. Each point on
                // that date carries the same text.
                if (price2 > 0) {
                    leftBuilder.append(info2.getName());
                    leftBuilder.append(":");
                    leftBuilder.append(price2);
                    leftBuilder.append("元/㎡");
                }
                if (price1 > 0) {
                    if (leftBuilder.length() > 0) leftBuilder.append("\n");
                    leftBuilder.append(info1.getName());
                    leftBuilder.append(":");
                    leftBuilder.append(price1);
                    leftBuilder.append("元/㎡");
                }
                // Dates where a series has no price get no entry, so that series' line joins its
                // neighbouring points across the gap.
                if (price1 > 0) {
                    yValues.add(new Entry(i + 1, price1, leftBuilder.toString()));
                }

                if (price2 > 0) {
                    yValues1.add(new Entry(i + 1, price2, leftBuilder.toString()));
                }
                dates.add(date);
            }
            //在x=0处补一个与第一个点同值的点
            if (yValues.size() > 0) {
                float firstValue = yValues.get(0).getY();
                yValues.add(0, new Entry(0, firstValue));
            }
            if (yValues1.size() > 0) {
                float firstValue1 = yValues1.get(0).getY();
                yValues1.add(0, new Entry(0, firstValue1));
            }
            // Both series are always added, even when one has no entries. The labels "11" and "22"
            // are not shown because the legend is off.
            LineDataSet set = createLineDataSet(yValues, "11", Color.parseColor("#20C154"), Color.parseColor("#808080"));
            LineDataSet set1 = createLineDataSet(yValues1, "22", Color.parseColor("#FFFFBB54"), Color.parseColor("#808080"));
            xAxis.setAxisMinimum(0.5f);

            // limit is the number of real dates, leaving out the leading blank. For 6 dates,
            // dates.size() is 7, so the axis runs 0.5 to 6.5 with 6 labels.
            int limit = dates.size() > 1 ? dates.size() - 1 : dates.size();
            xAxis.setAxisMaximum(limit + 0.5f);
            xAxis.setLabelCount(limit);

            LineData lineData = new LineData(set, set1);
            xAxis.setValueFormatter(new XAxisValueFormatter(dates));
            // Data is set before the Y limits are changed, so getAxisMaximum reads the range the
            // chart worked out from the data.
            chart.setData(lineData);
            //最高点显示空出一截
            yAxis.setAxisMaximum(yAxis.getAxisMaximum() * 1.2f);
            yAxis.setAxisMinimum(min * 0.5f);
            // Draws the lines left to right over 750 ms.
            chart.animateX(750);
        }
    }

    /**
     * 创建一条折线的数据集
     *
     * @param yValues
     * @param label
     * @param color
     * @param fillColor
     * @return
     */
    LineDataSet createLineDataSet(ArrayList<Entry> yValues, String label, int color, int fillColor) {
        // The line and its dots share one colour. fillColor is used only for the vertical
        // highlight line; the horizontal one is off.
        LineDataSet set = new LineDataSet(yValues, label);
        set.setColor(color);
        set.setCircleColor(color);
        set.setCircleRadius(3f);
        set.setDrawCircleHole(false);
        // Cubic Bézier mode smooths the line between points, and values are not drawn on the
        // points.
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setDrawValues(false);
        set.setLineWidth(2f);
        set.setDrawHorizontalHighlightIndicator(false);
        set.setHighLightColor(fillColor);
        return set;
    }

}
