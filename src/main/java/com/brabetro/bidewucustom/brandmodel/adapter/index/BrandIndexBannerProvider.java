/*
 * Shows a banner row in a multi-type list. convert casts each item to BrandIndexBannerBean and
 * passes it to bindBanner. bindBanner first replaces the bean's list with ten generated strings.
 * It then sets up a horizontal indicator list and an auto-playing banner that draws one fixed
 * image per entry. A page-change listener keeps the caption text and the indicator selection in
 * step with the visible page. The provider fields hold the views last set up, so setup runs again
 * only when a holder brings different views.
 */
package com.brabetro.bidewucustom.brandmodel.adapter.index;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.brabetro.bidewucustom.brandmodel.R;
import com.brabetro.bidewucustom.brandmodel.adapter.BrandIndexBannerIndicatorAdapter;
import com.brabetro.bidewucustom.brandmodel.bean.index.BrandIndexBaseBean;
import com.brabetro.bidewucustom.brandmodel.bean.index.BrandIndexBannerBean;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/*****************************************************************************************************************
 * 模块名:品牌动态首页 circles
 * 功能说明:首页数据Provider
 ****************************************************************************************************************/

public class BrandIndexBannerProvider extends BaseItemProvider {
    /**
     * The views and adapter come from the last holder this provider set up, and the provider keeps
     * them until it binds another holder.
     */
    RecyclerView recyclerView;
    Banner banner;
    BrandIndexBannerIndicatorAdapter indicatorAdapter;


    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        // An item routed here that is not a BrandIndexBannerBean throws ClassCastException at this
        // cast.
        bindBanner(helper, (BrandIndexBannerBean) data, position);
    }

    @Override
    public int viewType() {
        // The multi-type adapter sends items whose type equals BRAND_INDEX_3 to this provider.
        return BrandIndexBaseBean.BRAND_INDEX_3;
    }

    @Override
    public int layout() {
        return R.layout.brand_activity_index_fragment_banner_view;
    }

    /**
     * Setup runs for each holder other than the one last set up. Later binds to the same holder
     * leave the banner and indicator as configured.
     */
    public void bindBanner(BaseViewHolder holder, BrandIndexBannerBean bean, int position) {
        // Each bind overwrites the bean's list with "aaaa:0" through "aaaa:9", so any list the
        // bean already held is discarded.
        List<String> list = new ArrayList<>();
        for (int i =0 ;i<10;i++){
            list.add("aaaa:"+i);
        }
        bean.setList(list);
        // This is a reference comparison: a recycled holder that returns the same RecyclerView
        // skips the whole block.
        if (recyclerView != holder.getView(R.id.brand_banner_rv)) {
            recyclerView = holder.getView(R.id.brand_banner_rv);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            indicatorAdapter = new BrandIndexBannerIndicatorAdapter();
            // The indicator shares the banner's list instance, so both show the same ten entries.
            indicatorAdapter.setNewData(bean.getList());
            indicatorAdapter.setSelectedPosition(0);
            recyclerView.setAdapter(indicatorAdapter);
        }
        if (banner != holder.getView(R.id.brand_banner)){
            banner = holder.getView(R.id.brand_banner);
            // The caption starts at entry 0, matching the banner's first page before any page
            // change fires.
            holder.setText(R.id.tv_banner,bean.getList().get(0));
            banner.setBannerStyle(0).isAutoPlay(true).setImages(bean.getList())
                    .setImageLoader(new ImageLoader()
                    {
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView)
                        {
                            // The path argument is ignored, so every page shows the same mipmap
                            // background whatever its list entry holds.
                            imageView.setBackgroundResource(R.mipmap.zj_zy_zydotrent_picze);
                        }
                    }).start();

            // The listener captures the holder and bean from this bind, and later binds to the
            // same holder do not replace it.
            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // The size check keeps get(i) inside the list; with ten entries, pages 0 to 9
                    // all pass.
                    if (bean != null & bean.getList().size() > i){
                        holder.setText(R.id.tv_banner,bean.getList().get(i));
                    }

                    if (indicatorAdapter != null) {
                        // The adapter stores the new selection and then redraws every row, so the
                        // previously highlighted dot is reset as well.
                        indicatorAdapter.setSelectedPosition(i);
                        indicatorAdapter.notifyDataSetChanged();

                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }


    }
}
