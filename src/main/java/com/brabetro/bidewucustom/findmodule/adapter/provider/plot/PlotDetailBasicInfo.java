/*
 * Fills the plot detail info card with three things: a one-sentence summary built from the
 * PlotDetailBean, a grid of attribute texts, and a horizontal review list fetched from the server.
 * bindBasicInfo rebuilds the texts on every bind. It creates the review recycler, adapter and
 * request only once per provider instance. The loadReviews callback then fills the shared
 * reviewList and chooses between showing the list, showing a single-line review, or hiding the
 * section. Click handlers read the plotDetail field, so they act on the bean from the most recent
 * bind.
 */
package com.brabetro.bidewucustom.findmodule.adapter.provider.plot;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.bean.PlotDetailBean;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotBasicInfoBean;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotReviewInfoBean;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotReviewListBean;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotBaseBean;
import com.brabetro.bidewucustom.findmodule.nio.api.RequestFactory;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;
import com.brabetro.bidewucustom.findmodule.util.UIManager;

import java.util.ArrayList;
import java.util.List;

public class PlotDetailBasicInfo extends BaseItemProvider {

    @Override
    public int viewType() {
        return PlotBaseBean.PLOT_DETAIL_BASIC_INFO;
    }

    @Override
    public int layout() {
        return R.layout.find_activity_plot_detail_info_basic;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        bindBasicInfo(helper, (PlotBasicInfoBean) item, position);
    }


    RecyclerView reviewRecycler;
    PlotDetailReviewAdapter reviewAdapter;
    /**
     * Created here and handed to the adapter, so the network callback adds entries straight into
     * the list the adapter already displays.
     */
    List<PlotReviewListBean> reviewList;
    /**
     * These two views are fetched again on every bind, while reviewLine and oneReviewText below
     * are fetched only while still null.
     */
    TextView moreReviewText,reviewTitleText;
    View reviewLine;
    TextView oneReviewText;
    /**
     * Reassigned on every bind and read later by the click listeners, which run after binding has
     * finished.
     */
    PlotDetailBean plotDetail;
    /**
     * Full-width comma placed between summary clauses.
     */
    String separator="，";

