/*
 * Binds one user comment per row, with comment text that can expand and collapse, and keeps each
 * row's expand state when views are recycled. Each bind tags the text view with its adapter
 * position and registers this adapter as its listener. onExpand and onCollapse then save the
 * view's state under that tag in expandStates, and the next bind of that position passes the state
 * to bindText. Rows also show a circular avatar, a date, an optional three-column image grid, and
 * a divider that is hidden on the first row.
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
import com.brabetro.bidewucustom.commonbusiness.base.view.GlideCircleTransform;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.bean.UserReviewBean;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;
import com.brabetro.bidewucustom.findmodule.view.ExpandableMyTextView;
import com.brabetro.bidewucustom.findmodule.view.MyNoScrollGridLayoutManager;

import java.util.List;

public class NewHouseDetailReviewUserAdapter extends BaseQuickAdapter implements ExpandableMyTextView.OnExpandListener {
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
        // The cast means the backing list must hold only UserReviewBean.DataBean items.
        bindReview(helper, (UserReviewBean.DataBean) item);
    }

    public interface CallBack {
        void onPositionSelected(int position);

        void onCallPhone(String phoneNumber);
    }

    public NewHouseDetailReviewUserAdapter(@Nullable List<UserReviewBean.DataBean> data, int imageSize) {
        super(R.layout.find_new_house_new_review_user_adapter_item, data);
        this.imageSize = imageSize;
    }

    protected void bindReview(BaseViewHolder helper, UserReviewBean.DataBean item) {
        ImageView iv_right = (ImageView) helper.getView(R.id.icon);
        TextView user_name = (TextView) helper.getView(R.id.user_name);

        String review = item.getComment();
        ExpandableMyTextView tv_review = (ExpandableMyTextView) helper.getView(R.id.find_expand_text_view);

        // This position is the key for both the view tag and the saved expand state.
        int position = helper.getAdapterPosition();
        //首次绑定时获取文本宽度
        if (textWidth == 0) {
            // The width exists only after layout, so it is read in a posted task. Rows bound
            // before it runs get 0, and each bind that still sees 0 posts another read.
            tv_review.post(new Runnable() {
                @Override
                public void run() {
                    textWidth = tv_review.getWidth();
                }
            });
        }
        // Rewritten on each bind because the view may be recycled from another position.
        tv_review.setTag(position);
        tv_review.setExpandListener(this);
        //用SparseArray保存View 的expand状态
        Integer state = expandStates.get(position);
        // A position with no saved entry starts in state 0.
        tv_review.bindText(review, textWidth, state == null ? 0 : state);
        helper.setText(R.id.tv_date, FindBidewuUtil.toDateOnly(item.getCreateTime()));
        loadAvatar(item.getAvatar(), iv_right);
        user_name.setText(item.getUserName());
        // Setting both branches keeps a recycled row from keeping the other row's divider
        // visibility.
        if (helper.getAdapterPosition() == 0) {
            helper.getView(R.id.line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
        }
        //加载图片
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.rv_image);
        // The grid is rebuilt on each bind, and it is set GONE when there are no images so old
        // images do not carry over.
        if (item.getCommentImage().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            NewHouseDetailReviewActivityImageAdapter adapter = new NewHouseDetailReviewActivityImageAdapter(item.getCommentImage(), imageSize);
            recyclerView.setLayoutManager(new MyNoScrollGridLayoutManager(mContext, 3));
            recyclerView.setAdapter(adapter);
            recyclerView.setFocusableInTouchMode(false);
            recyclerView.requestFocus();
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    public void loadAvatar(String path, ImageView imageView) {
        // Builds a square thumbnail URL from path and crops the image to a circle, with a
        // placeholder shown while it loads.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.mipmap.find_load_default_people)
                .transform(new GlideCircleTransform(mContext));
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
        // Dropping the states with the data keeps old expand states off new rows at the same
        // positions.
        expandStates.clear();
    }

    @Override
    public void onExpand(ExpandableMyTextView tv) {
        // Only tags that bindReview set as an Integer position are recorded, and expand and
        // collapse both save the current state.
        Object tag = tv.getTag();
        if (tag != null && tag instanceof Integer) {
            expandStates.put(((Integer) tag), tv.getExpandState());
        }
    }

    @Override
    public void onCollapse(ExpandableMyTextView tv) {
        Object tag = tv.getTag();
        if (tag != null && tag instanceof Integer) {
            expandStates.put(((Integer) tag), tv.getExpandState());
        }
    }
}
