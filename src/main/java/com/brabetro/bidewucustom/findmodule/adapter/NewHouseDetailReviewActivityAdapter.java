/*
 * Binds each new-house review: avatar, name, date, a role label and call button picked by
 * isVirtual, an expandable text body, and a three-column image grid built from a comma-separated
 * list. Expand and collapse states are kept per adapter position in expandStates. The
 * OnExpandListener callbacks fill them and each bind reads them back, so recycled rows return in
 * the state the user left. clearData resets both the list and the states, and phone taps go to the
 * CallBack the owner sets.
 */
package com.brabetro.bidewucustom.findmodule.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.brabetro.bidewucustom.findmodule.bean.NewHouseReviewResponseBean;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;
import com.brabetro.bidewucustom.findmodule.view.ExpandableMyTextView;
import com.brabetro.bidewucustom.findmodule.view.MyNoScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 新房详情口碑
 */

public class NewHouseDetailReviewActivityAdapter extends BaseQuickAdapter implements ExpandableMyTextView.OnExpandListener {
    /**
     * Maps an adapter position to the state the text view last reported; a position with no entry
     * binds with state 0.
     */
    private SparseArray<Integer> expandStates = new SparseArray<>();

    /**
     * width is kept as containerWidth and handed to each row's image adapter, which works out its
     * cell width from it.
     */
    public NewHouseDetailReviewActivityAdapter(@Nullable List<NewHouseReviewResponseBean.NewHouseReviewDo> data,int width) {
        super(R.layout.find_new_house_new_review_adapter_item, data);
        containerWidth=width;

    }


    /**
     * Width of the review text view, 0 until it is measured, so rows bound before that pass 0 to
     * updateText.
     */
    private int itemWidth;

    int containerWidth;

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindReview(holder,(NewHouseReviewResponseBean.NewHouseReviewDo)item);
    }

    protected void bindReview(BaseViewHolder holder , final   NewHouseReviewResponseBean.NewHouseReviewDo review){
        ImageView imageView=(ImageView)holder.getView(R.id.icon);
        TextView nameView=(TextView)holder.getView(R.id.user_name);
        ImageView flagView=(ImageView)holder.getView(R.id.icon_flag);
        TextView careerView=(TextView)holder.getView(R.id.career);
        // Turns <br> into a newline and drops </br>; for example "a<br>b</br>" becomes "a\nb".
        String reviewContent=review.getReview().replace("<br>","\n").replace("</br>","");
        final ExpandableMyTextView  expandableTextView=(ExpandableMyTextView)holder.getView(R.id.find_expand_text_view);
        int position = holder.getAdapterPosition();
        // post runs after layout, when getWidth reports the real width, so this bind still uses
        // the old value and later binds get the measured one.
        if(this.itemWidth==0){
            expandableTextView.post(new Runnable() {
                @Override
                public void run() {
                  itemWidth=expandableTextView.getWidth();
                }
            });
        }

        // The position tag lets onExpand and onCollapse file the state under the right key.
        expandableTextView.setTag(position);
        expandableTextView.setExpandListener(this);
        Integer savedState = expandStates.get(position);
        int expandState = savedState == null ? 0 : savedState;
        // Applying the stored state keeps a scrolled-back row expanded or collapsed as before.
        expandableTextView.updateText(reviewContent, itemWidth, expandState);

        TextView callPhoneView=(TextView)holder.getView(R.id.call_phone);
        loadAvatar(review.getAvatar(),imageView);
        nameView.setText(review.getEmployeeName());
        holder.setText(R.id.tv_date, FindBidewuUtil.toDateOnly(review.getCreateTime()));

        // isVirtual 0 shows the company plus a consultant suffix, the flag and a blue call button.
        // 1 shows the position with no flag and no call button. 2 shows the position with a
        // white-text call button. Any other value leaves these views as the recycled row last had
        // them.
        if(review.getIsVirtual()==0){
            careerView.setText(review.getOfCompany()+"咨询师");
            flagView.setVisibility(View.VISIBLE);
            careerView.setBackgroundResource(R.drawable.find_new_house_dynameic_blue);
            callPhoneView.setVisibility(View.VISIBLE);

            callPhoneView.setBackgroundResource(R.drawable.find_new_house_new_jl_call_phone);

            callPhoneView.setTextColor(Color.parseColor("#508CEE"));
            // Hides the button when the mobile is null or empty, overriding the VISIBLE set above.
            if(review.getMobile()!=null&&!TextUtils.isEmpty(review.getMobile())) {
                callPhoneView.setVisibility(View.VISIBLE);
            }else {
                callPhoneView.setVisibility(View.GONE);
            }

        }else if(review.getIsVirtual()==1){
            careerView.setText(review.getPosition());
            flagView.setVisibility(View.GONE);
            callPhoneView.setVisibility(View.GONE);
            careerView.setBackgroundResource(R.drawable.find_new_house_detail_tag_yellow);
        }else if(review.getIsVirtual()==2){
            careerView.setText(review.getPosition());
            flagView.setVisibility(View.GONE);
            callPhoneView.setTextColor(Color.parseColor("#ffffff"));
            callPhoneView.setVisibility(View.VISIBLE);
            callPhoneView.setBackgroundResource(R.drawable.find_new_house_new_zy_call_phone);
            careerView.setBackgroundResource(R.drawable.find_new_house_review_zygw);

            if(review.getMobile()!=null&&!TextUtils.isEmpty(review.getMobile())) {
                callPhoneView.setVisibility(View.VISIBLE);
            }else {
                callPhoneView.setVisibility(View.GONE);
            }

        }



      // The divider is hidden only on the first row.
      if(holder.getAdapterPosition()==0){
          holder.getView(R.id.line).setVisibility(View.GONE);
      }else {
          holder.getView(R.id.line).setVisibility(View.VISIBLE);
      }

       callPhoneView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {

               // Only a null mobile is skipped. callBack must be set through setCallBack before a
               // tap, or this throws.
               if (review.getMobile() != null) {
                   callBack.onCallPhone(review.getMobile());
               }
           }
       });

        final RecyclerView rv= (RecyclerView) holder.getView(R.id.rv_image);
        // Image URLs are comma-separated, so "a,b" gives two cells; a null or empty value hides
        // the grid.
        String images=review.getReviewImage();
        if(!TextUtils.isEmpty(images)){
            rv.setVisibility(View.VISIBLE);
            String[] imageString=images.split(",");
            List<String> imageUrls=new ArrayList<>();
           imageUrls.addAll(Arrays.asList(imageString));
            // A new image adapter and layout manager are made on every bind, so the grid never
            // keeps a previous row's images.
            NewHouseDetailReviewActivityImageAdapter adapter=new NewHouseDetailReviewActivityImageAdapter(imageUrls,containerWidth);
            // Span count 3 lays the images out in three columns.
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
        // The raw avatar value is passed through FindBidewuUtil.buildSquareThumbnailUrl before loading.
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
     * Both callbacks store view.getExpandState under the Integer tag set during bind; a view whose
     * tag is not an Integer is ignored.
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
     * Empties the backing list and the stored expand states, and the caller must refresh
     * the view.
     */
    public void clearData(){
        getData().clear();
        expandStates.clear();
    }
}
