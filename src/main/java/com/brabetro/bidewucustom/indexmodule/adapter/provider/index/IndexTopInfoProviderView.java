/*
 * Builds the top block of the home screen from one inflated layout. bindInfo fills the entry
 * icons, the topic and special grids and the news marquee, while bindMarketInfo fills or hides the
 * city market panel. The grids are built only on the first bindInfo call; later content goes
 * through updateTopics and updateSpecials, which reuse the adapters and reset the column count to
 * the item count. Clicks on entry views and news titles go through a RouterService that is created
 * on first need, and ZhuGeTrack logs an event for most of them. setMarqueeFlipping lets the owner
 * start or stop the marquee.
 */
package com.brabetro.bidewucustom.indexmodule.adapter.provider.index;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baronzhang.android.router.Router;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.CityNewHousePageAndIndexPageEntity;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.bean.IndexBannerResponseBean;
import com.brabetro.bidewucustom.indexmodule.bean.IndexMarketInfoBean;
import com.brabetro.bidewucustom.indexmodule.bean.NewsListForAppResponse;
import com.brabetro.bidewucustom.indexmodule.bean.index.IndexInfoBean;
import com.brabetro.bidewucustom.indexmodule.util.IndexBidwuUtil;
import com.brabetro.bidewucustom.indexmodule.util.UIManager;
import com.brabetro.bidewucustom.indexmodule.view.switcher.UPMarqueeView;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class IndexTopInfoProviderView extends RelativeLayout implements View.OnClickListener {
    UPMarqueeView marqueeView;
    RecyclerView topicRecyclerView, specialRecyclerView;
    IndexTopicAdapter topicAdapter;
    IndexSpecialAdapter specialAdapter;
    RelativeLayout marketLayout;
    Context context;
    /**
     * Marquee item views, rebuilt as a new list on each bindInfo call that has a non-empty news
     * list.
     */
    List<View> views;
    /**
     * Created on first need by whichever of bindInfo, bindMarketInfo, onClick or openNews runs
     * first, so every path that routes checks for null before use.
     */
    RouterService routerService;
    /**
     * Set only by the Context and Fragment constructor; openNews uses its child fragment manager
     * to show the image-list dialog for type 1 news.
     */
    Fragment fragment;

    public IndexTopInfoProviderView(Context context, Fragment fragment) {
        super(context);
        this.fragment = fragment;
        init(context);
    }

    public IndexTopInfoProviderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflates the layout with this view as its parent, so later findViewById calls search these
     * children. Only the market panel is looked up here; the grids and marquee are looked up when
     * bindInfo first runs.
     */
    void init(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.index_fragment_top_info_view, this);
        marketLayout = findViewById(R.id.index_market_ll);
    }

    /**
     * Returns this so calls can be chained, as bindMarketInfo does. The id must belong to a
     * TextView, or the cast throws.
     */
    IndexTopInfoProviderView setTextById(int viewId, String s) {
        ((TextView) findViewById(viewId)).setText(s);
        return this;
    }

    /**
     * Returns early on null. Listeners and icons are set again on every call, but each grid is
     * looked up and given its adapter only once, so a later call does not refresh the topics or
     * specials.
     */
    public void bindInfo(IndexInfoBean indexInfoBean) {
        if (indexInfoBean == null)
            return;
        loadIndexIcons();
        if (routerService == null) {
            routerService = new Router(context).create(RouterService.class);
        }
        findViewById(R.id.index_new_house).setOnClickListener(this);
        findViewById(R.id.index_second_house).setOnClickListener(this);
        findViewById(R.id.index_rent).setOnClickListener(this);
        findViewById(R.id.index_community).setOnClickListener(this);
        findViewById(R.id.index_market_ll).setOnClickListener(this);
        findViewById(R.id.index_map_house).setOnClickListener(this);
        findViewById(R.id.index_fragment_news_img).setOnClickListener(this);
        // First bind only: the span count equals the topic count so all topics share one row, e.g.
        // 4 topics give a 4-column grid. An empty list sets no layout manager and hides the grid.
        if (topicRecyclerView == null) {
            topicRecyclerView = findViewById(R.id.index_topic_rv);
            topicAdapter = new IndexTopicAdapter(indexInfoBean.getTopicList());
            if (indexInfoBean.getTopicList().size() > 0)
                topicRecyclerView.setLayoutManager(new GridLayoutManager(context, indexInfoBean.getTopicList().size()));
            topicRecyclerView.setFocusableInTouchMode(false);
            topicRecyclerView.requestFocus();
            topicRecyclerView.setAdapter(topicAdapter);
            topicRecyclerView.setVisibility(indexInfoBean.getTopicList().size() == 0 ? View.GONE : View.VISIBLE);
        }
        // Same one-time setup as the topic grid, with the special list. This path does not apply
        // the three-item cap that updateSpecials uses.
        if (specialRecyclerView == null) {
            specialRecyclerView = findViewById(R.id.index_special_rv);
            specialAdapter = new IndexSpecialAdapter(indexInfoBean.getSpecialList());
            if (indexInfoBean.getSpecialList().size() > 0)
                specialRecyclerView.setLayoutManager(new GridLayoutManager(context, indexInfoBean.getSpecialList().size()));
            specialRecyclerView.setFocusableInTouchMode(false);
            specialRecyclerView.requestFocus();
            specialRecyclerView.setAdapter(specialAdapter);
            specialRecyclerView.setVisibility(indexInfoBean.getSpecialList().size() == 0 ? View.GONE : View.VISIBLE);
        }
        if (marqueeView == null)
            marqueeView = (UPMarqueeView) findViewById(R.id.index_fragmeng_advert_tv1);

        // An empty news list leaves the marquee with whatever views it already holds.
        if (indexInfoBean.getNewsList().size() > 0) {
            views = new ArrayList<>();
            // Clears the old titles first, so rebinding replaces them instead of adding to them.
            marqueeView.removeAllViews();
            int size = indexInfoBean.getNewsList().size();
            for (int i = 0; i < size; ++i) {
                // Inflated with no parent; the marquee receives the finished views through
                // setViews below.
                View view = LayoutInflater.from(context).inflate(R.layout.index_fragment_top_advert_info_view, null);
                TextView titleView = view.findViewById(R.id.index_fragmeng_news_tv1);
                if (i < size) {
                    // Every element of the news list must be a NewsListForAppResponse.
                    final NewsListForAppResponse news = indexInfoBean.getNewsList().get(i);
                    titleView.setText("· " + news.getTitle());
                    titleView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Uses the first list image as the cover, or an empty string when the
                            // list is empty.
                            String imgUrl = "";
                            if (news.getListImg().size() > 0)
                                imgUrl = news.getListImg().get(0);
                            openNews(news.getType(), news.getId(), imgUrl, news.getPlayPath());
                        }
                    });
                }

                views.add(view);
            }
            // Hands over the whole list in one call after the loop has built every view.
            marqueeView.setViews(views);
        }
    }

    /**
     * Null hides the panel. A showFlag of 1 shows it and 0 hides it and returns. Any other value
     * hides the panel but still fills the texts below.
     */
    public void bindMarketInfo(IndexMarketInfoBean indexMarketInfoBean) {
        if (indexMarketInfoBean == null) {
            setMarketVisible(false);
            return;
        }
        if (routerService == null) {
            routerService = new Router(context).create(RouterService.class);
        }
        setMarketVisible(indexMarketInfoBean.getShowFlag() == 1);
        if (indexMarketInfoBean.getShowFlag() == 0)
            return;


        // The suffix is added only to a non-empty city name; an empty name stays empty.
        String cityName = CityManager.getInstance().getCityName();
        if (!TextUtils.isEmpty(cityName))
            cityName = cityName + "城市行情";
        setTextById(R.id.index_market_city_name_tv, cityName)
                .setTextById(R.id.index_market_time_tv, !TextUtils.isEmpty(indexMarketInfoBean.getToday()) ? "(" + indexMarketInfoBean.getToday() + ")" : "");
        // An empty price shows placeholder text and hides its unit label, so no unit sits beside
        // the placeholder.
        IndexBidwuUtil.setDinText(context, (TextView) findViewById(R.id.index_market_sell_house_price_tv), TextUtils.isEmpty(indexMarketInfoBean.getEsfMonthPrice()) ? "暂无数据" : indexMarketInfoBean.getEsfMonthPrice());
        findViewById(R.id.index_market_sell_house_price_unit_tv).setVisibility(TextUtils.isEmpty(indexMarketInfoBean.getEsfMonthPrice()) ? View.GONE : View.VISIBLE);
        IndexBidwuUtil.setDinText(context, (TextView) findViewById(R.id.index_market_news_house_price_tv), TextUtils.isEmpty(indexMarketInfoBean.getNewMonthPrice()) ? "暂无数据" : indexMarketInfoBean.getNewMonthPrice());
        findViewById(R.id.index_market_news_house_price_unit_tv).setVisibility(TextUtils.isEmpty(indexMarketInfoBean.getNewMonthPrice()) ? View.GONE : View.VISIBLE);
        // The month-on-month change values go to IndexBidwuUtil.setChangeRateText as they arrive,
        // with no empty check here.
        IndexBidwuUtil.setChangeRateText(context, (TextView) findViewById(R.id.index_market_sell_house_percent_tv), indexMarketInfoBean.getEsfPriceHuanbi());
        IndexBidwuUtil.setChangeRateText(context, (TextView) findViewById(R.id.index_market_news_house_percent_tv), indexMarketInfoBean.getNewPriceHuanbi());
    }

    /**
     * Does nothing before bindInfo has created the adapter, or when the list is null. The column
     * count follows the new size. An empty list hides the grid and keeps the previous layout
     * manager.
     */
    public void updateTopics(List<IndexBannerResponseBean.IndexBannerList> topicList) {
        if (topicAdapter != null && topicList != null) {
            if (topicList.size() > 0)
                topicRecyclerView.setLayoutManager(new GridLayoutManager(context, topicList.size()));
            topicAdapter.replaceData(topicList);
            topicRecyclerView.setVisibility(topicList.size() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    public void updateSpecials(List<IndexBannerResponseBean.IndexBannerList> specialList) {
        if (specialAdapter != null && specialList != null) {

            int size = specialList.size();

            // Caps the list at three items. For example, 5 specials become the first 3, shown in a
            // 3-column row. subList is a view backed by the caller's list.
            if (size > 3) {
                specialList = specialList.subList(0, 3);
            }
            if (specialList.size() > 0) {
                specialRecyclerView.setLayoutManager(new GridLayoutManager(context, specialList.size()));
            }
            specialAdapter.replaceData(specialList);
            specialRecyclerView.setVisibility(specialList.size() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Does nothing until bindInfo has looked up the marquee.
     */
    public void setMarqueeFlipping(boolean isFlipping) {
        if (marqueeView != null) {
            if (isFlipping)
                marqueeView.startFlipping();
            else
                marqueeView.stopFlipping();
        }
    }

    @Override
    public void onClick(View view) {
        // bindInfo registers this listener on seven views. The index_city and search branches run
        // only if other code attaches this listener to those views. Any other id only creates the
        // router.
        int viewId = view.getId();
        if (routerService == null) {
            routerService = new Router(context).create(RouterService.class);
        }
        if (viewId == R.id.index_city) {
            UIManager.getInstance().startMainActivity(context);
        } else if (viewId == R.id.index_et_search || viewId == R.id.index_search) {
            // Passes the enum constant's name as a string, as the other router calls do.
            routerService.openSearchAndRecommend(HouseTypeEnum.HOME_PAGE.name());
        } else if (viewId == R.id.index_new_house) {
            UIManager.getInstance().startNewHouseHomeActivity(context);
            ZhuGeTrack.getInstance().trackBean(context,
                    new ZhuGeTrackBean.TrackBeanBuilder("点击事件_首页_新房首页")
                            .setOperatingTime()
                            .setCityName("").build());
        } else if (viewId == R.id.index_second_house) {
            ZhuGeTrack.getInstance().trackBean(context,
                    new ZhuGeTrackBean.TrackBeanBuilder("点击事件_首页_二手房列表页")
                            .setOperatingTime()
                            .setCityName("").build());
            // Opens the list with a new, empty request, the same as the rent branch.
            routerService.openAllHouseListWithHead(HouseTypeEnum.SECOND_HOUSE.name(), true, new HouseListRequest(), "首页");
        } else if (viewId == R.id.index_rent) {
            ZhuGeTrack.getInstance().trackBean(context,
                    new ZhuGeTrackBean.TrackBeanBuilder("点击事件_首页_租房列表页")
                            .setOperatingTime()
                            .setCityName("").build());
            routerService.openAllHouseListWithHead(HouseTypeEnum.RENT_HOUSE.name(), true, new HouseListRequest(), "首页");
        } else if (viewId == R.id.index_community) {
            ZhuGeTrack.getInstance().trackBean(context,
                    new ZhuGeTrackBean.TrackBeanBuilder("点击事件_首页_小区列表页")
                            .setOperatingTime()
                            .setCityName("").build());
            routerService.openCommunityList("首页");
        } else if (viewId == R.id.index_market_ll) {
            UIManager.getInstance().startCityHouseMarketActivity(context);
            // Uses getContext() here where other branches use the stored context; both come from
            // the constructor argument.
            ZhuGeTrack.getInstance().trackBean(getContext(), new ZhuGeTrackBean.TrackBeanBuilder("点击事件_首页_城市行情")
                    .setOperatingTime()
                    .setCityName("").build());
        } else if (viewId == R.id.index_map_house) {
            routerService.openMapHouseFinderByType(HouseTypeEnum.SECOND_HOUSE.name(), "首页");
            ZhuGeTrack.getInstance().trackBean(context, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_首页_地图找房")
                    .setOperatingTime()
                    .setCityName("").build());
        } else if (viewId == R.id.index_fragment_news_img) {
            routerService.openMainPage(3);
        }
    }

    /**
     * Logs the click with the id as text, then routes by type: 0 opens the graphic page, 1 the
     * image-list dialog, 2 the horizontal video and 3 the vertical video. Any other type is only
     * logged.
     */
    public void openNews(int type, int id, String imgUrl, String playPath) {
        Bundle bundle = new Bundle();
        bundle.putInt("newsId", id);
        bundle.putString("imgUrl", imgUrl);
        if (routerService == null) {
            routerService = new Router(context).create(RouterService.class);
        }
        ZhuGeTrack.getInstance().trackBean(context, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_首页_懂房资讯")
                .setCityName("").setNewsId(id + "").setOperatingTime().build());
        switch (type) {
            case 0:
                routerService.openLookNewsGraphic(id, imgUrl);
                break;
            case 1:
                // The image list dialog is created by reflection from its class name
                try {
                    // The class is resolved by name at run time. If the class or its
                    // getInstance(Integer) method is missing, or the call throws, the stack trace
                    // is printed and nothing is shown.
                    Class<?> clz = Class.forName("com.brabetro.bidewucustom.lookmodule.fragment.NewImageListDialogFragment");
                    try {
                        // getInstance is invoked on a new instance made by the no-argument
                        // constructor. The int id is boxed to Integer to match the parameter type
                        // given to getMethod.
                        DialogFragment dialogFragment = (DialogFragment) clz.getMethod("getInstance", Integer.class)
                                .invoke(clz.newInstance(), id);
                        dialogFragment.show(fragment.getChildFragmentManager(), "NewImageListDialogFragment");
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                // imgUrl fills two argument positions, in both video branches.
                routerService.openHorizontalVideo(playPath, imgUrl, id, imgUrl);
                break;
            case 3:
                routerService.openVerticalVideo(playPath, imgUrl, id, imgUrl);
                break;
        }
    }

    /**
     * Reads the current city's page config from CityManager and loads up to five icons into image1
     * to image5, matched by index. Entries after the fifth are ignored. A missing entry or an
     * empty icon leaves that view as it was.
     */
    public void loadIndexIcons() {
        CityNewHousePageAndIndexPageEntity cityNewHousePageAndIndexPageEntity = CityManager.getInstance().getCityNewHousePageAndIndexPageEntity();
        if (cityNewHousePageAndIndexPageEntity != null
                && cityNewHousePageAndIndexPageEntity.indexpage != null
                && cityNewHousePageAndIndexPageEntity.indexpage.size() > 0) {
            if (!TextUtils.isEmpty(cityNewHousePageAndIndexPageEntity.indexpage.get(0).icon))
                IndexBidwuUtil.loadImage(context, CityManager.getInstance().getCityNewHousePageAndIndexPageEntity().indexpage.get(0).icon, (ImageView) findViewById(R.id.image1));
            if (cityNewHousePageAndIndexPageEntity.indexpage.size() > 1 && !TextUtils.isEmpty(cityNewHousePageAndIndexPageEntity.indexpage.get(1).icon))
                IndexBidwuUtil.loadImage(context, CityManager.getInstance().getCityNewHousePageAndIndexPageEntity().indexpage.get(1).icon, (ImageView) findViewById(R.id.image2));
            if (cityNewHousePageAndIndexPageEntity.indexpage.size() > 2 && !TextUtils.isEmpty(cityNewHousePageAndIndexPageEntity.indexpage.get(2).icon))
                IndexBidwuUtil.loadImage(context, CityManager.getInstance().getCityNewHousePageAndIndexPageEntity().indexpage.get(2).icon, (ImageView) findViewById(R.id.image3));
            if (cityNewHousePageAndIndexPageEntity.indexpage.size() > 3 && !TextUtils.isEmpty(cityNewHousePageAndIndexPageEntity.indexpage.get(3).icon))
                IndexBidwuUtil.loadImage(context, CityManager.getInstance().getCityNewHousePageAndIndexPageEntity().indexpage.get(3).icon, (ImageView) findViewById(R.id.image4));
            if (cityNewHousePageAndIndexPageEntity.indexpage.size() > 4 && !TextUtils.isEmpty(cityNewHousePageAndIndexPageEntity.indexpage.get(4).icon))
                IndexBidwuUtil.loadImage(context, CityManager.getInstance().getCityNewHousePageAndIndexPageEntity().indexpage.get(4).icon, (ImageView) findViewById(R.id.image5));
        }
    }

    /**
     * Uses GONE, not INVISIBLE, so a hidden panel takes no space in the layout.
     */
    void setMarketVisible(boolean isVisible) {
        if (marketLayout != null) {
            marketLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

}
