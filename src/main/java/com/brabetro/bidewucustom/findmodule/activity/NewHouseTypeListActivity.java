/*
 * Shows a new-house project's floor plans as a list with room-count filter tabs, and offers call,
 * favorite, coupon and chat actions for that project. The starting intent supplies the full plan
 * list, the project code, the request beans and the detail entity, and initView reads them before
 * it builds the list. setData fetches per-room counts, which refreshUI turns into radio tabs. A
 * tab filters by copying matching items from list, the untouched copy of the intent data, into
 * data, the list the adapter holds. Favorite state lives in the static
 * NewHouseDetailActivity.isCollectFlag, shared with the detail screen. Coupon status is reloaded
 * on login changes and on the "4001" EventBus message that this class posts after a claim.
 */
package com.brabetro.bidewucustom.findmodule.activity;

import retrofit2.Response;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baronzhang.android.router.Router;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.NetUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.UserInfoManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.loginobserver.UserLoginObserverListener;
import com.brabetro.bidewucustom.commonbusiness.base.util.loginobserver.UserLoginObserverManager;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrackConstant;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.event.OtcMessageEvent;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.adapter.NewHouseTypeListActivityAdapter;
import com.brabetro.bidewucustom.findmodule.bean.IsAttendeActivityBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseActivityRequestBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail.CancelFavoriteHouseRequestBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail.ChangeFavoriteResponseBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail.NewHouseAddFavoriteRequestBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail.NewHouseLayoutCountBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail.NewHouseLayoutTypeEntity;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetailEntity;
import com.brabetro.bidewucustom.findmodule.bean.SubmitDataResponse;
import com.brabetro.bidewucustom.findmodule.bean.SubmitRequest;
import com.brabetro.bidewucustom.findmodule.bean.UserActivityInfoBean;
import com.brabetro.bidewucustom.findmodule.dialog.CouponDialog;
import com.brabetro.bidewucustom.findmodule.nio.RetrofitFactory;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;
import com.brabetro.bidewucustom.findmodule.util.UIManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewHouseTypeListActivity extends BaseActivity implements CouponDialog.CallBackHide {

    private static final String TAG = "NewHouseTypeListActivit";
    RecyclerView recyclerview;
    ImageView close_house_type;
    /**
     * coup is the coupon button, callPhone the dial button and collect the favorite toggle, whose
     * top icon is swapped by setCollectIcon.
     */
    TextView coup, callPhone, collect;
    /**
     * Room filter sent with the layout-count request; no shown code changes it from 0.
     */
    int room = 0;
    NewHouseTypeListActivityAdapter adapter;
    RadioGroup radioGroup;
    /**
     * chirdviewSize holds the number of room tabs built by the last refreshUI call.
     */
    int size, chirdviewSize;
    /**
     * list keeps every plan from the intent, while data is the list the adapter displays.
     * refreData and the "全部" tab rebuild data from list, so list must never be filtered itself.
     */
    ArrayList<NewHouseLayoutTypeEntity.NewHouseLayoutDo> list;
    ArrayList<NewHouseLayoutTypeEntity.NewHouseLayoutDo> data;
    /**
     * Project code, used for the layout-count and detail requests and passed on to the plan detail
     * screen.
     */
    Integer newCode;
    CancelFavoriteHouseRequestBean cancelBean;
    NewHouseAddFavoriteRequestBean requestBean;
    NewHouseActivityRequestBean activityRequestBean;
    String callPhonestr = "";
    String cityDomain = "";
    NewHouseDetailEntity myEntity;
    /**
     * Maps a room count (Integer 0 to 12) to its tab label; 0 is the "layout unknown" label.
     * refreshUI uses it for tab text and tags.
     */
    Map map;
    View addFooterView;
    TextView tvIM;

    @Override
    public int getLayout() {
        return R.layout.find_new_house_type_list_activity;
    }

    /**
     * Runs on the main thread because it may update coup through loadAttend. getCoup posts "4001"
     * after a successful claim, so this also refreshes the coupon state of this screen and of any
     * other registered subscriber.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(OtcMessageEvent msg) {
        // Coupon state is per user, so it is only reloaded when someone is logged in.
        if (msg.getMessage().equals("4001")) {
            if (UserInfoManager.getInstance().isLogin()) {
                loadAttend();
            }

        }

    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar icons on a white bar; fitsSystemWindows keeps the layout below the
        // status bar.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).statusBarColor(R.color.find_common_white_ffffff).init();//初始化沉浸式状态栏
    }

    @Override
    public void initView() {
        // Registration is undone in onDestroy; EventBus holds its subscribers until then.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        list = new ArrayList<>();
        map = new HashMap();
        close_house_type = findViewById(R.id.close_house_type);
        recyclerview = findViewById(R.id.recyclerview);
        coup = findViewById(R.id.coup);
        callPhone = findViewById(R.id.callPhone);
        collect = findViewById(R.id.collect);
        radioGroup = findViewById(R.id.radioGroup);
        tvIM = findViewById(R.id.tv_chat_online);

        // Must run before initRecyView, because initIntent replaces data with the intent list and
        // the adapter has to be built around that same list object.
        initIntent();
        // Keys 0 to 12 are the only room counts with labels. A room value outside that range gives
        // a null label, so its tab reads "null(n)" and matches no filter branch.
        map.clear();
        map.put(0, "户型未知");
        map.put(1, "一居");
        map.put(2, "二居");
        map.put(3, "三居");
        map.put(4, "四居");
        map.put(5, "五居");
        map.put(6, "六居");
        map.put(7, "七居");
        map.put(8, "八居");
        map.put(9, "九居");
        map.put(10, "十居");
        map.put(11, "十一居");
        map.put(12, "十二居");
        initRecyView();
        // Lets login changes refresh the user id, coupon state and favorite state. It is removed
        // in onDestroy.
        UserLoginObserverManager.getInstance().addListener(userLoginObserverListener);
        // With no number passed in the intent, the dial button stays disabled.
        if (TextUtils.isEmpty(callPhonestr)) {
            callPhone.setEnabled(false);
        }

    }

    public void initRecyView() {
        // The adapter keeps a reference to data, so filtering must clear and refill that same list
        // rather than assign a new one.
        adapter = new NewHouseTypeListActivityAdapter(data);

        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);

        // Inflated with a null parent and attached as the adapter's footer, below the last plan.
        addFooterView = LayoutInflater.from(this).inflate(R.layout.find_type_house_foot_view, null);
        adapter.addFooterView(addFooterView);

    }

    public void initIntent() {
        if (getIntent() != null) {
            data = (ArrayList<NewHouseLayoutTypeEntity.NewHouseLayoutDo>) getIntent().getSerializableExtra("data");
            // Each plan is copied into list, so clearing data during filtering leaves the full set
            // recoverable.
            for (int i = 0; i < data.size(); i++) {
                list.add(data.get(i));
            }
            // Defaults to 0 when the caller passes no "newCode" extra.
            newCode = getIntent().getIntExtra("newCode", 0);
            cancelBean = (CancelFavoriteHouseRequestBean) getIntent().getSerializableExtra("cancleBean");
            callPhonestr = getIntent().getStringExtra("callPhonestr");
            requestBean = (NewHouseAddFavoriteRequestBean) getIntent().getSerializableExtra("requestBean");
            activityRequestBean = (NewHouseActivityRequestBean) getIntent().getSerializableExtra("activityRequestBean");
            myEntity = (NewHouseDetailEntity) getIntent().getSerializableExtra("entity");

            // The coupon button is shown only when isActive is exactly 1; null or any other value
            // hides it.
            if ((null != myEntity.getIsActive()) && (1 == myEntity.getIsActive())) {
                coup.setVisibility(View.VISIBLE);
            } else {
                coup.setVisibility(View.GONE);
            }

            // For city domains containing "bj", the chat button stays visible but is disabled when
            // there is no IM contact. Elsewhere it is hidden entirely in that case.
            if (myEntity != null && myEntity.getCityDomain().contains("bj")) {
                if (!TextUtils.isEmpty(myEntity.getContactIM())) {
                    tvIM.setEnabled(true);

                } else {
                    tvIM.setEnabled(false);
                }
            } else {
                tvIM.setVisibility(TextUtils.isEmpty(myEntity.getContactIM()) ? View.GONE : View.VISIBLE);
            }
            FindBidewuUtil.applyConsultLabels(callPhone, null, myEntity.getCityDomain());
        }
    }

    @Override
    public void setData() {
        // Without a network only a toast is shown, so no tabs are built and the list stays
        // unfiltered.
        if (NetUtils.isNetworkConnected(this)) {
            // Fetches per-room plan counts for this project. setThread, from the base class, is
            // composed in before subscribing, and the result goes to refreshUI.
            RetrofitFactory.initRetrofit().getApiRequest().getLayoutCount(newCode, room).compose(this.<Response<NewHouseLayoutCountBean>>setThread()).subscribe(new BaseObserver<NewHouseLayoutCountBean>() {
                @Override
                protected void onSuccess(NewHouseLayoutCountBean newHouseLayoutCountBean) throws Exception {
                    refreshUI(newHouseLayoutCountBean);
                }

                @Override
                protected void onFailure(ApiException e) throws Exception {
                    Log.d(TAG, "onFailure: -----------------------");

                }
            });
            // Coupon status is requested alongside the counts, but only for a logged-in user.
            loadAttendDetail();
        } else {
            ToastUtil.showToast(this, "请检查网络", 100);
        }

    }

    public void refreshUI(NewHouseLayoutCountBean bean) {
        // The heart icon follows the flag shared with the detail screen, which may have changed
        // it.
        if (NewHouseDetailActivity.isCollectFlag) {
            setCollectIcon(R.drawable.find_heart);

        } else {
            setCollectIcon(R.drawable.find_heart_empty);
        }

        RadioButton radioButton;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Tabs are rebuilt from scratch on every response so repeated loads do not duplicate them.
        radioGroup.removeAllViews();
        radioButton = new RadioButton(this);
        // An empty BitmapDrawable removes the radio circle, so each tab is drawn only by its
        // background selector and text colors.
        radioButton.setButtonDrawable(new BitmapDrawable((Resources) null, (Bitmap) null));
        radioButton.setBackground(getResources().getDrawable(R.drawable.find_house_type_radio_bg_btn));
        radioButton.setTextColor(getResources().getColorStateList(R.color.find_house_type_text_color));
        // The first tab's text shows the total count, for example "全部(12)", and its tag "全部" tells
        // the change listener to show every plan.
        radioButton.setText("全部(" + bean.getTotalCount() + ")");
        radioButton.setPadding(30, 10, 30, 10);
        radioButton.setTextSize(13f);
        radioButton.setTag("全部");
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setLayoutParams(layoutParams);
        radioGroup.addView(radioButton);

        if (bean != null && bean.getRooms() != null && bean.getRooms().size() > 0) {
            LinearLayout.LayoutParams roomTabParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every room tab after the first gets a 15dp left margin; the "全部" tab keeps its own
            // params with no margin.
            roomTabParams.setMargins(SizeUtils.dp2px(15), 0, 0, 0);

            chirdviewSize = bean.getRooms().size();
            for (int i = 0; i < chirdviewSize; i++) {
                radioButton = new RadioButton(this);
                radioButton.setButtonDrawable(new BitmapDrawable((Resources) null, (Bitmap) null));
                radioButton.setBackground(getResources().getDrawable(R.drawable.find_house_type_radio_bg_btn));
                radioButton.setTextColor(getResources().getColorStateList(R.color.find_house_type_text_color));
                // For a room entry {room: 2, count: 3}, the text becomes "二居(3)" and the tag "二居",
                // which the change listener maps back to refreData(2).
                radioButton.setText(map.get(bean.getRooms().get(i).getRoom()) + "(" + bean.getRooms().get(i).getCount() + ")");
                radioButton.setPadding(30, 10, 30, 10);
                radioButton.setTextSize(13f);
                radioButton.setTag(map.get(bean.getRooms().get(i).getRoom()));
                radioButton.setGravity(Gravity.CENTER);
                radioButton.setLayoutParams(roomTabParams);
                radioGroup.addView(radioButton);
            }
            radioGroup.invalidate();
            // Checking the first tab fires the group's change listener, if it is already set,
            // which resets data to the full list. This happens only when room tabs exist.
            RadioButton button = (RadioButton) radioGroup.getChildAt(0);//默认第一个被选中
            button.setChecked(true);
        }
    }


    @Override
    public void addListener() {
        //点击拨打电话
        callPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns true at once when permission is already held or not needed. Otherwise
                // the request is made, and the dial happens later in onRequestPermissionsResult
                // with the same code 100.
                boolean hasPermssion = requestCallPhonePermission(100);
                if (hasPermssion) {
                    callPhone(callPhonestr);
                }


            }
        });
        coup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coupon flow: it loads the user's saved name and phone into the dialog, or opens
                // login when no one is logged in.
                lookUserInfo();
            }
        });
        //收藏
        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared flag decides between remove and add. Each call's success handler
                // flips the flag and the icon, so the next tap does the opposite.
                if (NewHouseDetailActivity.isCollectFlag) {
                    cancleFavitoe();
                } else {
                    collectNewHouse();
                }

            }
        });
        //点击recyview item
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //诸葛
                ZhuGeTrack.getInstance()
                        .trackBean(NewHouseTypeListActivity.this, new
                                ZhuGeTrackBean
                                        .TrackBeanBuilder("点击事件_户型列表页_浏览户型列表")
                                .setOperatingTime()
                                .setOperantBehavior("户型详情")
                                .setHouseInfo(FindBidewuUtil.buildNewHouseTrackBean(myEntity))
                                .build());

                UIManager.getInstance();
                // position indexes data, the currently filtered list, so the opened layout id
                // matches what the user sees.
                UIManager.startNewHuoseTypeDetails(newCode, myEntity, activityRequestBean, callPhonestr, NewHouseTypeListActivity.this, data.get(position).getLayoutId(), cancelBean, requestBean);
            }
        });


        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                //诸葛
                ZhuGeTrack.getInstance()
                        .trackBean(NewHouseTypeListActivity.this, new
                                ZhuGeTrackBean
                                        .TrackBeanBuilder("点击事件_户型列表页_浏览户型列表")
                                .setOperatingTime()
                                .setOperantBehavior("tab切换")
                                .setHouseInfo(FindBidewuUtil.buildNewHouseTrackBean(myEntity))
                                .build());

                // i is the id of the newly checked button, and its tag is the label set in
                // refreshUI.
                RadioButton button = findViewById(i);
                String tabTag = String.valueOf(button.getTag());
                // The "全部" tab restores the full intent list instead of filtering by room.
                if (tabTag.contains("全部")) {
                    data.clear();
                    data.addAll(list);
                    adapter.notifyDataSetChanged();
                    recyclerview.scrollToPosition(0);
                } else if (tabTag.contains("户型未知")) {
                    refreData(0);
                } else if (tabTag.equals("一居")) {
                    refreData(1);
                } else if (tabTag.equals("二居")) {
                    refreData(2);
                } else if (tabTag.contains("三居")) {
                    refreData(3);
                } else if (tabTag.contains("四居")) {
                    refreData(4);
                } else if (tabTag.contains("五居")) {
                    refreData(5);
                } else if (tabTag.contains("六居")) {
                    refreData(6);
                } else if (tabTag.contains("七居")) {
                    refreData(7);
                } else if (tabTag.contains("八居")) {
                    refreData(8);
                } else if (tabTag.contains("九居")) {
                    refreData(9);
                } else if (tabTag.contains("十居")) {
                    refreData(10);
                } else if (tabTag.contains("十一居")) {
                    refreData(11);
                } else if (tabTag.contains("十二居")) {
                    refreData(12);
                }

            }
        });

        close_house_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        tvIM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat action needs the project entity to build the card, so it does nothing
                // without one.
                if (myEntity != null) {
                    //诸葛
                    ZhuGeTrack.getInstance()
                            .trackBean(NewHouseTypeListActivity.this, new
                                    ZhuGeTrackBean
                                            .TrackBeanBuilder("点击事件_户型列表页_浏览户型列表")
                                    .setOperatingTime()
                                    .setOperantBehavior("微聊")
                                    .setHouseInfo(FindBidewuUtil.buildNewHouseTrackBean(myEntity))
                                    .build());
                    FindBidewuUtil.sendNewHouseCard(NewHouseTypeListActivity.this, myEntity, "新房浏览户型列表页");
                }

            }
        });

    }


    /**
     * Keeps the plans whose room count equals type, in their original order. For example, type 3
     * with rooms [2, 3, 3, 1] keeps the two items with 3; no match leaves an empty list.
     */
    public void refreData(int type) {
        data.clear();
        for (NewHouseLayoutTypeEntity.NewHouseLayoutDo na : list) {
            if (na.getRoom() == type) {
                data.add(na);
            }
        }
        adapter.notifyDataSetChanged();
        // Jumps back to the top, so a shorter filtered list is not shown from a stale scroll
        // position.
        recyclerview.scrollToPosition(0);
    }

    public void cancleFavitoe() {
        // Removes the favorite described by the intent's cancel bean. The icon and shared flag
        // change only on success; a failure just shows a toast and keeps the current state.
        RetrofitFactory.initRetrofit().getApiRequest().cancelFavorite(cancelBean).compose(this.<Response<ChangeFavoriteResponseBean>>setThread()).subscribe(new BaseObserver<ChangeFavoriteResponseBean>() {
            @Override
            protected void onSuccess(ChangeFavoriteResponseBean changeFavoriteResponseBean) throws Exception {
                ToastUtil.showToast(NewHouseTypeListActivity.this, "取消收藏", 100);
                setCollectIcon(R.drawable.find_heart_empty);
                NewHouseDetailActivity.isCollectFlag = false;
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                ToastUtil.showToast(NewHouseTypeListActivity.this, "取消收藏失败", 100);
            }
        });

    }

    /**
     * 收藏新房
     */
    public void collectNewHouse() {
        // Sets a shared tracking default before the request, regardless of how the request ends.
        ZhuGeTrackConstant.defaultValueB = "收藏";
        // Adds the favorite from the intent's request bean; the icon and shared flag switch to
        // favorited only on success.
        RetrofitFactory.initRetrofit().getApiRequest().addFavorite(requestBean).compose(this.<Response<ChangeFavoriteResponseBean>>setThread()).subscribe(new BaseObserver<ChangeFavoriteResponseBean>() {
            @Override
            protected void onSuccess(ChangeFavoriteResponseBean changeFavoriteResponseBean) throws Exception {
                setCollectIcon(R.drawable.find_heart);
                NewHouseDetailActivity.isCollectFlag = true;
                ToastUtil.showToast(NewHouseTypeListActivity.this, "收藏成功", 100);

            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                ToastUtil.showToast(NewHouseTypeListActivity.this, "收藏失败", 100);
            }
        });
    }

    public void setCollectIcon(int drawable) {
        // setCompoundDrawables draws nothing unless bounds are set, so the drawable's minimum size
        // is applied first. It is placed above the text with 5dp padding.
        Drawable draw = getResources().getDrawable(drawable);
        draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
        collect.setCompoundDrawablePadding(SizeUtils.dp2px(5));
        collect.setCompoundDrawables(null, draw, null, null);
    }


    @Override
    public void cancleDialog() {

        // Called back by CouponDialog when it hides. Dropping the reference makes the next
        // showDialog build a fresh dialog.
        if (dialog != null) {
            dialog = null;
        }

    }


    /**
     * Built once by buildActivitySubmitRequest and reused for later coupon submissions.
     */
    SubmitRequest submitRequest;

    @Override
    public void getCoup(String phone, String name) {


        buildActivitySubmitRequest(name, phone);
        if (NetUtils.isNetworkConnected(this)) {

            RetrofitFactory.initRetrofit().getApiRequest().submitActivity(submitRequest).compose(this.<Response<SubmitDataResponse>>setThread()).subscribe(new BaseObserver<SubmitDataResponse>() {
                @Override
                protected void onSuccess(SubmitDataResponse response) throws Exception {
                    // Closes and forgets the dialog, so the next coupon tap builds a new one.
                    if (dialog != null) {

                        dialog.cancel();
                        dialog = null;
                    }
                    coup.setText("已领券");
                    coup.setEnabled(false);
                    ToastUtil.showToast(NewHouseTypeListActivity.this, "领取成功", 100);
                    // Broadcasts the claim, and Event then reloads the coupon status through
                    // loadAttend.
                    EventBus.getDefault().post(new OtcMessageEvent("4001"));
                }

                @Override
                protected void onFailure(ApiException e) throws Exception {

                }
            });
        } else {
            ToastUtil.showToast(NewHouseTypeListActivity.this, "请检查网络", 100);
        }


    }

    public void buildActivitySubmitRequest(String name, String phone) {
        // The request is built only once. Name, phone and the user id below are refreshed on
        // every call. Activity fields come from the first activityInfo entry only.
        if (submitRequest == null && myEntity != null) {
            submitRequest = new SubmitRequest();

            if (myEntity.getActivityInfo() != null && myEntity.getActivityInfo().size() > 0) {
                submitRequest.setActivityId(myEntity.getActivityInfo().get(0).getActivityId());
                submitRequest.setActivitySubtitle(myEntity.getActivityInfo().get(0).getActivitySubtitle());
                submitRequest.setActivityTitle(myEntity.getActivityInfo().get(0).getActivityTitle());
                submitRequest.setActivityType(myEntity.getActivityInfo().get(0).getActivityType());
            }
            submitRequest.setBuildingName(myEntity.getBuildingName());
            submitRequest.setBuildingId(myEntity.getBuildingId());
            submitRequest.setCityId(CityManager.getInstance().getCityId());
            submitRequest.setPageNum(0);
            submitRequest.setPageSize(0);
        }
        submitRequest.setUserCallName(name);
        submitRequest.setUserPhone(phone);


        if (!TextUtils.isEmpty(UserInfoManager.getInstance().getUserId())) {
            // The user id is kept as a string and parsed to an Integer for the request.
            submitRequest.setUserId(Integer.valueOf(UserInfoManager.getInstance().getUserId()));
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the favorite icon on return from other screens that may have changed the
        // shared flag.
        if (NewHouseDetailActivity.isCollectFlag) {
            setCollectIcon(R.drawable.find_heart);

        } else {
            setCollectIcon(R.drawable.find_heart_empty);
        }
    }

    UserLoginObserverListener userLoginObserverListener = new UserLoginObserverListener() {


        @Override
        public void observerUserLoginUpdate(boolean isLogin) {

            // Keeps the coupon-status request tied to the current user before reloading it. The
            // user id is only set when one exists.
            if (!TextUtils.isEmpty(UserInfoManager.getInstance().getUserId())) {
                activityRequestBean.setUserId(Integer.valueOf(UserInfoManager.getInstance().getUserId()));
            }
            // Both coupon and favorite state depend on who is logged in, so both are fetched
            // again.
            loadAttend();
            refreCollect();
        }

    };


    public void refreCollect() {
        // Reloads the project detail and replaces myEntity. Its favorite field then drives the
        // icon, the collect tag and the shared flag, so this screen and the detail screen agree.
        RetrofitFactory.initRetrofit().getApiRequest().getNewHouseDetail(newCode).compose(this.<Response<NewHouseDetailEntity>>setThread()).subscribe(new BaseObserver<NewHouseDetailEntity>() {
            @Override
            protected void onSuccess(NewHouseDetailEntity newHouseDetailEntity) throws Exception {


                if (newHouseDetailEntity != null) {
                    myEntity = newHouseDetailEntity;
                    if (myEntity.isFavorite()) {
                        setCollectIcon(R.drawable.find_heart);
                        collect.setTag("已收藏");
                        NewHouseDetailActivity.isCollectFlag = true;
                    } else {
                        setCollectIcon(R.drawable.find_heart_empty);
                        collect.setTag("收藏");
                        NewHouseDetailActivity.isCollectFlag = false;
                    }
                }
            }

            @Override
            protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                super.onCodeError(codeErrorBean);
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {

            }
        });
    }


    private boolean requestCallPhonePermission(int requestCode) {
        // Runtime permission checks exist only from Android M on; older versions grant CALL_PHONE
        // at install, so those take the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{android.Manifest.permission.CALL_PHONE}, requestCode);
            return false;
        } else {
            return true;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                // Only code 100 comes from this class. An empty grantResults array, as when the
                // request is interrupted, counts as a refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone(callPhonestr);
                } else {
                    ToastUtil.showToast(this, "授权失败", 500);
                }
                break;
        }
    }

    public void callPhone(String phone) {

        // An empty number does nothing, so no dial screen opens and no tracking event is sent.
        if (!TextUtils.isEmpty(phone)) {
            // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call
            // to the user.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            startActivity(intent);
            //诸葛
            ZhuGeTrack.getInstance()
                    .trackBean(this, new
                            ZhuGeTrackBean
                                    .TrackBeanBuilder("点击事件_户型列表页_浏览户型列表")
                            .setOperatingTime()
                            .setOperantBehavior("拨打电话")
                            .setHouseInfo(FindBidewuUtil.buildNewHouseTrackBean(myEntity))
                            .build());
        }
    }


    public void loadAttendDetail() {
        if (UserInfoManager.getInstance().isLogin()) {
            loadAttend();
        }
    }


    public void loadAttend() {
        // Asks whether the user has joined this project's activity. A total above 0 marks the
        // coupon as claimed and disables the button; otherwise the button is re-enabled. Failures
        // leave the button unchanged.
        RetrofitFactory.initRetrofit().getApiRequest().isAttendActivity(activityRequestBean).compose(this.<Response<IsAttendeActivityBean>>setThread()).subscribe(new BaseObserver<IsAttendeActivityBean>() {
            @Override
            protected void onSuccess(IsAttendeActivityBean isAttendeActivityBean) throws Exception {
                if (isAttendeActivityBean != null) {
                    if (isAttendeActivityBean.getTotalNum() > 0) {
                        coup.setText("已领券");
                        coup.setEnabled(false);
                    } else {
                        coup.setText("优惠券");
                        coup.setEnabled(true);
                    }
                }
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {

            }
        });
    }


    public void lookUserInfo() {
        if (NetUtils.isNetworkConnected(this)) {
            if (UserInfoManager.getInstance().isLogin()) {
                // Fetches the user's saved contact details so the coupon dialog opens pre-filled.
                RetrofitFactory.initRetrofit().getApiRequest().getUserActivityInfo(UserInfoManager.getInstance().getUserId()).compose(this.<Response<UserActivityInfoBean>>setThread()).subscribe(new BaseObserver<UserActivityInfoBean>() {
                    @Override
                    protected void onSuccess(UserActivityInfoBean userActivityInfoBean) throws Exception {

                        if (userActivityInfoBean != null) {
                            showDialog(userActivityInfoBean.getUserCallName(), userActivityInfoBean.getPhone());
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {

                    }
                });

            } else {
                //打开登陆页
                ZhuGeTrackConstant.defaultValueB = "其他";
                // After login, the login observer reloads the coupon and favorite state, but the
                // dialog is not opened automatically.
                new Router(this).create(RouterService.class).openUserLogin();
            }
        } else {
            ToastUtil.showToast(this, "请检查网络", 100);
        }

    }

    CouponDialog dialog;

    public void showDialog(String name, String phone) {
        // One dialog is reused until cancleDialog or a successful claim clears the reference.
        if (dialog == null) {
            dialog = new CouponDialog(this);
            dialog.setCallBackHide(this);
            dialog.setCanceledOnTouchOutside(false);
        }
        if (dialog != null) {
            dialog.show();
            // Name and phone are filled in after show, each time the dialog is opened.
            dialog.setName(name);
            dialog.setPhone(phone);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check avoids unregistering twice if registration never happened or was already
        // undone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);  //注销事件
        }
        UserLoginObserverManager.getInstance().removeListener(userLoginObserverListener);
    }


}
