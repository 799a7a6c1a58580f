/*
 * A RelativeLayout that inflates index_fragment_top_banner_view and drives the home-page banner
 * together with an ArcView passed in from outside. bindBanner stores the bean and finds the Banner
 * once. It starts the banner with images, a Glide image loader and a click handler, or updates it
 * with the list, and then always calls applyArcColor. applyArcColor does nothing until banner,
 * bean and arc view are all set. It colours the arc with the first item's backcolor and installs a
 * page listener that recolours the arc on each page change.
 */
package com.brabetro.bidewucustom.indexmodule.adapter.provider.index;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.brabetro.bidewucustom.commonbusiness.base.html.HtmlUtils;
import com.brabetro.bidewucustom.commonbusiness.base.view.ArcView;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.bean.index.IndexBannerBean;
import com.brabetro.bidewucustom.indexmodule.util.BannerGlideImageLoader;
import com.brabetro.bidewucustom.indexmodule.util.UIManager;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;

/**
 * desc   : 首页中的banner
 */


public class IndexBannerProviderView extends RelativeLayout {

    /**
     * Looked up in bindBanner the first time a non-null bean arrives; it stays null until then.
     */
    Banner banner;
    /**
     * Taken from the first non-null ArcView passed to applyArcColor. Later arguments do not
     * replace it.
     */
    ArcView arcView;
    Context context;

    // 用于刷新背景颜色
    IndexBannerBean bannerBean;

    public IndexBannerProviderView(Context context) {
        super(context);
        init(context);
    }

    public IndexBannerProviderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors run this. Passing this as the root attaches the inflated layout to this
     * view.
     */
    void init(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.index_fragment_top_banner_view, this);
    }

    /**
     * Returns quietly if banner, bean or the argument is null, so it has an effect only after
     * bindBanner has run with a non-null bean.
     */
    void applyArcColor(ArcView arcView) {
        if (banner == null) {
            return;
        }
        if (bannerBean == null) {
            return;
        }
        if (arcView == null) {
            return;
        }
        if (this.arcView == null) {
            this.arcView = arcView;
        }
        // The arc starts with the first item's colour, or colors[0] when it is empty.
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        if (bannerBean.getList().size() > 0) {
            String successBackcolor = bannerBean.getList().get(0).getBackcolor();
            successBackcolor = TextUtils.isEmpty(successBackcolor) ? colors[0] : successBackcolor;
            int color = Color.parseColor(successBackcolor);
            this.arcView.setGradientColors(color, color);
        }
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                if (bannerBean.getList().size() > 0) {
                    // The page position indexes the bean's list directly. With three items that
                    // have empty backcolor, page 0 falls back to "#D5D5D5" and pages 1 and 2 fall
                    // back to "#C0AD6E".
                    String successBackcolor = bannerBean.getList().get(position).getBackcolor();
                    successBackcolor = TextUtils.isEmpty(successBackcolor) ? colors[position == 0 ? 0 : 1] : successBackcolor;
                    int color = Color.parseColor(successBackcolor);
                    IndexBannerProviderView.this.arcView.setGradientColors(color, color);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Fallback arc colours: index 0 for the first page and index 1 for every other page.
     */
    String[] colors = {"#D5D5D5", "#C0AD6E"};


    /**
     * Binds the banner data and then refreshes the arc colour. A null bean empties a banner that
     * was already found.
     */
    public void bindBanner(IndexBannerBean bean, ArcView arcView) {
        if (bean != null) {
            this.bannerBean = bean;
            if (banner == null) {
                banner = findViewById(R.id.indet_top_banner);
            }

            // A non-empty list is configured and started. An empty list only passes the list to
            // update.
            if (bean.getList().size() > 0) {
                banner
                        .setImages(bean.getList())
                        .setImageLoader(new BannerGlideImageLoader())
                        .setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int i) {

                                // The click index i starts at zero and is reported as i + 1, so
                                // the first banner is tracked as "1". The click then opens that
                                // item's URL in an HTML page of the title-loading type.
                                ZhuGeTrack.getInstance().trackBean(context,
                                        new ZhuGeTrackBean.TrackBeanBuilder("点击事件_首页_banner")
                                                .setBrannId("" + (i + 1))
                                                .setOperatingTime()
                                                .setCityName("")
                                                .build());

                                UIManager.getInstance().openHtmlPage(context,
                                        bean.getList().get(i).getUrl(),
                                        HtmlUtils.HtmlActivityType.TITLE_LOADING_TYPE,
                                        "首页-banner");
                            }
                        })
                        .start();
            } else {
                banner.update(bean.getList());
            }
        } else {
            // A null bean leaves bannerBean at its previous value, so applyArcColor below can
            // still colour the arc from the old list.
            if (banner != null) {
                banner.update(new ArrayList<>());
            }

        }
        // Runs on every path, including a null bean and an empty list.
        applyArcColor(arcView);
    }

}
