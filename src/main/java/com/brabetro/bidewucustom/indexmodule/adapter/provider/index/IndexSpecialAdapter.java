/*
 * Shows up to three banner images in a list. Each tap opens the banner's link, either as an in-app
 * route or as a web page, chosen by the URL prefix, and pageTitle is passed along to the router.
 */
package com.brabetro.bidewucustom.indexmodule.adapter.provider.index;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.base.html.HtmlUtils;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.bean.IndexBannerResponseBean;
import com.brabetro.bidewucustom.indexmodule.util.UIManager;

import java.util.List;

public class IndexSpecialAdapter extends BaseQuickAdapter<IndexBannerResponseBean.IndexBannerList, BaseViewHolder> {

    String pageTitle;

    public IndexSpecialAdapter(@Nullable List<IndexBannerResponseBean.IndexBannerList> data) {
        // Defaults pageTitle to the home-page label.
        this(data, "首页");
    }

    public IndexSpecialAdapter(@Nullable List<IndexBannerResponseBean.IndexBannerList> data, String pageTitle) {
        super(R.layout.index_fragment_top_info_special_view, data);
        this.pageTitle = pageTitle;
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexBannerResponseBean.IndexBannerList item) {
        bindBanner(helper, item);
    }

    protected void bindBanner(BaseViewHolder helper, final IndexBannerResponseBean.IndexBannerList banner) {
        // The image load is skipped when the URL is null or empty, so the recycled view keeps
        // whatever it showed before.
        if (!TextUtils.isEmpty(banner.getImg())) {
            Glide.with(mContext).load(banner.getImg()).into((ImageView) helper.getView(R.id.index_fragment_info_special_img));
        }
        helper.getView(R.id.index_fragment_info_special_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // URLs that begin with "dfrouter" go to the router, those that begin with "http"
                // (including "https") open a web page, and any other non-empty URL is ignored.
                if (TextUtils.isEmpty(banner.getUrl())) {
                    return;
                }
                if (banner.getUrl().startsWith("dfrouter")) {
                    RouterManager.getInstance().openRoute(mContext, banner.getUrl(), pageTitle);
                } else if (banner.getUrl().startsWith("http")) {
                    UIManager.getInstance().startHtmlActivity(mContext, banner.getUrl(), HtmlUtils.HtmlActivityType.TITLE_LOADING_TYPE, "首页");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the visible count at three: five banners show only the first three, and a null list
        // shows none.
        int count = mData == null ? 0 : mData.size();
        if (count > 3) {
            count = 3;
        }
        return count;
    }
}
