/*
 * Shows banner items as a rounded image with two title lines. The typeName given at construction
 * picks which event a tap logs, and every tap then opens the item's url in the HTML activity.
 * Items must be IndexBannerList or the cast in convert throws.
 */
package com.brabetro.bidewucustom.indexmodule.adapter.provider.index;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.base.html.HtmlUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.GlideUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.bean.IndexBannerResponseBean;
import com.brabetro.bidewucustom.indexmodule.util.UIManager;

import java.util.List;

public class IndexTypeAStrAdpater extends BaseQuickAdapter {

    /**
     * Compared with four fixed strings on each click. Any other value logs no event, but the page
     * still opens.
     */
    String typeName;

    public IndexTypeAStrAdpater(@Nullable List<IndexBannerResponseBean.IndexBannerList> data, String typeName) {
        super(R.layout.index_fragment_title_str_adapter_view, data);
        this.typeName = typeName;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (IndexBannerResponseBean.IndexBannerList) item);
    }

    protected void bindItem(final BaseViewHolder helper, final IndexBannerResponseBean.IndexBannerList item) {
        // The corner radius is 2dp, converted to pixels for the current screen density.
        GlideUtils.getInstance().loadRoundImage(mContext, item.getImg(), (ImageView) helper.getView(R.id.index_fragment_title_img), SizeUtils.dp2px(2.0F));
        helper.setText(R.id.index_fragment_title_tv1, item.getTitle1())
                .setText(R.id.index_fragment_title_tv2, item.getTitle2());

        helper.getView(R.id.index_fragment_title_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaces a null or empty name with an empty string so the equals calls below
                // cannot throw. This writes the field, so later clicks see the empty string too.
                if (TextUtils.isEmpty(typeName)) typeName = "";
                // Each branch sends the matching event and a click location made of the name plus
                // the 1-based position, e.g. the second cell gives the name followed by 2.
                if (typeName.equals("优选租房")) {
                    ZhuGeTrack.getInstance().trackBean(mContext, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_首页_优选租房")
                            .setOperatingTime().setCityName("").setClickLocal("优选租房" + (helper.getAdapterPosition() + 1)).build());
                } else if (typeName.equals("优选二手房")) {
                    ZhuGeTrack.getInstance().trackBean(mContext, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_首页_优选二手房")
                            .setOperatingTime().setClickLocal("优选二手房" + (helper.getAdapterPosition() + 1)).setCityName("").build());
                } else if (typeName.equals("优选新房")) {
                    ZhuGeTrack.getInstance().trackBean(mContext, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_首页_优选新房")
                            .setOperatingTime().setCityName("").setClickLocal("优选新房" + (helper.getAdapterPosition() + 1)).build());
                }
                // This is a separate if, outside the else-if chain. The names differ, so at most
                // one event is logged per tap.
                if (typeName.equals("推荐专题"))
                    ZhuGeTrack.getInstance().trackBean(mContext,
                            new ZhuGeTrackBean.TrackBeanBuilder("点击事件_首页_推荐专题").setOperatingTime()
                                    .setCityName("").setClickLocal("推荐专题" + (helper.getAdapterPosition() + 1)).build());

                // The url is passed as it is, with no empty or prefix check. The same page label
                // is used for every typeName.
                String url = item.getUrl();
                UIManager.getInstance().startHtmlActivity(mContext, url,
                        HtmlUtils.HtmlActivityType.TITLE_LOADING_TYPE, "首页-点击推荐专题");
            }
        });

    }
}
