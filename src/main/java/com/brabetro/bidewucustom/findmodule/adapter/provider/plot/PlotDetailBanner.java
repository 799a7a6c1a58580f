package com.brabetro.bidewucustom.findmodule.adapter.provider.plot;

import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.brabetro.bidewucustom.commonbusiness.base.view.recycler.PagerLayoutManager;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotBannerBean;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotBaseBean;
import com.brabetro.bidewucustom.findmodule.view.HorizontalRecyclerView;

/**
 * Binds the plot photo banner as a horizontal pager with a "current/total" counter. Views, adapter
 * and count are cached per bound banner view, so later binds with another bean into the same view
 * don't change the photos or the total.
 */
public class PlotDetailBanner extends BaseItemProvider {

    HorizontalRecyclerView bannerRecycler;
    PlotDetailBannerAdapter bannerAdapter;
    TextView imageCountText;
    int photoCount=0;

    @Override
    public int viewType() {
        return PlotBaseBean.PLOT_DETAIL_BANNER;
    }

    @Override
    public int layout() {
        return R.layout.find_activity_plot_detail_info_banner;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        bindBanner(helper, (PlotBannerBean) item, position);
    }

    public void bindBanner(BaseViewHolder holder, PlotBannerBean bean, int position) {
        HorizontalRecyclerView recycler = holder.getView(R.id.find_activity_plot_banner_rv);
        if (bannerRecycler != recycler) {
            bannerRecycler = recycler;
            imageCountText = null;
            bannerAdapter = null;
        }
        if(imageCountText==null){
            imageCountText=holder.getView(R.id.find_activity_plot_banner_image_count_tv);
            // The total is fixed here from the bean first bound to this view, and the counter starts at
            // "1/total".
            photoCount= bean.getPhoto().size();
            imageCountText.setText("1/"+photoCount);
        }
        if (bannerAdapter == null) {
            bannerAdapter = new PlotDetailBannerAdapter(bean.getPhoto());
            PagerLayoutManager pagerLayoutManager=new PagerLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            bannerRecycler.setLayoutManager(pagerLayoutManager);
            bannerRecycler.setAdapter(bannerAdapter);
            pagerLayoutManager.setOnViewPagerListener(new PagerLayoutManager.OnViewPagerListener() {
                @Override
                public void onInitComplete() {

                }

                @Override
                public void onPageSelected(int position, boolean isBottom) {
                    // The position is zero-based, so the third of five photos shows "3/5".
                    imageCountText.setText(position+1+"/"+photoCount);
                }

                @Override
                public void onPageRelease(boolean isNext, int position) {

                }
            });
        }

    }


}