    /**
     * The summary runs in this order: name, optional alias, location (area then trading area),
     * property type, building and household counts, and structure, ending with a full stop. Each
     * optional clause adds its own leading separator.
     */
    public void bindBasicInfo(BaseViewHolder holder, PlotBasicInfoBean bean, int position) {
        StringBuilder summaryBuilder = new StringBuilder();
        plotDetail = bean.getPlotDetailBean();
        summaryBuilder.append(plotDetail.getRc());
        summaryBuilder.append(separator);

        moreReviewText = holder.getView(R.id.find_activity_plot_review_more_tv);
        reviewTitleText= holder.getView(R.id.find_activity_plot_review_title_tv);

        if(reviewLine==null){
            reviewLine=holder.getView(R.id.find_activity_plot_review_line);
        }

        if(oneReviewText==null){
            oneReviewText=holder.getView(R.id.find_activity_plot_review_one_tv);
        }

        if (!TextUtils.isEmpty(plotDetail.getRcNickname())) {
            summaryBuilder.append("别名");
            summaryBuilder.append(plotDetail.getRcNickname());
            summaryBuilder.append(separator);
        }
        summaryBuilder.append("位于");
        summaryBuilder.append(plotDetail.getArea());
        summaryBuilder.append(plotDetail.getTradingArea());
        summaryBuilder.append(separator);
        summaryBuilder.append("产权性质为");
        summaryBuilder.append(plotDetail.getPropertyTypeName());

        // A building count that is empty or "0" drops the building clause, and the household count
        // is then shown alone. Example: buildings "0" and households "500" give "，500户"; buildings
        // "12" and households "500" give "，共12栋(500)户".
        if(TextUtils.isEmpty(plotDetail.getSumBuilding())||TextUtils.equals(plotDetail.getSumBuilding(),"0")){

            if(!TextUtils.isEmpty(plotDetail.getSumHousehold())&&!TextUtils.equals(plotDetail.getSumHousehold(),"0")) {
                summaryBuilder.append(separator);
                summaryBuilder.append(plotDetail.getSumHousehold());
                summaryBuilder.append("户");
            }

        }else{

            summaryBuilder.append(separator);
            summaryBuilder.append("共"+plotDetail.getSumBuilding());
            summaryBuilder.append("栋");
            if(!TextUtils.isEmpty(plotDetail.getSumHousehold())&&!TextUtils.equals(plotDetail.getSumHousehold(),"0")){
                summaryBuilder.append("("+plotDetail.getSumHousehold()+")户");
            }
        }

        if (!TextUtils.isEmpty(plotDetail.getBuildingStructure())) {
            summaryBuilder.append(separator);
            summaryBuilder.append("楼型为" + plotDetail.getBuildingStructure());
        }

        summaryBuilder.append("。");

        StringBuilder supplyBuilder = new StringBuilder();
        // Empty, "0.00" and "0.0" all give the placeholder text; any other string gets the unit
        // appended, so "1.5" becomes "1.5元/㎡·月".
        String propertyFeeText = "";
        if (TextUtils.isEmpty(plotDetail.getPropertyFee())) {
            propertyFeeText = "暂无数据";
        } else {
            if (TextUtils.equals("0.00", plotDetail.getPropertyFee())) {
                propertyFeeText = "暂无数据";
            } else {
                if (TextUtils.equals("0.0", plotDetail.getPropertyFee())) {
                    propertyFeeText = "暂无数据";
                } else {
                    propertyFeeText = plotDetail.getPropertyFee() + "元/㎡·月";
                }
            }
        }

        supplyBuilder.append(plotDetail.getWaterSupply()).append(plotDetail.getElectricSupply());
        // Numeric fields equal to zero show the placeholder text. Areas are divided by 10000
        // before one-decimal formatting, so an area size of 25000 becomes 2.5 and is shown with
        // the 万㎡ unit.
        holder.setText(R.id.find_activity_plot_basic_tv, summaryBuilder.toString())
                .setText(R.id.find_activity_plot_basic_tv1, plotDetail.getAbbreviatedAge())
                .setText(R.id.find_activity_plot_basic_tv2, plotDetail.getHasElevator())
                .setText(R.id.find_activity_plot_basic_tv3, plotDetail.getAvgGreening() == 0 ? "暂无数据" : plotDetail.getAvgGreening() + "%")
                .setText(R.id.find_activity_plot_basic_tv4, plotDetail.getDimension() == 0 ? "暂无数据" : plotDetail.getDimension() + "")
                .setText(R.id.find_activity_plot_basic_tv5, plotDetail.getAreaSize() == 0 ? "暂无数据" : FindBidewuUtil.formatOneDecimal(plotDetail.getAreaSize() / 10000f) + "万㎡")
                .setText(R.id.find_activity_plot_basic_tv6, plotDetail.getBuildingAreaSize() == 0 ? "暂无数据" : FindBidewuUtil.formatOneDecimal(plotDetail.getBuildingAreaSize() / 10000f) + "万㎡")
                .setText(R.id.find_activity_plot_basic_tv7, plotDetail.getHeatingMode())
                .setText(R.id.find_activity_plot_basic_tv8, plotDetail.getWaterSupply())
                .setText(R.id.find_activity_plot_basic_tv14, plotDetail.getElectricSupply())
                .setText(R.id.find_activity_plot_basic_tv9, plotDetail.getParkingRate())
                .setText(R.id.find_activity_plot_basic_tv10, plotDetail.getCarPositionRatio())
                .setText(R.id.find_activity_plot_basic_tv11, propertyFeeText)
                .setText(R.id.find_activity_plot_basic_tv12, plotDetail.getPropertyTypeName())
                .setText(R.id.find_activity_plot_basic_tv13, plotDetail.getProperty());

        // The null check means the 20dp spacing decoration and the layout manager are added only
        // once, since every decoration added to a RecyclerView contributes its own offsets.
        if (reviewRecycler == null) {
            reviewRecycler = holder.getView(R.id.find_activity_plot_review_rv);
            reviewRecycler.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(20f), 0));
            reviewRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        }
        // Creating the adapter also starts the review request, so reviews are requested once per
        // provider instance, for the plot id of the bind that created the adapter.
        if (reviewAdapter == null) {
            reviewList = new ArrayList<>();
            reviewAdapter = new PlotDetailReviewAdapter(reviewList);
            reviewRecycler.setAdapter(reviewAdapter);
            loadReviews(plotDetail.getId() + "");
            // Tapping a review opens the full review page with position+1, while the more link set
            // in the callback passes 0.
            reviewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (plotDetail == null) {
                        return;
                    }
                    // The title photo falls back to the first gallery photo when it is empty and
                    // the photo list has entries.
                    String titlePhoto = plotDetail.getTitlePhoto();
                    if (plotDetail.getPhoto() != null && plotDetail.getPhoto().size() > 0 && TextUtils.isEmpty(titlePhoto)) {
                        titlePhoto = plotDetail.getPhoto().get(0);
                    }

                    // The click is recorded with the plot's track info before navigating.
                    ZhuGeTrack.getInstance().trackBean(mContext,
                            new ZhuGeTrackBean.TrackBeanBuilder("点击事件_小区详情页_查看更多详情")
                                    .setModuleName("查看更多点评")
                                    .setOperatingTime()
                                    .setHouseInfo(FindBidewuUtil.buildPlotTrackBean(plotDetail))
                                    .build());

                    // Price and counts are passed as strings; getPlotsHousesDomain() must be
                    // non-null here because it is dereferenced twice.
                    UIManager.startPlotDetailReViewInfo(mContext, plotDetail.getId() + "", titlePhoto, plotDetail.getRc(),
                            plotDetail.getAvgPrice() + "", plotDetail.getPlotsHousesDomain().getSellHouseCount() + "",
                            plotDetail.getPlotsHousesDomain().getRentCount() + "",position+1);
                }
            });
        }

    }

    /**
     * 加载点评
     *
     * @param id
     */
    void loadReviews(String id) {
        // The callbacks decide the section's visibility: success fills the list, while a failure
        // or an error hides the section.
        new RequestFactory(mContext).fetchPlotReviewInfo(id, new BaseObserver() {
            @Override
            protected void onSuccess(Object o) throws Exception {
                handleReviewInfo((PlotReviewInfoBean) o);
            }

            // Non-empty fields become labelled entries in a fixed order, up to eight of them. Each
            // entry is appended to reviewList, which the adapter already holds, so notifying the
            // adapter is enough to show them.
            protected void handleReviewInfo(PlotReviewInfoBean data) throws Exception {
                if (data != null && data.getData() != null) {
                    if (reviewList != null) {
                        if (!TextUtils.isEmpty(data.getData().getSummarize())) {
                            reviewList.add(new PlotReviewListBean("综述", data.getData().getSummarize()));
                        }
                        if (!TextUtils.isEmpty(data.getData().getMerits())) {
                            reviewList.add(new PlotReviewListBean("优点", data.getData().getMerits()));
                        }
                        if (!TextUtils.isEmpty(data.getData().getDemerits())) {
                            reviewList.add(new PlotReviewListBean("缺点", data.getData().getDemerits()));
                        }
                        if (!TextUtils.isEmpty(data.getData().getCrowd())) {
                            reviewList.add(new PlotReviewListBean("人群", data.getData().getCrowd()));
                        }
                        if (!TextUtils.isEmpty(data.getData().getParking())) {
                            reviewList.add(new PlotReviewListBean("车位", data.getData().getParking()));
                        }
                        if (!TextUtils.isEmpty(data.getData().getProperty())) {
                            reviewList.add(new PlotReviewListBean("物业", data.getData().getProperty()));
                        }
                        if (!TextUtils.isEmpty(data.getData().getTraffic())) {
                            reviewList.add(new PlotReviewListBean("交通", data.getData().getTraffic()));
                        }
                        if (!TextUtils.isEmpty(data.getData().getCoordinate())) {
                            reviewList.add(new PlotReviewListBean("配套", data.getData().getCoordinate()));
                        }


                    }

                    // Two or more entries show the list, title, divider and more link, and hide
                    // the single-line text. Example: only summary and merits present gives two
                    // entries and the list view.
                    if(reviewList.size()>1){
                        if (reviewAdapter != null) {
                            reviewAdapter.notifyDataSetChanged();
                        }
                        if(reviewRecycler!=null){
                            reviewRecycler.setVisibility(View.VISIBLE);
                        }
                        if(reviewTitleText!=null){
                            reviewTitleText.setVisibility(View.VISIBLE);
                        }
                        if(reviewLine!=null){
                            reviewLine.setVisibility(View.VISIBLE);
                        }
                        if(oneReviewText!=null){
                            oneReviewText.setVisibility(View.GONE);
                        }
                        if(moreReviewText!=null){
                            moreReviewText.setVisibility(View.VISIBLE);
                            // The more link's listener is attached only here, so the link does
                            // nothing until at least two reviews have loaded.
                            moreReviewText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (plotDetail != null) {
                                        String titlePhoto = plotDetail.getTitlePhoto();
                                        if (plotDetail.getPhoto() != null && plotDetail.getPhoto().size() > 0 && TextUtils.isEmpty(titlePhoto)) {
                                            titlePhoto = plotDetail.getPhoto().get(0);
                                        }

                                        ZhuGeTrack.getInstance().trackBean(mContext,
                                                new ZhuGeTrackBean.TrackBeanBuilder("点击事件_小区详情页_查看更多详情")
                                                        .setModuleName("查看更多点评")
                                                        .setOperatingTime()
                                                        .setHouseInfo(FindBidewuUtil.buildPlotTrackBean(plotDetail))
                                                        .build());

                                        UIManager.startPlotDetailReViewInfo(mContext, plotDetail.getId() + "", titlePhoto, plotDetail.getRc(),
                                                plotDetail.getAvgPrice() + "", plotDetail.getPlotsHousesDomain().getSellHouseCount() + "",
                                                plotDetail.getPlotsHousesDomain().getRentCount() + "",0);
                                    }

                                }
                            });
                        }
                    }else if(reviewList!=null&&reviewList.size()==1){
                        // With exactly one entry, its content is shown in oneReviewText after the
                        // fixed summary prefix. hideReviews never touches oneReviewText, so that
                        // text stays visible while the rest is hidden.
                        if(oneReviewText!=null){
                            oneReviewText.setVisibility(View.VISIBLE);
                            oneReviewText.setText("综述："+reviewList.get(0).getContent());
                        }
                        hideReviews();
                    }else{
                        // No entries hide the section just as a null response does.
                        hideReviews();
                    }

                }else{
                    hideReviews();
                }
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                hideReviews();
            }

            @Override
            public void onError(Throwable e) {
                // The base error handling runs first, then the section is hidden.
                super.onError(e);
                hideReviews();
            }
        });
    }

    /**
     * 无点评时布局隐藏
     */
    void hideReviews(){
        // Hides the list, more link, title and divider; oneReviewText keeps whatever visibility it
        // had.
        if(reviewRecycler!=null){
            reviewRecycler.setVisibility(View.GONE);
        }
        if(moreReviewText!=null){
            moreReviewText.setVisibility(View.GONE);
        }
        if(reviewTitleText!=null){
            reviewTitleText.setVisibility(View.GONE);
        }
        if(reviewLine!=null){
            reviewLine.setVisibility(View.GONE);
        }
    }

    /**
     * Adds spacing around list items; the parent's layout manager must be a LinearLayoutManager
     * because getItemOffsets casts it without a check.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int horizontalSpace;
        private int verticalSpace;


        public SpaceItemDecoration(int horizontalSpace, int verticalSpace) {
            this.horizontalSpace = horizontalSpace;
            this.verticalSpace = verticalSpace;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            // Vertical lists give every item top, left and right spacing, and the last item also
            // gets bottom spacing.
            if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
                if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                    outRect.bottom = verticalSpace;
                }
                outRect.top = verticalSpace;
                outRect.left = horizontalSpace;
                outRect.right = horizontalSpace;
            } else {
                // Horizontal lists give the first item the full left gap, later items half of it,
                // and the last item also a full right gap. With the 20dp used above, item 0 gets
                // 20dp on the left, later items 10dp, and the last item 20dp on the right.
                if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                    outRect.right = horizontalSpace;
                }
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = horizontalSpace;
                } else {
                    outRect.left = horizontalSpace / 2;
                }
                outRect.top = verticalSpace;
                outRect.bottom = verticalSpace;
            }
        }
    }

}
