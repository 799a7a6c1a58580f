/*
 * Shows every news channel type as a vertical tab list plus one NewsRecommendFragment per channel
 * in the R.id.fl container. initView creates the empty lists and the adapter. setData fetches the
 * channel types and fills tabList and fragments in step. A tab tap marks that row as selected and
 * shows the fragment at the same index. tabList and fragments stay parallel, so index i of each
 * refers to the same channel.
 */
package com.brabetro.bidewucustom.lookmodule.activity;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.FragmentUtils;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.lookmodule.R;
import com.brabetro.bidewucustom.lookmodule.adapter.NewsRecommendTabAdapter;
import com.brabetro.bidewucustom.lookmodule.bean.NewsChannelTypeBean;
import com.brabetro.bidewucustom.lookmodule.fragment.NewsRecommendFragment;
import com.brabetro.bidewucustom.lookmodule.nio.RetrofitFactory;
import com.brabetro.bidewucustom.lookmodule.view.ImageActionBar;

import java.util.ArrayList;
import java.util.List;

/**
 *  全部主题
 */
public class NewsRecommendActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener{

    /**
     * Title bar: its left button closes the screen and its right button does nothing.
     */
    ImageActionBar bar;
    RecyclerView rv;
    /**
     * Backing list of mAdapter; it is cleared and refilled in place so the adapter keeps seeing
     * the same list object.
     */
    List<NewsChannelTypeBean> tabList;
    NewsRecommendTabAdapter mAdapter;

    /**
     * Holds one fragment per entry in tabList, at the matching index, so a tab position can pick
     * its fragment directly.
     */
    List<Fragment> fragments;


    @Override
    public int getLayout() {
        return R.layout.look_activity_news_recommend;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.look_color_white)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void initView() {
        bar = findViewById(R.id.bar);
        rv = findViewById(R.id.rv);

        fragments = new ArrayList<>();
        tabList = new ArrayList<>();
        // The adapter is given the tabList object itself, which is why setData mutates that list
        // instead of replacing it.
        mAdapter = new NewsRecommendTabAdapter(tabList);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mAdapter);

        bar.setTitile("全部主题");
        bar.setBarClickListener(new ImageActionBar.IOnBarClickListener() {
            @Override
            public void onClickLeft() {
                finish();
            }

            @Override
            public void onClickRight() {

            }
        });
    }

    @Override
    public void setData() {
        // Fetches the channel types through setThread(); a null or empty result and any failure
        // leave the screen unchanged.
        RetrofitFactory.initRetrofit().getApiRequest().getNewsChannelTypes()
                .compose(setThread())
                .subscribe(new BaseObserver<List<NewsChannelTypeBean>>() {
                    @Override
                    protected void onSuccess(List<NewsChannelTypeBean> data) throws Exception {
                        if ((data != null) && (data.size() > 0)){

                            // Both lists are cleared together so a repeated successful call
                            // rebuilds the tabs and fragments instead of duplicating them.
                            tabList.clear();
                            fragments.clear();

                            tabList.addAll(data);
                            for (int i = 0 ; i < data.size() ; ++i){
                                // Each fragment gets its channel id and its own index, e.g. the
                                // third channel gets index 2.
                                fragments.add(NewsRecommendFragment.newInstance(data.get(i).getId(),i));
                            }
                            mAdapter.notifyDataSetChanged();
                            // Fragments are attached to the R.id.fl container only after both
                            // lists have been rebuilt.
                            FragmentUtils.addFragments(NewsRecommendActivity.this.getSupportFragmentManager(),fragments, R.id.fl,0);
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {

                    }
                });
    }

    @Override
    public void addListener() {
        // Needs mAdapter, so this must run after initView has created it.
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        mAdapter.setSelectedPosition(position);
        mAdapter.notifyDataSetChanged();

        // Skips positions that have no fragment, e.g. when no channel fragments have been built
        // yet.
        if (position < fragments.size()){
            FragmentUtils.showFragment(position,fragments);
        }
    }
}
