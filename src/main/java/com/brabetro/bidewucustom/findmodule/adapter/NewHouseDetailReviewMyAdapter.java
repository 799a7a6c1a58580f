/*
 * Binds the current user's own reviews: expandable comment text, date, project name, and an image
 * grid from the review's image list. Expand states are stored per adapter position in expandStates
 * through the OnExpandListener callbacks and applied again on each bind. clearData empties both
 * the list and the states. Binding here sets no avatar, name or call button, unlike the public
 * review adapter.
 */
package com.brabetro.bidewucustom.findmodule.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.commonbusiness.base.view.GlideCircleTransform;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.bean.UserReviewBean;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;
import com.brabetro.bidewucustom.findmodule.view.ExpandableMyTextView;
import com.brabetro.bidewucustom.findmodule.view.MyNoScrollGridLayoutManager;

import java.util.List;

/**
 * 新房详情我的口碑
 */

public class NewHouseDetailReviewMyAdapter extends BaseQuickAdapter implements ExpandableMyTextView.OnExpandListener {
    /**
     * Maps a position to its last reported expand state; a missing position binds as state 0.
     */
    private SparseArray<Integer> expandStates = new SparseArray<>();

    public NewHouseDetailReviewMyAdapter(@Nullable List<UserReviewBean.DataBean> data,int width) {
        super(R.layout.find_new_house_new_review_my_adapter_item, data);
        containerWidth=width;
         // 8dp and 10dp converted to pixels for the current screen density.
         smallGap=SizeUtils.dp2px(8f);
         largeGap=SizeUtils.dp2px(10f);
    }

    int  smallGap;
    int largeGap;
    /**
     * Measured width of the text view, 0 until the Runnable posted on the first bind has run.
     */
    private int itemWidth;

    int containerWidth;

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindMyReview(holder,(UserReviewBean.DataBean) item);
    }

    protected void bindMyReview(BaseViewHolder holder , final  UserReviewBean.DataBean review){
        String reviewContent=review.getComment();
        final ExpandableMyTextView  expandableTextView=(ExpandableMyTextView)holder.getView(R.id.find_expand_text_view);
        // This position goes into the view's tag so the expand callbacks update the right key.
        int position = holder.getAdapterPosition();
        // Width is read after layout, so rows bound before the Runnable runs pass 0 to updateText.
        if(this.itemWidth==0){
            expandableTextView.post(new Runnable() {
                @Override
                public void run() {
                  itemWidth=expandableTextView.getWidth();
                }
            });
        }

        expandableTextView.setTag(position);
        expandableTextView.setExpandListener(this);
        Integer savedState = expandStates.get(position);
        int expandState = savedState == null ? 0 : savedState;
        // Applying the stored state keeps a recycled row expanded or collapsed as the user left
        // it.
        expandableTextView.updateText(reviewContent, itemWidth, expandState);

      // setText returns the holder, so both texts are set in one chain; toDateOnly reduces the
      // creation time to a date.
      holder.setText(R.id.tv_date, FindBidewuUtil.toDateOnly(review.getCreateTime())).setText(R.id.tv_house_name,review.getProjName());




      // The divider is hidden only on the first row and shown on all others.
      if(holder.getAdapterPosition()==0){
          holder.getView(R.id.line).setVisibility(View.GONE);
      }else {
          holder.getView(R.id.line).setVisibility(View.VISIBLE);
      }



        final RecyclerView rv= (RecyclerView) holder.getView(R.id.rv_image);

        // getCommentImage must not be null because size() is called on it directly; an empty list
        // hides the grid.
        if(review.getCommentImage().size()>0){

            rv.setVisibility(View.VISIBLE);
            // A new image adapter is made on each bind; it shows at most nine of the images and
            // sizes its cells from containerWidth.
            NewHouseDetailReviewActivityImageAdapter adapter=new NewHouseDetailReviewActivityImageAdapter(review.getCommentImage(),containerWidth);
            // Span count 3 gives three image columns.
            MyNoScrollGridLayoutManager layoutManager=new MyNoScrollGridLayoutManager(mContext,3);
            rv.setLayoutManager(layoutManager);
      rv.setAdapter(adapter);
            rv.setFocusableInTouchMode(false);

           rv.requestFocus();

        }else {
           rv.setVisibility(View.GONE);
        }
    }

    public void loadAvatar(String url, ImageView icon){
        //加载圆形图片：
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.mipmap.find_load_default_people)
                .transform(new GlideCircleTransform(mContext));
        Glide.with(mContext).load(FindBidewuUtil.buildSquareThumbnailUrl(url)).apply(options).into(icon);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    CallBack callBack;

    public interface CallBack {
        public void onItemClick(int position);

        public void onCallPhone(String mobile);
    }

    /**
     * Both callbacks store view.getExpandState under the Integer tag set during bind; a view
     * without one is ignored.
     */
    @Override
    public void onExpand(ExpandableMyTextView view) {
        Object object = view.getTag();
        if(object !=null && object instanceof Integer){
            expandStates.put((Integer)object, view.getExpandState());
        }
    }

    @Override
    public void onCollapse(ExpandableMyTextView view) {
        Object object = view.getTag();
        if(object !=null && object instanceof Integer){
            expandStates.put((Integer)object, view.getExpandState());
        }
    }

    /**
     * Empties the backing list and expandStates, and the caller must refresh
     * the view.
     */
    public void clearData(){
        getData().clear();
        expandStates.clear();
    }
}
