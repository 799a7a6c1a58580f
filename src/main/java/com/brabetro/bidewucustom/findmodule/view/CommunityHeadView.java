/*
 * Shows a header for the community list: a four-column grid of ad entries loaded from the ad
 * service for the current city's plot-topic position. initView inflates the layout, sets up the
 * grid and adapter, starts the ad request, and wires item clicks that log a tracking event and
 * open the ad's link. When the request settles, the container is shown or hidden and HasAdData
 * learns whether ads exist.
 */
package com.brabetro.bidewucustom.findmodule.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.baronzhang.android.router.Router;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brabetro.bidewucustom.commonbusiness.base.html.HtmlUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.AdDataManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.BaseUIManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.ad.AdEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.Pids;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.adapter.CommunityAdHeadViewAdapter;
import com.brabetro.bidewucustom.findmodule.nio.api.RequestFactory;

import java.util.HashMap;
import java.util.List;

public class CommunityHeadView extends FrameLayout {

    private ConstraintLayout adContainer;
    private RecyclerView adRecyclerView;
    private View divider;
    private BaseQuickAdapter adAdapter;

    private RequestFactory requestFactory;
    private RouterService routerService;

    private HasAdData hasAdDataListener;
    /**
     * Position id read from the city's pids; it stays empty until getAdData finds one.
     */
    String plotTopicId = "";
    public CommunityHeadView(@NonNull Context context) {
        this(context, null);
    }

    public CommunityHeadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommunityHeadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated without a parent and added afterwards, so the layout root's own layout
        // attributes are not applied and FrameLayout defaults are used.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.find_layout_community_first_headview,null);
        addView(view);

        adContainer = view.findViewById(R.id.cl_container);
        adRecyclerView = view.findViewById(R.id.rv_community_ad_head);
        divider = view.findViewById(R.id.line);

        adAdapter = new CommunityAdHeadViewAdapter(R.layout.find_item_house_list_head);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        adRecyclerView.setLayoutManager(gridLayoutManager);
        adRecyclerView.setAdapter(adAdapter);

        // The ad request starts during construction, and its result handlers call
        // hasAdDataListener, so setHasAdData has to be called before the reply arrives.
        getAdData();

        if (adAdapter!=null)adAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The position indexes the adapter's current data, which is the list last given to
                // setNewData.
                AdEntity.AdBean adBean = ((List<AdEntity.AdBean>)adapter.getData()).get(position);
                String url = adBean.getUrl();

                // Every tap is logged with the ad title as the click location, even when the ad
                // has no URL.
                ZhuGeTrack.getInstance().trackBean(getContext(),new ZhuGeTrackBean.TrackBeanBuilder("点击事件_小区列表页_小区列表按钮")
                        .setClickLocal(adBean.getTitle())
                        .setOperatingTime()
                        .setCityName("")
                        .build());

                // An ad without a URL is only logged.
                if (!TextUtils.isEmpty(url)) {
                    // in-app router links go through the router, everything else opens as a web page
                    if (url.startsWith("dfrouter")) {
                        RouterManager.getInstance().openRoute(getContext(), url, "小区列表页");
                    } else {
                        BaseUIManager.getInstance().openWebPage(getContext(), url, HtmlUtils.HtmlActivityType.TITLE_LOADING_TYPE, "小区列表页");
                    }
                }
            }
        });


        requestFactory = new RequestFactory(getContext());

            routerService = new Router(getContext()).create(RouterService.class);


    }

    private void getAdData() {
        // With no pids or no plot topic, the container is hidden and the listener is not called.
        // An empty topic id sends no request and leaves the container as the layout set it.
        Pids pids = CityManager.getInstance().getPids();

        if (pids!=null && pids.plotTopic!=null) {
            plotTopicId = pids.plotTopic;
            if (!TextUtils.isEmpty(plotTopicId)) {
                HashMap<String, String> params = new HashMap<>();
                params.put("positionId", plotTopicId);
                AdDataManager.getInstance().loadAd(params, new BaseObserver() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        AdEntity entity = (AdEntity) o;
                        List<AdEntity.AdBean> adStringList = entity.getAdStringList();
                        // A non-empty list fills the grid and shows it; a null or empty list hides
                        // it. Either way, the listener learns the result.
                        if (adStringList != null && adStringList.size() > 0) {
                            adAdapter.setNewData(adStringList);
                            adContainer.setVisibility(VISIBLE);
                            hasAdDataListener.onAdStateChanged(true);
                        } else {
                            adContainer.setVisibility(GONE);
                            hasAdDataListener.onAdStateChanged(false);
                        }
                    }

                    @Override
                    protected void onCodeError(CodeErrorBean errorBean) throws Exception {
                        super.onCodeError(errorBean);
                        adContainer.setVisibility(GONE);
                        hasAdDataListener.onAdStateChanged(false);
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {
                        adContainer.setVisibility(GONE);
                        hasAdDataListener.onAdStateChanged(false);
                    }
                });
            }
        }else {
            adContainer.setVisibility(GONE);
        }
    }

    /**
     * Register this before the ad reply arrives; every result branch of getAdData calls it.
     */
    public void setHasAdData(HasAdData hasAdDataListener){
        this.hasAdDataListener = hasAdDataListener;
    }
    public interface HasAdData{
        void onAdStateChanged(boolean isAd);
    }
}
