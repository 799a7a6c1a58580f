/*
 * Builds the review section of a new-house detail page: up to three review cards (consultant, user
 * and deal reviews), an empty-state panel, and buttons to open the full review list or add a
 * review. The full constructor stores the request beans and review data, then inflates the layout
 * and calls initViews. initViews decides from the three review objects which tags and cards exist.
 * Each card is made by createReviewItem from an AnchorReviewItemView and carries the shared tag
 * list plus its own position, so tapping it opens the review detail screen on the matching tab.
 * Call buttons on cards report through onCallPhone, which forwards to the callback given in
 * setAnchorReviewPhoneCallBack.
 */
package com.brabetro.bidewucustom.findmodule.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseActivityRequestBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail.CancelFavoriteHouseRequestBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail.NewHouseAddFavoriteRequestBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetailEntity;
import com.brabetro.bidewucustom.findmodule.bean.ReviewProjdealBean;
import com.brabetro.bidewucustom.findmodule.bean.UserReviewBean;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;
import com.brabetro.bidewucustom.findmodule.util.UIManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the DPcallBack of every card it creates, so a tap on a card's call button ends in this
 * view's onCallPhone.
 */
public class AnchorReview extends LinearLayout implements AnchorReviewItemView.DPcallBack {
    LinearLayout allLayout;
    TextView goReview;
    RelativeLayout noReview;
    FrameLayout addReview;

    NewHouseDetailEntity.ProjReview projReview;
    UserReviewBean.DataBean userReview;
    ReviewProjdealBean.DataBean dealReview;

    NewHouseDetailEntity houseDetail;
    String projectName;
    NewHouseAddFavoriteRequestBean addFavoriteRequest;
    NewHouseActivityRequestBean activityRequest;

    /**
     * Passed unchanged to UIManager when the review detail screen is opened; not read anywhere
     * else in this class.
     */
    Integer reviewType;
    CancelFavoriteHouseRequestBean cancelFavoriteRequest;
    AnchorReviewDPcallBack anchorReviewCallBack;

