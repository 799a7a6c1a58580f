/*
 * Builds the rental list header: a four-column grid of ads and a commute-search entry. The
 * constructor inflates the layout and sets up the adapter, then starts the ad request, then wires
 * the click handlers. That order matters because bindListeners uses the adapter and roomView
 * created in initView. Ads come from AdDataManager, requested with the city's rental topic as
 * position id. The grid gets its layout manager and data only when a non-empty ad list arrives. Ad
 * taps open either an in-app route or a web page, and every tap on an ad or the commute entry is
 * tracked.
 */
package com.brabetro.bidewucustom.findmodule.view.listhead;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baronzhang.android.router.Router;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.base.html.HtmlUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.AdDataManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.ad.AdEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.Pids;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.util.UIManager;

import java.util.HashMap;
import java.util.List;

/**
 *  租房列表页查询条件view1：广告 + 通勤找房
 */

public class RentHouseListHead1View extends FrameLayout {
    /**
     * Shows the ad grid; its visibility is what isListVisible reports.
     */
    private RecyclerView recyclerView;
    /**
     * Binds each ad's title and image into a grid cell, and its data list is what the item click
     * handler indexes by position.
     */
    private BaseQuickAdapter<AdEntity.AdBean, BaseViewHolder> adapter;
    private View roomView;
    /**
     * RouterService implementation built by Router, used by the commute entry tap to open the map.
     */
    private RouterService routerService;

    public RentHouseListHead1View(Context context) {
        this(context, null);
    }

    public RentHouseListHead1View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RentHouseListHead1View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        loadAds();
        bindListeners();
    }
    private void initView(){
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.find_layout_renthouse_home_head1, null);
        this.addView(view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        // Nested scrolling is turned off so the grid does not take part in a parent's nested
        // scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new BaseQuickAdapter<AdEntity.AdBean, BaseViewHolder>(R.layout.find_item_house_list_head) {
            @Override
            protected void convert(BaseViewHolder helper, AdEntity.AdBean item) {
                TextView textView = (TextView) helper.getView(R.id.tv_1);
                ImageView imageView = (ImageView) helper.getView(R.id.iv_img);
                String title = item.getTitle();
                // Null fields clear the reused item view's current text or image.
                if(title != null){
                    textView.setText(title);
                }else{
                    textView.setText("");
                }
                String img = item.getImg();
                if(img != null){
                    Glide.with(mContext).asBitmap().load(img).into(imageView);
                }else{
                    Glide.with(mContext).clear(imageView);
                    imageView.setImageDrawable(null);
                }
            }
        };

        recyclerView.setAdapter(adapter);

        // Looked up on this view after the inflated layout was added, so it finds the commute
        // entry inside that layout.
        roomView = findViewById(R.id.fl_find_room);

        routerService = new Router(getContext())
                .create(RouterService.class);

    }

    private void loadAds(){
        // Without pids or a non-empty rental topic id, no request is made and the grid stays as
        // the layout declares it.
        Pids pids = CityManager.getInstance().getPids();
        if(pids == null){
            return;
        }
        String rentHouseTopic = pids.rentHouseTopic;
        if(rentHouseTopic == null || TextUtils.isEmpty(rentHouseTopic)){
            return;
        }
        HashMap<String,String> map = new HashMap<>();
        map.put("positionId", rentHouseTopic);
        AdDataManager.getInstance().loadAd(map, new BaseObserver<AdEntity>() {

            private void showAds(AdEntity adEntity) throws Exception{
                List<AdEntity.AdBean> adStringList = adEntity.getAdStringList();
                if(adStringList != null && adStringList.size() > 0){
                    // The layout manager is set only once ads exist, with four cells per row. For
                    // example, six ads fill one full row and two cells of a second row.
                    GridLayoutManager gridLayoutManager
                            = new GridLayoutManager(getContext(), 4);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    adapter.setNewData(adStringList);
                    recyclerView.setVisibility(VISIBLE);
                }
            }

            @Override
            protected void onSuccess(AdEntity adEntity) throws Exception {
                showAds(adEntity);
            }

            // Failures are ignored, leaving the grid as it was.
            @Override
            protected void onFailure(ApiException e) throws Exception {

            }
        });
    }

    /**
     * @return true：显示的是广告部分；false:没有显示
     */
    public boolean isListVisible(){
        // Returns true only when the grid exists and is VISIBLE; INVISIBLE and GONE both give
        // false.
        if(recyclerView != null){
            int visibility = recyclerView.getVisibility();
            if(visibility == VISIBLE){
                return true;
            }
            return false;
        }
        return false;
    }

    private void bindListeners(){

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
              // Links starting with "dfrouter" go to RouterManager along with the ad title. Any
              // other non-empty link opens as a web page with a title bar. An empty link only
              // records the click.
              AdEntity.AdBean adBean = adapter.getData().get(position);
              String url = adBean.getUrl();
              trackClick(adBean.getTitle());
              if(!TextUtils.isEmpty(url)){
                  if(url.startsWith("dfrouter")){
                      RouterManager.getInstance().openRoute(getContext(),
                              url, adBean.getTitle());
                  }else{
                      UIManager.getInstance().openHtml(getContext(), url,
                              HtmlUtils.HtmlActivityType.TITLE_LOADING_TYPE,
                              "租房列表");
                  }
              }
            }
        });

        roomView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                routerService.openTongqinMap();
                trackClick("通勤找房");
            }
        });
    }

    /**
     * Sends one click event for this list page, with the label as the click location and an empty
     * city name.
     */
    void trackClick(String label){
        ZhuGeTrackBean.TrackBeanBuilder builder
                = new ZhuGeTrackBean.TrackBeanBuilder("点击事件_租房列表页_租房列表按钮");
        builder.setClickLocal(label)
                .setCityName("").setOperatingTime();
        ZhuGeTrack.getInstance().trackBean(getContext(),builder.build());
    }
}
