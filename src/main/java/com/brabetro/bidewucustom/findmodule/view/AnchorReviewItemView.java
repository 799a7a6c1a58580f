/*
 * Shows one review card: avatar, name, role badge, an optional call button, expandable review
 * text, a three-column image grid and a date. The owner creates it and then calls the setters. An
 * integer kind passed to setCareer and setCallPhone picks the badge text, the badge background and
 * the call button style. A tap on the call button sends the stored phone number to the DPcallBack
 * given in setPhoneCallBack.
 */
package com.brabetro.bidewucustom.findmodule.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brabetro.bidewucustom.commonbusiness.base.util.ScreenUtils;
import com.brabetro.bidewucustom.commonbusiness.base.view.GlideCircleTransform;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.adapter.NewHouseDetailReviewActivityImageAdapter;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;

import java.util.List;

public class AnchorReviewItemView extends LinearLayout {
    ImageView avatar;
    ImageView agentIcon;
    TextView userName;
    TextView career;
    TextView callPhoneView;
    ExpandableMyTextView reviewText;
    RecyclerView imageList;
    TextView dateText;

    /**
     * Starts empty so a value exists before setCallPhone runs; every call to setCallPhone
     * overwrites it.
     */
    String phoneNumber = "";
    LinearLayout reviewItemLayout;
    DPcallBack phoneCallBack;


    public AnchorReviewItemView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.find_anchor_review_item_view, this);
        initViews();
    }

    public AnchorReviewItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.find_anchor_review_item_view, this);
        initViews();
    }

    public void initViews() {
        avatar = findViewById(R.id.icon);
        agentIcon = findViewById(R.id.jl_icon);
        userName = findViewById(R.id.user_name);
        callPhoneView = findViewById(R.id.call_phone);
        reviewText = findViewById(R.id.find_expand_text_view);
        imageList = findViewById(R.id.rv_image);
        dateText = findViewById(R.id.tv_date);
        // The image grid starts hidden; only setRvImageList with a non-empty list shows it.
        imageList.setVisibility(GONE);
        career = findViewById(R.id.career);

        callPhoneView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs setPhoneCallBack to have been called before the button is tapped.
                phoneCallBack.onCallPhone(phoneNumber);
            }
        });

        reviewItemLayout = findViewById(R.id.ll_review_item);
    }

    /**
     * Hides the divider line above the card when it is the first card in its list.
     */
    public void setGineGone(boolean isFirst) {
        findViewById(R.id.line1).setVisibility(isFirst ? GONE : VISIBLE);
    }

    /**
     * Kind 0 shows the agent icon and a fixed label and ignores customerType. Kinds 1 to 4 hide
     * the icon, show customerType and each pick their own background. Any other value leaves the
     * badge as it was.
     */
    public void setCareer(int from, String customerType) {
        if (from == 0) {
            agentIcon.setVisibility(VISIBLE);
                career.setText("居理咨询师");
                career.setBackgroundResource(R.drawable.find_new_house_dynameic_blue);

        } else if (from == 1) {
            agentIcon.setVisibility(GONE);
            career.setText(customerType);
            career.setBackgroundResource(R.drawable.find_new_house_detail_tag_yellow);

        } else if (from == 2) {
            agentIcon.setVisibility(GONE);
            career.setText(customerType);
            career.setBackgroundResource(R.drawable.find_new_house_review_zygw);

        } else if (from == 3) {
            agentIcon.setVisibility(GONE);
            career.setText(customerType);
            career.setBackgroundResource(R.mipmap.find_new_house_review_yh_icon);

        } else if (from == 4) {
            agentIcon.setVisibility(GONE);
            career.setText(customerType);
            career.setBackgroundResource(R.mipmap.find_new_house_review_cj_icon);

        }
    }
    /**
     * The number is stored before the kind check, so a hidden button still holds it. Kinds 0 and 2
     * show the button only for a non-empty number, each with its own background and text color.
     * Kinds 1, 3 and 4 always hide it, and other kinds keep the current visibility.
     */
    public void setCallPhone(int from, String phone) {
        phoneNumber = phone;
        if (from == 0) {
            if (TextUtils.isEmpty(phoneNumber)) {
                callPhoneView.setVisibility(GONE);
            } else {
                callPhoneView.setVisibility(VISIBLE);
                callPhoneView.setBackgroundResource(R.drawable.find_new_house_new_jl_call_phone);
                callPhoneView.setTextColor(Color.parseColor("#508CEE"));
            }
        } else if (from == 1 || from == 3 || from == 4) {
            callPhoneView.setVisibility(GONE);

        } else if (from == 2) {
            if (TextUtils.isEmpty(phoneNumber)) {
                callPhoneView.setVisibility(GONE);
            } else {
                callPhoneView.setTextColor(Color.parseColor("#ffffff"));
                callPhoneView.setBackgroundResource(R.drawable.find_new_house_new_zy_call_phone);
                callPhoneView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Loads the thumbnail form of the URL into the avatar as a circle and shows a default picture
     * while it loads; RESOURCE caching stores the transformed image on disk.
     */
    public void loadAvatar(String url) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.find_load_default_people)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new GlideCircleTransform(getContext()));
        Glide.with(getContext())
                .load(FindBidewuUtil.buildSquareThumbnailUrl(url))
                .apply(options).into(avatar);
    }

    public void setUserName(String userName) {
        this.userName.setText(userName);
    }

    /**
     * Both <br> and </br> become newlines; null or empty text shows a fixed placeholder instead.
     */
    public void setReviewStr(String reviewStr) {
        if (!TextUtils.isEmpty(reviewStr)) {
            reviewText.setText(reviewStr.replace("<br>", "\n").replace("</br>", "\n"));
        } else {
            reviewText.setText("暂无点评");
        }
    }

    public interface DPcallBack {
        void onCallPhone(String phonenumber);
    }

    public void setPhoneCallBack(DPcallBack phoneCallBack) {
        this.phoneCallBack = phoneCallBack;
    }


    public void setRvImageList(List<String> imaList) {
        if (imaList != null && imaList.size() > 0) {
            // The grid has three columns, and the adapter gets the screen width to size its cells.
            MyGridLayoutManager layoutManager = new MyGridLayoutManager(getContext(), 3);
            imageList.setLayoutManager(layoutManager);

            NewHouseDetailReviewActivityImageAdapter newHouseDetailFragmentGridViewAdapter = new NewHouseDetailReviewActivityImageAdapter(imaList, ScreenUtils.getScreenWidth(getContext()));
            imageList.setAdapter(newHouseDetailFragmentGridViewAdapter);
            imageList.setVisibility(VISIBLE);
            imageList.setFocusableInTouchMode(false);
            imageList.requestFocus();
        }
    }

    /**
     * This grid manager refuses vertical scrolling, so the image grid never scrolls on its own and
     * vertical drags go to the scrolling parents.
     */
    class MyGridLayoutManager extends GridLayoutManager {
        public MyGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        public MyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
            super(context, spanCount, orientation, reverseLayout);
        }

        public MyGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        @Override
        public boolean canScrollVertically() {
            return false;
        }

        @Override
        public boolean canScrollHorizontally() {
            return super.canScrollHorizontally();
        }
    }

    public void setData(String createTime){
        // Shows only the date part of the time string, through toDateOnly; empty input keeps the
        // layout's text.
        if (!TextUtils.isEmpty(createTime))dateText.setText(FindBidewuUtil.toDateOnly(createTime));
    }

    /**
     * Exposes the review text so the owner can attach its own click listener to it.
     */
    public View getTextView(){
        return reviewText;
    }
}