    /**
     * Used for XML inflation: every review field is still null when initViews runs, so this path
     * always shows the empty-state panel.
     */
    public AnchorReview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.find_anchor_review, this);
        initViews();
    }

    public AnchorReview(CancelFavoriteHouseRequestBean cancelFavoriteRequest,
                        NewHouseAddFavoriteRequestBean addFavoriteRequest,NewHouseActivityRequestBean activityRequest,
                        NewHouseDetailEntity houseDetail, String projectName,
                        Context context, NewHouseDetailEntity.ProjReview projReview,
                        Integer typeFrom, UserReviewBean.DataBean userReview, ReviewProjdealBean.DataBean dealReview) {
        super(context);
        this.reviewType = typeFrom;
        this.cancelFavoriteRequest = cancelFavoriteRequest;
        this.addFavoriteRequest = addFavoriteRequest;
        this.activityRequest = activityRequest;
        this.houseDetail = houseDetail;
        this.projectName = projectName;
        this.projReview = projReview;
        this.userReview = userReview;
        this.dealReview = dealReview;
        // Inflation and initViews come after the field assignments because initViews reads
        // projReview, userReview and dealReview to build the cards.
        LayoutInflater.from(getContext()).inflate(R.layout.find_anchor_review, this);
        initViews();
    }

    public void initViews() {
        allLayout = findViewById(R.id.all_layout);
        goReview = findViewById(R.id.go_review);
        noReview = findViewById(R.id.no_review);
        addReview = findViewById(R.id.tv_add_review);
        // Tag labels, in the same order as the cards built below; a review counts only when its
        // creator or user id is non-empty. The list is final so the click listeners can share it.
        final ArrayList<String> tags = new ArrayList<>();
        if (projReview != null && !TextUtils.isEmpty(projReview.getCreatorId())) {
            tags.add("咨询师点评");
        }
        if (userReview != null && !TextUtils.isEmpty(userReview.getUserId())) {
            tags.add("用户点评");
        }
        if (dealReview != null && !TextUtils.isEmpty(dealReview.getCreateId())) {
            tags.add("成交点评");
        }

        View view;
        // hasReview becomes 1 once any card is added; index counts the cards already added and
        // becomes the tab position of the next one.
        int hasReview = 0;
        int index = 0;
        if (projReview != null && !TextUtils.isEmpty(projReview.getCreatorId())) {
            hasReview = 1;
            index += 1;
            NewHouseDetailEntity.ProjReview projReview = this.projReview;
            String reviewImage = projReview.getReviewImage();
            List<String> rvImaList = new ArrayList<>();
            if (!TextUtils.isEmpty(reviewImage)) {
                // Comma-separated image URLs become a fixed-size list; an empty string leaves the
                // list empty, so no image grid is shown.
                rvImaList = Arrays.asList(reviewImage.split(","));
            }
            String avatar = projReview.getAvatar();
            int isVirtual = projReview.getIsVirtual();
            String mobile = projReview.getMobile();
            String position = projReview.getPosition();
            String employeeName = projReview.getEmployeeName();
            String review = projReview.getReview();
            String createTime = projReview.getCreateTime();
            // The consultant card is always first: it gets position 0 and hides its divider line.
            view = createReviewItem(avatar,isVirtual,mobile,position,employeeName,review,rvImaList,createTime,true,0,tags);
            allLayout.addView(view);
        }

        if (userReview != null && !TextUtils.isEmpty(userReview.getUserId())) {
            hasReview = 1;
            // The position equals the number of cards added before this one, which matches this
            // review's place in tags. Example: with no consultant review, index is 0, so this card
            // hides its divider and opens tab 0; with one, it gets 1.
            final int finalIndex = index;
            // Kind 3 selects the user-review badge in AnchorReviewItemView and hides the call
            // button, so the empty mobile number is never used.
            view = createReviewItem(userReview.getAvatar(),3,"","用户点评",userReview.getUserName(),userReview.getComment(),
                    userReview.getCommentImage(),userReview.getCreateTime(),index==0,finalIndex,tags);
            allLayout.addView(view);
            index += 1;
        }

        if (dealReview != null && !TextUtils.isEmpty(dealReview.getCreateId())) {
            hasReview = 1;
            final int finalIndex = index;
            // Kind 4 selects the deal-review badge and also hides the call button. Example: with
            // consultant and user reviews present, index is 2, the third tag.
            view = createReviewItem(dealReview.getCustomerPortrait(),4,"","成交点评",
                    dealReview.getCustomerName(),dealReview.getReview(),dealReview.getImagePaths(),
                    dealReview.getCreateTime(),index==0,finalIndex,tags);
            allLayout.addView(view);
        }

        // Visibility switches between the card list with its more and add buttons, and the
        // empty-state panel.
        if (hasReview == 1) {
            noReview.setVisibility(View.GONE);
            allLayout.setVisibility(View.VISIBLE);
            goReview.setVisibility(View.VISIBLE);
            addReview.setVisibility(View.VISIBLE);
            allLayout.invalidate();
        } else {
            addReview.setVisibility(View.GONE);
            noReview.setVisibility(View.VISIBLE);
            allLayout.setVisibility(View.GONE);
            goReview.setVisibility(View.GONE);
        }

        goReview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                trackMoreDetail();
                int tabIndex = 0;
                // The more button always opens the first tab, whichever review kinds are present.
                UIManager.startNewHouseDetailReview(addFavoriteRequest,cancelFavoriteRequest,activityRequest,houseDetail,projectName,getContext(),reviewType,tabIndex,tags);
            }
        });
        addReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both add buttons need houseDetail for the building id; when it is null, a tap
                // does nothing.
                if (houseDetail != null) UIManager.startNewHouseReviewAddOrLogin(getContext(),houseDetail.getBuildingId());
            }
        });
        findViewById(R.id.tv_add_no_review).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (houseDetail!=null)UIManager.startNewHouseReviewAddOrLogin(getContext(),houseDetail.getBuildingId());
            }
        });
    }

    /**
     * Builds one card: it sets the avatar only when a URL exists, then applies the kind-based
     * styling, text, date and images, and wires the clicks. gineGone hides the card's top divider;
     * index is the tab the card opens.
     */
    View createReviewItem(String avatar,int isVirtual,String mobile,String position,String userName,String review,
                          List<String> rvImaList,String createTime,boolean gineGone,int index,ArrayList<String> tags){
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        AnchorReviewItemView itemView = new AnchorReviewItemView(getContext());
        if (!TextUtils.isEmpty(avatar))itemView.loadAvatar(avatar);
        itemView.setCallPhone(isVirtual, mobile);
        itemView.setCareer(isVirtual, position);
        itemView.setUserName(userName);
        itemView.setPhoneCallBack(this);
        itemView.setReviewStr(review);
        itemView.setData(createTime);
        itemView.setGineGone(gineGone);
        // Images are handed over only when present; otherwise the card's image grid stays hidden.
        if (rvImaList!=null && rvImaList.size() > 0) {
            itemView.setRvImageList(rvImaList);
        }
        itemView.setLayoutParams(layoutParams);
        final int finalIndex = index;
        // Tapping the review text or the whole card logs the tracking event and opens the detail
        // screen on this card's tab.
        itemView.getTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackMoreDetail();
                UIManager.startNewHouseDetailReview(addFavoriteRequest,cancelFavoriteRequest,activityRequest,houseDetail,projectName,getContext(),reviewType,finalIndex,tags);
            }
        });
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                trackMoreDetail();
                UIManager.startNewHouseDetailReview(addFavoriteRequest,cancelFavoriteRequest,activityRequest,houseDetail,projectName,getContext(),reviewType,finalIndex,tags);
            }
        });
        return itemView;
    }

    /**
     * Logs a click event for viewing more details, with the module name and house info built from
     * houseDetail.
     */
    public void trackMoreDetail() {
        ZhuGeTrack.getInstance().trackBean(getContext(), new ZhuGeTrackBean.TrackBeanBuilder("点击事件_新房详情页_查看更多详情")
                .setOperatingTime()
                .setModuleName("点评列表")
                .setHouseInfo(FindBidewuUtil.buildNewHouseTrackBean(houseDetail))
                .build());
    }

    @Override
    public void onCallPhone(String phoneNumber) {
        anchorReviewCallBack.AnchorReviewcallPhone(phoneNumber);
    }

    public interface AnchorReviewDPcallBack{
        void AnchorReviewcallPhone(String phoneNumber);
    }

    public void setAnchorReviewPhoneCallBack(AnchorReviewDPcallBack anchorReviewPhoneCallBack){
        this.anchorReviewCallBack = anchorReviewPhoneCallBack;
    }
}
