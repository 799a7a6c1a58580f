/*
 * Shows one of four city-market ranking lists, chosen by the integer intent extra "flag_date" (1
 * popular, 2 sales, 3 attention, 4 hot new projects). initView reads the intent, wires the back
 * button, sets the bar title and builds the list. setData sends the request that matches the flag
 * and refills the shared data list on success. addListener opens a new-house detail for the tapped
 * row. initView has to run before setData and addListener, because both use the mAdapter and
 * mRecyclerView it creates.
 */
package com.brabetro.bidewucustom.indexmodule.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.NetUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.view.CommenLoadMoreView;
import com.brabetro.bidewucustom.commonbusiness.base.view.EmptyDataView;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.adapter.RecommendHouseListAdapter;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.AttentionListBean;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.HotHouseListBean;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.NewGuideAttentionBean;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.PopularListBean;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.SalesListBean;
import com.brabetro.bidewucustom.indexmodule.nio.RetrofitFactory;
import com.brabetro.bidewucustom.indexmodule.view.IndexActionBar;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RecommendedHouselistActivity extends BaseActivity {

    public IndexActionBar index_city_four_list_bar;

    ImmersionBar mImmersionBar;
    SwipeMenuRecyclerView mRecyclerView;

    RecommendHouseListAdapter mAdapter;
    Context mContext;

    //1:人气榜单，2:销售榜，3：关注榜，4：热门新盘
    public int flag_date;

    /**
     * Backing list handed to the adapter in initRecyclerView. The success callbacks replace its
     * contents in place, and item clicks index into it by position.
     */
    List<NewGuideAttentionBean> data;
    View headView;
    /**
     * Set by initIntent for the bar title, then overwritten with a longer label on each item click
     * before routing.
     */
    String title="";

    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            mImmersionBar.statusBarDarkFont(true).init();
        } else {
            mImmersionBar.init();
        }
        // Runs after the branch above, so this white-bar, dark-font setup applies on every device.
        // The 0.2 argument is the status bar alpha the library uses when dark font is unsupported.
        mImmersionBar.fitsSystemWindows(true)    //使用该属性,必须指定状态栏颜色
                .statusBarColor(android.R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public int getLayout() {
        return R.layout.index_recommended_house_list_activity;
    }


    @Override
    public void initView() {

        data=new ArrayList<>();
        mContext = this;
        index_city_four_list_bar = (IndexActionBar) findViewById(R.id.index_city_four_list_bar);
        mRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recyclerView);
        // Must come before setTitile and initRecyclerView, since both read title and flag_date set
        // here.
        initIntent();//初始化数据！！！


        index_city_four_list_bar.setOnBarClickListener(new IndexActionBar.IOnBarClickListener() {
            @Override
            public void onClickLeft() {
                finish();
            }
        });

        index_city_four_list_bar.setTitile(title);

        initRecyclerView();
    }

    public void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        initLoadView();//设置recyclerView的loadview
        // The adapter is built on this same list, so anything left in it would show as rows.
        data.clear();
        mAdapter = new RecommendHouseListAdapter(data);
        mAdapter.setEmptyView(new EmptyDataView(mContext));

        // Only the popular list gets the banner header. Its image URL comes from CityManager at
        // build time.
        if(flag_date==1){
            //人气榜单时显示图片
            headView= LayoutInflater.from(this).inflate(R.layout.index_rent_top_head_view,null);
            ImageView view = (ImageView) headView.findViewById(R.id.index_iamge_top);
            Glide.with(this).load(CityManager.getInstance().getTopImageUrl()).into(view);
            mAdapter.addHeaderView(headView);
            mAdapter.setHeaderOffset(0);
        }


        mRecyclerView.setAdapter(mAdapter);
        // The arguments are the data-empty and has-more flags, so the list starts in a finished
        // state with nothing more to page in.
        mRecyclerView.loadMoreFinish(false, false);
    }


    CommenLoadMoreView loadMoreView;

    /**
     * The same footer is registered as both a plain footer and the load-more view. The success
     * callbacks remove it when a response has no rows.
     */
    public void initLoadView() {
        loadMoreView = new CommenLoadMoreView(mContext);
        mRecyclerView.addFooterView(loadMoreView);
        mRecyclerView.setLoadMoreView(loadMoreView);
    }


    public void initIntent() {
        if(getIntent() != null){
            // getStringExtra returns null when "title" is missing, so the bar then receives a null
            // title.
            flag_date = getIntent().getIntExtra("flag_date",1);
            title = getIntent().getStringExtra("title");
        }else{
            flag_date  = 1;
            title = "人气榜";
        }
    }

    @Override
    public void setData() {
        // Only the branch matching flag_date fires. Each callback clears both the adapter's list
        // and data before adding the new rows, so a repeated call replaces the rows rather than
        // appending.
        if (NetUtils.isNetworkAvailable(mContext)) {// 有网络连接
            if(flag_date==1){


                RetrofitFactory.initRetrofit().getApiRequest().getPopularList().
                        compose(setThread()).
                        subscribe(new BaseObserver<PopularListBean>() {
                            @Override
                            protected void onSuccess(PopularListBean popularListBean) throws Exception {
                                // A null or empty result keeps whatever rows are already shown and
                                // only drops the load-more footer.
                                if (popularListBean.getData() != null &&popularListBean.getData().size()>0) {
                                    mAdapter.getData().clear();
                                    data.clear();
                                    data.addAll(popularListBean.getData());
                                    mAdapter.notifyDataSetChanged();
                                }else{
                                    mRecyclerView.removeFooterView(loadMoreView);
                                }
                            }

                            // Failures are ignored, so the list keeps its current rows and no
                            // message is shown.
                            @Override
                            protected void onFailure(ApiException exception) throws Exception {
                            }
                        });




            }else if(flag_date==2){


                // Same refill rule as the popular branch, applied to the sales ranking.
                RetrofitFactory.initRetrofit().getApiRequest().getSalesList().
                        compose(setThread()).
                        subscribe(new BaseObserver<SalesListBean>() {
                            @Override
                            protected void onSuccess(SalesListBean salesListBean) throws Exception {
                                if (salesListBean.getData() != null &&salesListBean.getData().size()>0) {
                                    mAdapter.getData().clear();
                                    data.clear();
                                    data.addAll(salesListBean.getData());
                                    mAdapter.notifyDataSetChanged();
                                }else{
                                    mRecyclerView.removeFooterView(loadMoreView);
                                }
                            }

                            @Override
                            protected void onFailure(ApiException exception) throws Exception {
                            }
                        });


            }else if(flag_date==3){


                // Same refill rule, applied to the attention ranking.
                RetrofitFactory.initRetrofit().getApiRequest().getAttentionList().
                        compose(setThread()).
                        subscribe(new BaseObserver<AttentionListBean>() {
                            @Override
                            protected void onSuccess(AttentionListBean attentionListBean) throws Exception {
                                if (attentionListBean.getData() != null &&attentionListBean.getData().size()>0) {
                                    mAdapter.getData().clear();
                                    data.clear();
                                    data.addAll(attentionListBean.getData());
                                    mAdapter.notifyDataSetChanged();
                                }else{
                                    mRecyclerView.removeFooterView(loadMoreView);
                                }
                            }

                            @Override
                            protected void onFailure(ApiException exception) throws Exception {
                            }
                        });

            }else if(flag_date==4){

                // Same refill rule, applied to hot new projects.
                RetrofitFactory.initRetrofit().getApiRequest().getHotHouseList().
                        compose(setThread()).
                        subscribe(new BaseObserver<HotHouseListBean>() {
                            @Override
                            protected void onSuccess(HotHouseListBean hotHouseListBean) throws Exception {
                                if (hotHouseListBean.getData() != null &&hotHouseListBean.getData().size()>0) {
                                    mAdapter.getData().clear();
                                    data.clear();
                                    data.addAll(hotHouseListBean.getData());
                                    mAdapter.notifyDataSetChanged();
                                }else{
                                    mRecyclerView.removeFooterView(loadMoreView);
                                }
                            }

                            @Override
                            protected void onFailure(ApiException exception) throws Exception {
                            }
                        });


            }

        } else {//没有网络连接
            // Shown instead of any request, so the list keeps its empty view.
            ToastUtil.show(mContext, "请检查网络", 500);
        }
    }

    @Override
    public void addListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Picks the detail page title from the list type. An out-of-range flag leaves
                // title as it was.
                if(flag_date==1){
                    title = "城市行情人气榜";
                }else if(flag_date==2){
                    title = "城市行情销售榜";
                }else if(flag_date==3){
                    title = "城市行情关注榜";
                }else if(flag_date==4){
                    title = "城市行情热门新盘";
                }
                // The position indexes data directly. newcode is turned into a String by
                // concatenation, and the last argument is passed empty.
                RouterManager.getInstance().openHouse(mContext, HouseTypeEnum.NEW_HOUSE, data.get(position).getNewcode()+"",title,"");
            }
        });

    }

}
