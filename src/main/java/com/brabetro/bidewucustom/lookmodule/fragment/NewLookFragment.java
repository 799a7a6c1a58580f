/*
 * Shows news channels as swipeable tabs: loadChannels fetches the channel list, and bindChannels
 * builds one LookFragment and one title per channel, installs them in the ViewPager through
 * MyFragmentPagerAdapter and gives every tab a custom view. The list loads on lazyLoad, on an
 * OtcMessageEvent whose message is "3001", and on a tap on the empty view. A failed or empty
 * result hides the pager and shows the empty view. pageKeys, pageIdBase and nextPageId together
 * set the pager's item ids, so an unchanged channel list keeps its pages and a changed one gets
 * new ones. initView must run before any load, because it finds the views and creates the lists.
 */
package com.brabetro.bidewucustom.lookmodule.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.fragment.BaseFragment;
import com.brabetro.bidewucustom.commonbusiness.data.bean.event.OtcMessageEvent;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.lookmodule.R;
import com.brabetro.bidewucustom.lookmodule.bean.NewsChannelBean;
import com.brabetro.bidewucustom.lookmodule.nio.RetrofitFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 资讯频道Fragment
 */
public class NewLookFragment extends BaseFragment implements View.OnClickListener{




    /**
     * Page fragments and tab titles are filled in step, so index i of each belongs to the same
     * channel; both are cleared and rebuilt on every non-empty load.
     */
    List<LookFragment> fragments;
    List<String> titles;
    TabLayout tabLayout;
    ViewPager viewPager;
    TextView emptyView;
    /**
     * Next unused item id; it only grows, so ids given to a changed channel list never repeat
     * earlier ones.
     */
    long nextPageId;
    /**
     * First item id of the current channel list; each new adapter copies it as idBase.
     */
    long pageIdBase;
    /**
     * Signature of the last bound list, built as rangeType,channelType; for each channel. It is
     * null until the first non-empty load, so the first load always takes new ids.
     */
    String pageKeys;
    /**
     * Kept so a reload can remove the previous listener before it adds a new one.
     */
    TabLayout.OnTabSelectedListener tabListener;


