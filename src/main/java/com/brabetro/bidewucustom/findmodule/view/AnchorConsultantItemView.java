/*
 * Inflates a consultant card into itself and shows one consultant's avatar, name, company,
 * consultation count and percentage. It also exposes a phone text that reports a stored number
 * when tapped. Callers fill the card through the setters. A tap on the phone text passes the
 * current phone value straight to the CallPhone registered with setCallPhoneBack, so that callback
 * has to be set before the card can be tapped.
 */
package com.brabetro.bidewucustom.findmodule.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brabetro.bidewucustom.commonbusiness.base.view.GlideCircleTransform;
import com.brabetro.bidewucustom.findmodule.R;

public class AnchorConsultantItemView extends LinearLayout{

    ImageView iconView;
    TextView nameText,callPhoneView,companyText,consultantCountText,percentText;

    CallPhone callPhoneCallback;

    /**
     * Starts as an empty string, so a tap before setPhone reports "" rather than null.
     */
    String phone = "";

    public AnchorConsultantItemView(Context context){
        super(context);
        // Inflating with this as the root attaches the layout's children to the card, which
        // initViews relies on when it looks them up next.
        LayoutInflater.from(getContext()).inflate(R.layout.find_anchor_consultant_item_view,this);
        initViews();
    }

    public AnchorConsultantItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.find_anchor_consultant_item_view,this);
        initViews();
    }

    public void initViews(){

        iconView = findViewById(R.id.icon);
        nameText = findViewById(R.id.name);
        callPhoneView = findViewById(R.id.call_phone);
        companyText = findViewById(R.id.ofCompany);
        consultantCountText = findViewById(R.id.zxrs);
        percentText = findViewById(R.id.percent);

        callPhoneView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads phone at tap time, so a later setPhone call changes the number reported
                // without re-binding the listener.
                callPhoneCallback.callPhone(phone);
            }
        });
    }

    public interface CallPhone{
        public void callPhone(String phone);

    }

     public void setIcon(String icon){
         // Caches the transformed resource on disk and shows the default person image until
         // loading finishes. The circle transform makes the avatar round.
         RequestOptions options = new RequestOptions()
                 .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                 .placeholder(R.mipmap.find_load_default_people)
                 .transform(new GlideCircleTransform(getContext()));

         Glide.with(getContext()).load(icon).apply(options).into(iconView);
    }

    public void setOfCompany(String company){
        companyText.setText(company);
    }

    public void setName(String name){
        nameText.setText(name);
    }

    public void setConsultantCount(String count){
        consultantCountText.setText(count);
    }
    public void setPercent(double percent){
        // The double is concatenated as-is, so 85.5 shows "85.5%" and 90 shows "90.0%".
        percentText.setText(percent+"%");
    }


    public void setCallPhoneBack(CallPhone callPhoneCallback){
        this.callPhoneCallback = callPhoneCallback;
    }


    public void setPhone(String phone){
        this.phone = phone;
    }






}
