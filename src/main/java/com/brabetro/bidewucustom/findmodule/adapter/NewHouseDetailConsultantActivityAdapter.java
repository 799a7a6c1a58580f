/*
 * Fills each consultant row with a round avatar, name, company, click count, a rate with a percent
 * sign, and a call button that passes the consultant's mobile number to the PhoneCallBack the
 * owner sets. A divider line is shown on every row except the last. The view fields are reassigned
 * on each bind, so they hold only the views of the row bound most recently.
 */
package com.brabetro.bidewucustom.findmodule.adapter;

import android.support.annotation.Nullable;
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
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail.NewHouseConsultantBean;

import java.util.List;

/**
 * 新房详情页
 */

public class NewHouseDetailConsultantActivityAdapter extends BaseQuickAdapter {
    TextView nameView;
    TextView companyView;
    TextView peopleCountView;
    TextView percentView;
    TextView callPhoneView;
    ImageView avatarView;
View lineView;


    public NewHouseDetailConsultantActivityAdapter(@Nullable List data) {
        super(R.layout.find_new_house_detail_consultant_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindConsultant(holder, (NewHouseConsultantBean.NewHouseHeaderConsultantDo) item);
    }

    protected void bindConsultant(BaseViewHolder holder, final NewHouseConsultantBean.NewHouseHeaderConsultantDo consultant){
        avatarView=(ImageView)holder.getView(R.id.iconImage);
        nameView=(TextView) holder.getView(R.id.name);
          companyView=(TextView)holder.getView(R.id.company);
          lineView=holder.getView(R.id.line);
          peopleCountView=(TextView)holder.getView((R.id.people_count));
          percentView=(TextView)holder.getView(R.id.percent);
        callPhoneView=(TextView)holder.getView(R.id.call_phone);
              loadAvatar(consultant.getAvatar(),avatarView);
        nameView.setText(consultant.getEmployeeName());
        companyView.setText(consultant.getOfCompany());
       peopleCountView.setText(""+consultant.getClickNum());
     percentView.setText(consultant.getHighRate()+"%");
        callPhoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // phoneCallBack is read at tap time, not at bind time, so setPhoneCallBack must
                // run before any tap or this throws NullPointerException.
                phoneCallBack.callPhone(consultant.getMobile());
            }
        });

        // Compares the position with the last index. With 3 items, positions 0 and 1 show the line
        // and position 2 hides it. INVISIBLE keeps the line's space, unlike GONE.
        if(getData().size()-1!=holder.getAdapterPosition()){
            lineView.setVisibility(View.VISIBLE);
        }else {
            lineView.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * Loads url into icon with a placeholder and cropped to a circle; only the transformed result
     * is cached on disk.
     */
    public void loadAvatar(String url, ImageView icon){
        //加载圆形图片：
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.mipmap.find_load_default_people)
                .transform(new GlideCircleTransform(mContext));
        Glide.with(mContext).load(url).apply(options).into(icon);
    }
    public void setPhoneCallBack( PhoneCallBack phoneCallBack) {
        this.phoneCallBack = phoneCallBack;
    }

    public interface PhoneCallBack {
        public void callPhone(String mobile);
    }

    PhoneCallBack phoneCallBack;
}
