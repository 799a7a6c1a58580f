/*
 * Binds topic banner items to image cells. It loads each image with Glide, and on a tap opens the
 * item's url as an in-app route or a web page. It then logs an event with the cell's 1-based
 * position.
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
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.bean.IndexBannerResponseBean;
import com.brabetro.bidewucustom.indexmodule.util.UIManager;

import java.util.List;

/**
 * A raw BaseQuickAdapter: every item must be an IndexBannerList, or the cast in convert throws.
 */
public class IndexTopicAdapter extends BaseQuickAdapter {

    public IndexTopicAdapter(@Nullable List topicList) {
        super(R.layout.index_fragment_top_info_topic_view, topicList);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindTopic(helper, (IndexBannerResponseBean.IndexBannerList) item);
    }

    protected void bindTopic(final BaseViewHolder helper, final IndexBannerResponseBean.IndexBannerList item) {

        Glide.with(mContext).load(item.getImg()).into((ImageView)
                helper.getView(R.id.index_fragment_info_topic_img));
        helper.getView(R.id.index_fragment_info_topic_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty url makes the tap a no-op, and no event is logged.
                if (TextUtils.isEmpty(item.getUrl()))
                    return;
                // Position is 1-based, so the first cell gives the suffix 1.
                String trackName = "首页-四大主题专区icon"+(helper.getAdapterPosition()+1);
                // A url with neither prefix opens nothing but is still logged below.
                if (item.getUrl().startsWith("dfrouter")) {
                    RouterManager.getInstance().openRoute(mContext, item.getUrl(), trackName);
                } else if (item.getUrl().startsWith("http")) {
                    UIManager.getInstance().startHtmlActivity(mContext, item.getUrl(),
                            HtmlUtils.HtmlActivityType.TITLE_LOADING_TYPE, "首页-四大主题专区");
                }
                ZhuGeTrack.getInstance().trackBean(mContext,
                        new ZhuGeTrackBean.TrackBeanBuilder("点击事件_首页_懂房帝广告")
                                .setOperatingTime()
                                .setCityName("")
                                .setAdvertising(helper.getAdapterPosition() + 1 + "").build());
            }
        });
    }
}