    public static NewLookFragment newInstance(String param1) {
        NewLookFragment fragment = new NewLookFragment();
        Bundle args = new Bundle();
        args.putString("agrs1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.look_fragment_look_new;
    }

    @Override
    public void initView(View rootView) {
        // Registered here and unregistered in onDestroyView, so events reach this fragment only
        // while its view exists.
        EventBus.getDefault().register(this);

        tabLayout = (TabLayout)rootView.findViewById(R.id.tab_layout);
        viewPager = (ViewPager)rootView.findViewById(R.id.view_pager);
        emptyView = (TextView)rootView.findViewById(R.id.empty_tv);

        titles = new ArrayList<>();
        fragments = new ArrayList<>();

    }


    /**
     * 加载频道数据
     */
    void loadChannels(){
        RetrofitFactory
                .initRetrofit()
                .getApiRequest()
                .getNewsChannelList()
                .compose(ioToMainTransformer())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object object) throws Exception {
                        // The observer hands back an untyped object, which is cast here to the
                        // channel list.
                        bindChannels((List<NewsChannelBean>) object);
                    }

                    protected void bindChannels(List<NewsChannelBean> channels)throws Exception{
                        // A null or empty list is handled like a failure: the pager is hidden and
                        // the empty view, which reloads on tap, is shown.
                        if(channels != null && channels.size() > 0){
                            titles.clear();
                            fragments.clear();
                            String keys = "";
                            for(NewsChannelBean channelBean : channels){
                                titles.add(channelBean.getTitle());
                                fragments.add(LookFragment.newInstance(channelBean.getRangeType(),channelBean.getChannelType()));
                                keys += channelBean.getRangeType() + "," + channelBean.getChannelType() + ";";
                            }
                            // A changed channel list gets new item ids, so the pager makes its
                            // pages anew instead of reattaching the old list's pages by their tags.
                            if(!keys.equals(pageKeys)){
                                // Example: a first load of 3 channels sets pageIdBase 0 and
                                // nextPageId 3, giving ids 0 to 2. Reloading the same 3 channels
                                // keeps ids 0 to 2. A changed list of 4 gets pageIdBase 3 and
                                // nextPageId 7, giving ids 3 to 6.
                                pageIdBase = nextPageId;
                                nextPageId += fragments.size();
                                pageKeys = keys;
                            }
                            // Each load makes a fresh adapter, and the adapter reads pageIdBase
                            // when it is built, so the id base must be settled above before this
                            // line.
                            viewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(),fragments));
                            // Keeps every channel page alive, instead of only the neighbours of
                            // the current page.
                            viewPager.setOffscreenPageLimit(fragments.size());
                            // setupWithViewPager rebuilds the tabs from the adapter, so the custom
                            // views must be set after it. The loop styles tab 0 as selected and
                            // every other tab as unselected.
                            tabLayout.setupWithViewPager(viewPager);
                            int len = titles.size();
                            for(int i = 0;i<len;i++){
                                tabLayout.getTabAt(i).setCustomView(createTabView(titles.get(i),i));
                            }
                            // The listener is added once the custom views exist, because it
                            // restyles those views on each selection change.
                            setupTabListener();
                            viewPager.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        }else{
                            viewPager.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onFailure(ApiException ex) throws Exception {
                        // A failed request hides the pager even if pages from an earlier load were
                        // showing.
                        viewPager.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);

                    }
                });
    }


    /**
     * 创建tab
     * @param title
     * @param index
     * @return
     */
    View createTabView(String title,int index){
        // Inflated with a null parent; the tab attaches the view when it becomes the custom view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.look_fragment_look_new_tab_item,null);
        TextView titleTv = view.findViewById(R.id.tab_name);
        titleTv.setText(title);
        // Index 0 is styled as selected (bold, dark text, line visible) and every other index as
        // unselected; the listener from setupTabListener keeps the styles in step after that.
        titleTv.setTypeface(Typeface.defaultFromStyle(index == 0 ? Typeface.BOLD :Typeface.NORMAL));
        titleTv.setTextColor(Color.parseColor(index == 0 ? "#333333" : "#A8A8A8"));
        view.findViewById(R.id.tab_line).setVisibility(index == 0 ? View.VISIBLE :View.INVISIBLE);
        return view;
    }


    /**
     * 重新加载频道
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OtcMessageEvent event) {
        // Only the message "3001" reloads and other messages are ignored. equals is called on the
        // message, so the event's message must not be null.
        if(event.getMessage().equals("3001")){
            loadChannels();
        }
    }




    @Override
    public void addListener() {
        ImmersionBar
                .with(this)
                .statusBarDarkFont(true,0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.look_color_white)
                .init();
    }

    @Override
    public void lazyLoad() {
        loadChannels();
    }

    @Override
    public void setData() {
        // The empty view also works as a retry button: onClick reloads the channels when it is
        // tapped.
        emptyView.setOnClickListener(this);
    }

    /**
     * FragmentPagerAdapter tags each page by container id and item id. Offsetting ids by idBase
     * therefore lets equal ids reattach existing pages, while new ids make it call getItem for new
     * ones.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        List<LookFragment>  pages;
        long idBase;
        public MyFragmentPagerAdapter(FragmentManager fm,List<LookFragment> pages) {
            super(fm);
            this.pages = pages;
            // Copies the id base when the adapter is built, so later loads that change pageIdBase
            // do not affect this adapter.
            idBase = pageIdBase;
        }

        @Override
        public long getItemId(int position) {
            return idBase + position;
        }
        @Override
        public Fragment getItem(int pos) {
            return pages.get(pos);
        }

        @Override
        public int getCount() {
            return pages == null ? 0:pages.size();
        }
    }


    void setupTabListener(){
        // Removing the old listener first stops listeners from piling up across reloads, where
        // each one would otherwise run on every tab change.
        if(tabListener != null){
            tabLayout.removeOnTabSelectedListener(tabListener);
        }
        tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs without a custom view are skipped.
                View view = tab.getCustomView();
                if(view != null){
                    TextView textView = view.findViewById(R.id.tab_name);
                    View lineView = view.findViewById(R.id.tab_line);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    textView.setTextColor(Color.parseColor( "#333333"));
                    lineView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if(view != null){
                    TextView textView = view.findViewById(R.id.tab_name);
                    View lineView = view.findViewById(R.id.tab_line);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    textView.setTextColor(Color.parseColor( "#A8A8A8"));
                    lineView.setVisibility(View.INVISIBLE);
                }

            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        };
        tabLayout.addOnTabSelectedListener(tabListener);
    }





    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.empty_tv){
            loadChannels();
        }
    }


    private boolean clickLocked;

    /**
     * Sets clickLocked back to false one second later, posted through the view's message queue.
     */
    private void unlockClick(final View view) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                clickLocked = false;
            }
        }, 1000L);
    }


    @Override
    public void onVisible() {
        super.onVisible();
        // Reapplies the same status bar settings as addListener each time the fragment becomes
        // visible.
        ImmersionBar
                .with(this)
                .statusBarDarkFont(true,0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.look_color_white)
                .init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
