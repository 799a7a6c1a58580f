/*
 * Binds one review per row into a list whose review text can expand and collapse, and keeps each
 * row's expand state when views are recycled. During a bind, the row's adapter position is stored
 * as the text view's tag, and this adapter becomes the view's expand listener. onExpand and
 * onCollapse read that tag back and save the view's current state in expandStates. The next bind
 * of the same position passes the saved state to bindText. The text width is read from a bound row
 * and shared by all rows, and tapping the consultant name passes that item's phone number to the
 * registered CallBack.
 */
package com.brabetro.bidewucustom.findmodule.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.base.view.GlideRoundTransform;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.bean.ReviewProjdealBean;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;
import com.brabetro.bidewucustom.findmodule.view.ExpandableMyTextView;
import com.brabetro.bidewucustom.findmodule.view.MyNoScrollGridLayoutManager;

import java.util.List;

public class NewHouseDetailReviewProjdealAdapter extends BaseQuickAdapter implements ExpandableMyTextView.OnExpandListener {
    /**
     * 保存评论扩展情况
     */
    private SparseArray<Integer> expandStates = new SparseArray<>();
    /**
     * 每条评论文本的宽度
     */
    private int textWidth;
    /**
     * Passed unchanged to each row's image grid adapter.
     */
    int imageSize;
    CallBack callBack;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast means the backing list must hold only ReviewProjdealBean.DataBean items.
        bindReview(helper, (ReviewProjdealBean.DataBean) item);
    }

    public interface CallBack {
        void onPositionSelected(int position);

        void onCallPhone(String phoneNumber);
    }

    public NewHouseDetailReviewProjdealAdapter(@Nullable List<ReviewProjdealBean.DataBean> data, int imageSize) {
        super(R.layout.find_new_house_new_review_projdeal_adapter_item, data);
        this.imageSize = imageSize;
    }

    protected void bindReview(BaseViewHolder helper, ReviewProjdealBean.DataBean item) {
        ImageView iv_icon = (ImageView) helper.getView(R.id.icon);
        TextView user_name = (TextView) helper.getView(R.id.user_name);

        String review = item.getReview();
        ExpandableMyTextView tv_review = (ExpandableMyTextView) helper.getView(R.id.find_expand_text_view);

        // This position keys both the view tag and the expandStates lookup, so the saved state
        // follows the position, not the item.
        int position = helper.getAdapterPosition();
        //首次绑定时获取文本宽度
        if (textWidth == 0) {
            // The width is only known after layout, so it is read in a posted task. Rows bound
            // before that task runs get a width of 0, and each bind that still sees 0 posts
            // another read.
            tv_review.post(new Runnable() {
                @Override
                public void run() {
                    textWidth = tv_review.getWidth();
                }
            });
        }

        // Views are recycled, so the tag is rewritten on every bind. That way the expand and
        // collapse callbacks report the row the view now shows.
        tv_review.setTag(position);
        tv_review.setExpandListener(this);
        //用SparseArray保存View 的expand状态
        Integer state = expandStates.get(position);
        // With no saved entry the state is 0. A row expanded at position 4 and rebound at position
        // 4 gets its saved state instead.
        tv_review.bindText(review, textWidth, state == null ? 0 : state);
        loadPortrait(item.getCustomerPortrait(), iv_icon);
        user_name.setText(item.getCustomerName());

        helper.setText(R.id.tv_time, FindBidewuUtil.toDateOnly(item.getCreateTime()))
                .setText(R.id.tv_house_info, item.getLayoutName())
                .setText(R.id.tv_consulting_user, item.getConsultantsName());
        //加载图片
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.rv_image);
        // The grid adapter and three-column layout manager are rebuilt on every bind. With no
        // paths the grid is set GONE, so a recycled row does not keep the previous item's images.
        if (item.getImagePaths().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            NewHouseDetailReviewActivityImageAdapter adapter = new NewHouseDetailReviewActivityImageAdapter(item.getImagePaths(), imageSize);
            recyclerView.setLayoutManager(new MyNoScrollGridLayoutManager(mContext, 3));
            recyclerView.setAdapter(adapter);
            recyclerView.setFocusableInTouchMode(false);
            recyclerView.requestFocus();
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind, so a recycled row reports the current item's
        // number. Nothing happens until setCallBack has been given a non-null callback.
        helper.getView(R.id.tv_consulting_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.onCallPhone(item.getConsultantsPhone());
                }
            }
        });
    }

    public void loadPortrait(String path, ImageView imageView) {
        // Loads a square thumbnail URL built from path, with rounded corners and a default-person
        // placeholder. Glide caches the transformed resource on disk.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.mipmap.find_load_default_people)
                .transform(new GlideRoundTransform(mContext));
        Glide.with(mContext).load(FindBidewuUtil.buildSquareThumbnailUrl(path)).apply(options).into(imageView);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Empties the backing list and expandStates. No change notification is sent.
     */
    public void clearData() {
        getData().clear();
        // Clearing both together keeps saved states from being applied to whatever rows later take
        // the same positions.
        expandStates.clear();
    }

    @Override
    public void onExpand(ExpandableMyTextView tv) {
        // The type check skips any view whose tag bindReview did not set to a position.
        Object tag = tv.getTag();
        if (tag != null && tag instanceof Integer) {
            expandStates.put(((Integer) tag), tv.getExpandState());
        }
    }

    @Override
    public void onCollapse(ExpandableMyTextView tv) {
        // Collapse saves the state the same way as expand, so the saved value is always the view's
        // latest toggle.
        Object tag = tv.getTag();
        if (tag != null && tag instanceof Integer) {
            expandStates.put(((Integer) tag), tv.getExpandState());
        }
    }
}
