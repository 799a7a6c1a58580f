/*
 * Shows the detail screen for one floor plan of a new-house project. It reads ids, request beans
 * and the parent house entity from the launching Intent, fetches the layout detail by layoutId,
 * and fills an image banner, price, area and sale-state texts, tag chips and up to four
 * description tabs. Favourite state lives in the static NewHouseDetailActivity.isCollectFlag,
 * which this screen reads on start and resume and rewrites after add, cancel or refresh calls. For
 * the coupon, the screen fetches the user's name and phone and opens CouponDialog; the dialog's
 * callback then submits a request built from the parent entity.
 */
package com.brabetro.bidewucustom.findmodule.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baronzhang.android.router.Router;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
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
import com.brabetro.bidewucustom.findmodule.bean.IsAttendeActivityBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseActivityRequestBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail.CancelFavoriteHouseRequestBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail.ChangeFavoriteResponseBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail.NewHouseAddFavoriteRequestBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail.NewHouseLayoutDetailBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetailEntity;
import com.brabetro.bidewucustom.findmodule.bean.SubmitDataResponse;
import com.brabetro.bidewucustom.findmodule.bean.SubmitRequest;
import com.brabetro.bidewucustom.findmodule.bean.UserActivityInfoBean;
import com.brabetro.bidewucustom.findmodule.dialog.CouponDialog;
import com.brabetro.bidewucustom.findmodule.nio.RetrofitFactory;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;
import com.brabetro.bidewucustom.findmodule.view.DialogHouseGallery;
import com.brabetro.bidewucustom.findmodule.view.NewHuoseTypeDetailsBottomView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements CouponDialog.CallBackHide so the dialog can report that it was dismissed
 * (cancleDialog) or that the user asked for the coupon (getCoup).
 */
public class NewHuoseTypeDetailsActivity extends BaseActivity implements CouponDialog.CallBackHide{
    /**
     * Glide options, created on the first banner image load and reused for every later image, with
     * house_default as placeholder and error image.
     */
    private RequestOptions mOptions;
    ImageView closeActivity;
    TabLayout tablayout;
    /**
     *  标签标题：居室详解、户型特色、户型优势、户型劣势
     */
    ArrayList<String> tavText;
    /**
     * The three room rows are bound in initView to three_view, first_view and second_view, and
     * each is hidden when its description is empty.
     */
    NewHuoseTypeDetailsBottomView kitchen;
    NewHuoseTypeDetailsBottomView livingRoom;
    NewHuoseTypeDetailsBottomView masterBedRoom;
    /**
     * more_layout holds the three room rows, and bad_good_des is the single text used by the other
     * tabs; each tab shows one of them and hides or blanks the other.
     */
    LinearLayout more_layout;
    TextView bad_good_des;

    Banner banner;
    /**
     * Both ids come from int extras and default to 0 when the extra is absent; layoutId keys the
     * layout request and newCode keys the house detail request.
     */
    Integer layoutId;
    Integer newCode;

    TextView tvIM;
    /**
     * 图片集合
     */
    ArrayList<String> imageList;
    /**
     * Same images as imageList but built at W800 for the full-screen gallery; unlike imageList it
     * never gets the empty placeholder, so it stays empty when the layout has no images.
     */
    ArrayList<String> dialogImageList;
    TextView callPhone;
    TextView collect;
    TextView total_price;
    TextView averge_price;
    TextView textzz;
    TextView textcxstr;
    TextView area;
    TextView hallAndroom;
    TextView salestate;
    TextView imageCount;
    TextView textpc;
    TextView coup;
    CouponDialog dialog;
    LinearLayout layoutTag;
    /**
     * 电话号码
     * **/
    String numberPhone="";
    /**
     * 取消收藏请求bean
     * **/
    CancelFavoriteHouseRequestBean cancelFavoriteHouseRequestBean;
    /**
     * The favourite add and cancel beans come from the Intent and are sent to the server as
     * received.
     */
    NewHouseAddFavoriteRequestBean requestBean;

    DialogHouseGallery dialogHouseGallery;
    /**
     * Last layout detail received; refreshData reads it again each time the room tab is selected.
     */
    NewHouseLayoutDetailBean questBean;
    NewHouseActivityRequestBean activityRequestBean;
    /**
     * Created lazily by buildActivitySubmitRequest on the first coupon submission and reused
     * afterwards.
     */
    SubmitRequest submitRequest;
    /**
     * Parent house entity from the Intent; refreCollect replaces it with a fresh copy, so coupon,
     * IM and tracking calls later use the newest data.
     */
    NewHouseDetailEntity myEntity;
    /**
     * Titles and contents split from each room description by getConentAndTitle; layoutDescStr,
     * gooddes and baddes hold the text for the other tabs and stay "" until a load fills them.
     */
    String kitchenStrTitle="";
    String livingRoomStrTitle="";
    String masterBedRoomStrTitle="";
    String kitchenStrContent="";
    String livingRoomStrContent="";
    String masterBedRoomStrContent="";
    String baddes="";
    String gooddes="";
    String layoutDescStr="";


    /**
     * Layout resource inflated by BaseActivity for this screen.
     */
    @Override
    public int getLayout() {
        return R.layout.find_new_huose_type_details_activity;
    }

    /**
     * White status bar with dark icons; fitsSystemWindows keeps the content below the bar.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.find_common_white_ffffff)
                .init();
    }

    /**
     * Refetches the parent house by newCode and syncs the favourite icon, the tag on collect and
     * the shared static flag with the server's isFavorite. Network failures are ignored, so the
     * icon keeps its old state.
     */
    public void refreCollect() {
        RetrofitFactory.initRetrofit().getApiRequest().getNewHouseDetail(
                        newCode
                ).compose(setThread())
                .subscribe(new BaseObserver<NewHouseDetailEntity>() {
            @Override
            protected void onSuccess(NewHouseDetailEntity o) throws Exception {
                if (o!=null){
                    myEntity=o;
                    if (myEntity.isFavorite()){
                        setCollectIcon(R.drawable.find_heart);
                        // These tag strings are only set here; the collect click handler decides
                        // by isCollectFlag, not by this tag.
                        collect.setTag("已收藏");
                        NewHouseDetailActivity.isCollectFlag=true;
                    }else {
                        setCollectIcon(R.drawable.find_heart_empty);
                        collect.setTag("收藏");
                        NewHouseDetailActivity.isCollectFlag=false;
                    }
                }
            }

            @Override
            protected void onCodeError(CodeErrorBean bean) throws Exception {
                super.onCodeError(bean);
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {

            }
        });
    }

    /**
     * Registered in initView and removed in onDestroy. On a login change it writes the numeric
     * user id into activityRequestBean and rechecks the coupon when an id exists, and it always
     * refreshes the favourite state, because that state depends on the user.
     */
    UserLoginObserverListener userLoginObserverListener = new UserLoginObserverListener() {
        @Override
        public void observerUserLoginUpdate(boolean isLogin) {
            if (!TextUtils.isEmpty(UserInfoManager.getInstance().getUserId())) {
                // The user id is kept as a string and parsed to Integer here for the request bean.
                activityRequestBean.setUserId(Integer.valueOf(UserInfoManager.getInstance().getUserId()));
                loadAttend();
            }
            refreCollect();
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the login manager from calling into this activity after it is
        // destroyed.
        UserLoginObserverManager.getInstance().removeListener(userLoginObserverListener);
    }
    /**
     * Reads the Intent first, then binds views. The coupon, call and IM buttons are set up from
     * myEntity and numberPhone, so they depend on initIntent having run.
     */
    @Override
    public void initView() {
        UserLoginObserverManager.getInstance().addListener(userLoginObserverListener);
        initIntent();
        // The lists are created here, before setData's request fills them.
        dialogHouseGallery = new DialogHouseGallery(this);
        imageList = new ArrayList<>();
        tavText = new ArrayList<>();
        dialogImageList =new ArrayList<>();
        closeActivity=findViewById(R.id.find_new_type_detail_close_icon);
        tablayout=findViewById(R.id.tablayout);
        coup=findViewById(R.id.coup);
        kitchen=findViewById(R.id.three_view);
        more_layout=findViewById(R.id.more_layout);
        bad_good_des=findViewById(R.id.bad_good_des);
        livingRoom=findViewById(R.id.first_view);
        masterBedRoom=findViewById(R.id.second_view);
        layoutTag=findViewById(R.id.layoutTag);
        banner=findViewById(R.id.banner);
        callPhone=findViewById(R.id.callPhone);
        collect=findViewById(R.id.collect);
        total_price=findViewById(R.id.total_price);
        averge_price=findViewById(R.id.averge_price);
        textzz=findViewById(R.id.textzz);
        textcxstr=findViewById(R.id.textcxstr);
        area=findViewById(R.id.area);
        hallAndroom=findViewById(R.id.hallAndroom);
        salestate=findViewById(R.id.salestate);
        imageCount=findViewById(R.id.imageCount);
        textpc=findViewById(R.id.textpc);
        tvIM = findViewById(R.id.tv_chat_online);
        livingRoom.setLineVisibility(View.INVISIBLE,View.VISIBLE);
        masterBedRoom.setLineVisibility(View.VISIBLE,View.VISIBLE);
        kitchen.setLineVisibility(View.VISIBLE,View.GONE);

        banner.setBannerStyle(0);
        // Auto-play is off, so the counter changes only through the page listener when the user
        // swipes.
        banner.isAutoPlay(false);
        //设置图片加载器
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Built once on the first image and shared by every later call.
            if (mOptions == null) {
                mOptions = new RequestOptions()
                        .placeholder(R.mipmap.house_default)
                        .error(R.mipmap.house_default)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            }
                if (path instanceof String) {
                    if (TextUtils.isEmpty(path.toString())) {
                        Glide.with(NewHuoseTypeDetailsActivity.this)
                                .load(R.mipmap.house_default)
                                .apply(mOptions)
                                .into(imageView);
                    } else {
                        Glide.with(NewHuoseTypeDetailsActivity.this)
                                .load(path)
                                .apply(mOptions)
                                .into(imageView);
                    }
                }
            }
        });
        // tavText is still empty at this point, so no tabs are added; the tabs appear when
        // loadDetailLayout finishes.
        initTabLayout();
        // The initial heart icon comes from the flag that the parent screen shares.
        if (!NewHouseDetailActivity.isCollectFlag){
            setCollectIcon(R.drawable.find_heart_empty);
        }else {
            setCollectIcon(R.drawable.find_heart);
        }
        // The coupon button is shown only when the parent entity has isActive equal to 1; a
        // missing entity or a null isActive hides it.
        if (myEntity!=null){
            if (myEntity.getIsActive()!=null&&myEntity.getIsActive().intValue()==1){
                coup.setVisibility(View.VISIBLE);
            }else {
                coup.setVisibility(View.GONE);
            }
        }else {
            coup.setVisibility(View.GONE);
        }
        // With no phone number passed in, the call button is disabled.
        if (TextUtils.isEmpty(numberPhone)){
            callPhone.setEnabled(false);
        }
        // When the city domain contains "bj", the IM button stays visible and is only enabled or
        // disabled by whether a contact exists. For other cities it is hidden when there is no
        // contact.
        if (myEntity != null && myEntity.getCityDomain().contains("bj")) {
            if (!TextUtils.isEmpty(myEntity.getContactIM())) {
                tvIM.setEnabled(true);
            } else {
                tvIM.setEnabled(false);
            }
        } else {
            tvIM.setVisibility(myEntity == null || TextUtils.isEmpty(myEntity.getContactIM()) ? View.GONE : View.VISIBLE);
        }
        if (myEntity != null) {
            FindBidewuUtil.applyConsultLabels(callPhone, null, myEntity.getCityDomain());
        }
    }

    /**
     * getIntExtra falls back to 0 and getStringExtra or getSerializableExtra return null when an
     * extra is missing, so numberPhone and the beans can be null after this.
     */
    public void initIntent() {
        if (getIntent()!=null){
            layoutId  = getIntent().getIntExtra("layoutId",0);
            newCode = getIntent().getIntExtra("newCode",0);
            numberPhone = getIntent().getStringExtra("numberPhone");
            cancelFavoriteHouseRequestBean=(CancelFavoriteHouseRequestBean)getIntent().getSerializableExtra("cancleBean");
            requestBean=(NewHouseAddFavoriteRequestBean)getIntent().getSerializableExtra("requestBean");
            activityRequestBean=(NewHouseActivityRequestBean)getIntent().getSerializableExtra("activityRequestBean");
            myEntity=(NewHouseDetailEntity)getIntent().getSerializableExtra("myEntity");
        }
    }

    /**
     * Adds one tab per entry in tavText and selects the first. Called with an empty list from
     * initView and again after the layout loads.
     */
    public void initTabLayout() {
        for (int i = 0; i <tavText.size(); i++) {
            TabLayout.Tab tab = tablayout.newTab();
            initTabLayout(tab,i==0?true:false,tavText.get(i));
            tablayout.addTab(tab);
        }
    }

    /**
     * Selected tabs get 16sp bold text and a visible underline, and unselected tabs get 14sp
     * normal text with no underline. initTabSelectPosition uses the same styling, so change both
     * together.
     */
    public void initTabLayout(TabLayout.Tab tab, boolean isSelect, String str) {
        tab.setCustomView(R.layout.find_new_house_type_detail_tab);
        TextView tabName=tab.getCustomView().findViewById(R.id.tab_name);
        tabName.setText(str);
        if (isSelect){
            tabName.setTextSize(16);
            tab.getCustomView().findViewById(R.id.tab_line).setVisibility(View.VISIBLE);
            tabName.setSelected(true);
            tabName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else {
            tabName.setSelected(false);
            tabName.setTextSize(14);
            tab.getCustomView().findViewById(R.id.tab_line).setVisibility(View.GONE);
            tabName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * Starts two independent requests. The coupon check runs only for a logged-in user; otherwise
     * it waits for the login listener.
     */
    @Override
    public void setData() {
        loadDetailLayout();
        loadAttendDetail();
    }
    public void loadAttendDetail(){
        if (UserInfoManager.getInstance().isLogin()) {
            loadAttend();
        }
    }

    /**
     * Uses activityRequestBean from the Intent, whose userId the login listener updates. totalNum
     * above 0 means the coupon was already claimed, so the button becomes a disabled "已领券".
     * Failures leave the button as it is.
     */
    public void loadAttend(){
            RetrofitFactory.initRetrofit().getApiRequest().isAttendActivity(
                            activityRequestBean
                    ).compose(setThread())
                    .subscribe(new BaseObserver<IsAttendeActivityBean>() {
                @Override
                protected void onSuccess(IsAttendeActivityBean o) throws Exception {
                    if (o!=null){
                        if (o.getTotalNum().intValue()>0){
                            coup.setText("已领券");
                            coup.setEnabled(false);
                        }else {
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

    /**
     * Needs a network connection. A logged-in user's name and phone are fetched and passed to the
     * coupon dialog. Otherwise the login screen is opened, and after login the listener rechecks
     * the coupon state.
     */
    public void lookUserInfo(){
        if (NetUtils.isNetworkConnected(this)){
            if (UserInfoManager.getInstance().isLogin()) {
                RetrofitFactory.initRetrofit().getApiRequest().getUserActivityInfo(UserInfoManager.getInstance().getUserId()
                        ).compose(setThread()).subscribe(new BaseObserver<UserActivityInfoBean>() {
                    @Override
                    protected void onSuccess(UserActivityInfoBean o) throws Exception {
                        if (o!=null){
                            showDialog(o.getUserCallName(),o.getPhone());
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {
                        ToastUtil.showToast(NewHuoseTypeDetailsActivity.this,"获取用户信息失败",100);
                    }
                });
            }else {
                // A tracking default is set before login is opened, as collectNewHouse sets its
                // own value before its request.
                ZhuGeTrackConstant.defaultValueB="其他";
                Router router=new Router(this);
                RouterService routerService=router.create(RouterService.class);
                routerService.openUserLogin();
            }
        }else {
            ToastUtil.showToast(this,"请检查网络",100);
        }
    }
    /**
     * Reuses the dialog while the field is non-null. The field is cleared by cancleDialog or after
     * a successful claim, and then a new dialog is built. Name and phone are filled in after
     * show().
     */
    public void showDialog(String name,String phone){
        if (dialog==null){
            dialog=new CouponDialog(this);
            dialog.setCallBackHide(this);
            dialog.setCanceledOnTouchOutside(false);
        }
        if (dialog!=null){
            dialog.show();
            dialog.setName(name);
            dialog.setPhone(phone);
        }
    }
    @Override
    public void addListener() {
        // Click wiring for the coupon, favourite, call, banner, close, tab and IM controls.
        coup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookUserInfo();
            }
        });
        // The action is chosen by the shared flag, so the button toggles between cancel and add
        // favourite.
        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NewHouseDetailActivity.isCollectFlag){
                    cancleFavitoe();
                }else {
                    collectNewHouse();
                }
            }
        });
        callPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the permission is already granted the dialer opens at once. Otherwise the
                // permission is requested with code 100 and onRequestPermissionsResult makes the
                // call.
                if (requestCallPhonePermission(100)){
                    callPhone(numberPhone);
                }
            }
        });
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // Banner positions start at 0, so the label adds 1; for example, the second of
                // five images shows "2/5".
                setImageCount(position+1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Only real images open the gallery. A banner holding just the empty placeholder
                // has an empty dialogImageList, so taps on it are ignored.
                if (dialogHouseGallery!=null&&dialogImageList!=null&&dialogImageList.size()>0){
                    dialogHouseGallery.showAt(position);
                }
            }
        });
        closeActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
              initTabSelectPosition(tab.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // A reselect runs the same handler, so tapping the current tab shows its content
                // again.
                initTabSelectPosition(tab.getPosition());
            }
        });

        // Sends a new-house card for the parent entity and records a "微聊" tracking event; nothing
        // happens when myEntity is null.
        tvIM.setOnClickListener(v -> {
            if (myEntity != null) {
                FindBidewuUtil.sendNewHouseCard(this, myEntity, "新房浏览户型详情页");
                ZhuGeTrack.getInstance().trackBean(this, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_户型详情页_浏览户型详情")
                        .setOperatingTime()
                        .setOperantBehavior("微聊")
                        .setHouseInfo(FindBidewuUtil.buildNewHouseTrackBean(myEntity))
                        .build());
            }
        });
    }

    /**
     * 处理tab选中
     * **/
    public void initTabSelectPosition(int position) {
        // Restyles every tab, then picks the content by the tab's title instead of its index,
        // because the tab set changes per layout. For example, with no room descriptions, position
        // 0 is "户型特色".
        int tabCount=tablayout.getTabCount();
        for (int i = 0; i <tabCount ; i++) {
            if (i==position){
                TextView textView=  tablayout.getTabAt(position).getCustomView().findViewById(R.id.tab_name);
                textView.setTextSize(16);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setSelected(true);
                textView.setText(tavText.get(i));
                tablayout.getTabAt(i).getCustomView().findViewById(R.id.tab_line).setVisibility(View.VISIBLE);
            }else {
                TextView textView=  tablayout.getTabAt(i).getCustomView().findViewById(R.id.tab_name);
                textView.setTextSize(14);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView.setSelected(false);
                textView.setText(tavText.get(i));
                tablayout.getTabAt(i).getCustomView().findViewById(R.id.tab_line).setVisibility(View.GONE);
            }
        }
        String tabTitle = tavText.get(position);
        if (TextUtils.equals(tabTitle,"居室详解")){
            // The room tab shows more_layout again through refreshData, using the saved detail.
            refreshData(questBean);
        }else if (TextUtils.equals("户型特色",tabTitle)){
            // The text tabs make more_layout INVISIBLE, which keeps its space, and show
            // bad_good_des with "暂无数据" when their text is empty.
            more_layout.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(layoutDescStr)){
                bad_good_des.setText(layoutDescStr);
            }else {
                bad_good_des.setText("暂无数据");
            }
            bad_good_des.setVisibility(View.VISIBLE);
        }else if (TextUtils.equals("户型劣势",tabTitle)){
            more_layout.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(baddes)){
                bad_good_des.setText(baddes);
            }else {
                bad_good_des.setText("暂无数据");
            }
            bad_good_des.setVisibility(View.VISIBLE);
        }else if (TextUtils.equals("户型优势",tabTitle)){
            more_layout.setVisibility(View.INVISIBLE);
            bad_good_des.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(gooddes)){
                bad_good_des.setText(gooddes);
            }else {
                bad_good_des.setText("暂无数据");
            }
        }
    }
    /**
     * 加载详情数据
     * **/
    public void  loadDetailLayout(){
        // With no network, only a toast is shown and nothing is loaded.
        if (NetUtils.isNetworkConnected(this)){
            RetrofitFactory.initRetrofit().getApiRequest().getLayoutDetail(layoutId
                    ).compose(setThread())
                    .subscribe(new BaseObserver<NewHouseLayoutDetailBean>() {
                @Override
                protected void onSuccess(NewHouseLayoutDetailBean o) throws Exception {
                    if (o!=null){
                        questBean=o;
                        // Both lists are cleared first so a reload does not add the images twice.
                        imageList.clear();
                        dialogImageList.clear();
                        if (o.getImages()!=null&&o.getImages().size()>0){
                            int temp=o.getImages().size();
                            for (int i = 0; i <temp ; i++) {
                                // Each server image is turned into a W400 URL for the banner and a
                                // W800 URL for the gallery, in the same order, so banner position
                                // i opens gallery image i.
                                imageList.add(FindBidewuUtil.buildImageUrlW400(o.getImages().get(i)));
                            }
                            for (int i = 0; i <temp ; i++) {
                                dialogImageList.add(FindBidewuUtil.buildImageUrlW800(o.getImages().get(i)));
                            }
                            // Adds to the gallery's image set only when the layout has images.
                            dialogHouseGallery.appendImages(dialogImageList);
                        }
                        // An empty string placeholder keeps the banner from being empty, and the
                        // counter then reads "1/1".
                        if (imageList.size()==0){
                            imageList.add("");
                        }
                        banner.setImages(imageList);
                        banner.start();
                        setImageCount(1);
                         // Sale codes 0 to 5 and 7 each set a label and background. Any other
                         // value leaves salestate as the layout file defines it.
                         if (o.getIsSale()==0){
                                salestate.setText("售完");
                                salestate.setBackgroundResource(R.drawable.find_new_house_detail_tag_grey);
                            }else if (o.getIsSale()==1){
                                salestate.setText("在售");
                                salestate.setBackgroundResource(R.drawable.find_new_house_dynameic_blue);
                            }else if (o.getIsSale()==2){
                                salestate.setText("不在售");
                                salestate.setBackgroundResource(R.drawable.find_new_house_detail_tag_bzs);
                            }else if (o.getIsSale()==3){
                                salestate.setText("出租");
                                salestate.setBackgroundResource(R.drawable.find_new_house_detail_tag_cz);
                            }else if (o.getIsSale()==4){
                                salestate.setText("租售");
                                salestate.setBackgroundResource(R.drawable.find_new_house_detail_tag_zs);
                            }else if (o.getIsSale()==5){
                                salestate.setText("待售");
                                salestate.setBackgroundResource(R.drawable.find_new_house_detail_tag_ds);
                            }else if (o.getIsSale()==7){
                                salestate.setText("尾盘");
                                salestate.setBackgroundResource(R.drawable.find_new_house_dynameic_blue);
                            }
                            textpc.setText(TextUtils.isEmpty(o.getBuildTypeName())? "暂无数据" : o.getBuildTypeName());
                            textcxstr.setText(o.getForwardName());
                            // The property type is shown only for project types 1 and 2; every
                            // other or null type shows "暂无数据".
                            if (o.getProjectType()!=null&&(o.getProjectType()==1||o.getProjectType()==2)){
                                textzz.setText(TextUtils.isEmpty(o.getPropertyTypeName())? "暂无数据" : o.getPropertyTypeName());
                            }else {
                                textzz.setText("暂无数据");
                            }
                            // A null or zero area shows "暂无数据". Otherwise the value passes through
                            // formatTwoDecimals and gets a "建面" prefix and a "㎡" suffix.
                            if (o.getBuildingArea()==null||o.getBuildingArea()== 0d){
                                area.setText("暂无数据");
                            }else {
                                area.setText("建面" + "  " + FindBidewuUtil.formatTwoDecimals(o.getBuildingArea().doubleValue()) + "㎡");
                            }
                            // The bathroom count is added only when it is positive. For example,
                            // room 3, hall 2, toilet 1 gives "3室2厅1卫", while a null or zero toilet
                            // gives "3室2厅".
                            if (o.getToilet() != null && o.getToilet() > 0) {
                                hallAndroom.setText(o.getRoom() + "室" + o.getHall() + "厅" + o.getToilet() + "卫");
                            } else {
                                hallAndroom.setText(o.getRoom() + "室" + o.getHall() + "厅");
                            }
                            // A total price of 0 means the price is not set: "售价待定" is shown and
                            // the per-square-metre price is hidden.
                            if (o.getReferenceTotalPrice()==0){
                                total_price.setText("售价待定");
                                averge_price.setVisibility(View.GONE);
                            }else {
                                total_price.setText("约"+o.getReferenceTotalPrice()+"万/套");
                                averge_price.setText("(约"+o.getReferencePrice()+"元/㎡)");
                                averge_price.setVisibility(View.VISIBLE);
                            }
                        addTag(o.getTag());
                      // Each room description is split into a bracketed title and a body. For
                      // "【南北通透】采光好" the title is "【南北通透】", the body is "采光好" and the row title
                      // reads "厨房:  南北通透". replace removes every copy of the title text from the
                      // body.
                      if (o.getKitchenDesc()!=null&&!TextUtils.isEmpty(o.getKitchenDesc())){
                          kitchenStrTitle=getConentAndTitle(o.getKitchenDesc());
                          kitchenStrContent=o.getKitchenDesc().replace(kitchenStrTitle,"");
                          kitchen.setTitle("厨房:"+"  "+kitchenStrTitle.replace("【","").replace("】",""));
                          kitchen.setContent(kitchenStrContent);
                          kitchen.setVisibility(View.VISIBLE);
                      }else {
                          kitchen.setVisibility(View.GONE);
                      }

                      if (o.getLivingRoomDesc()!=null&&!TextUtils.isEmpty(o.getLivingRoomDesc())){
                          livingRoomStrTitle=getConentAndTitle(o.getLivingRoomDesc());
                          livingRoomStrContent=o.getLivingRoomDesc().replace(livingRoomStrTitle,"");
                          livingRoom.setTitle("客厅:"+"  "+livingRoomStrTitle.replace("【","").replace("】",""));
                          livingRoom.setContent(livingRoomStrContent);
                          livingRoom.setVisibility(View.VISIBLE);
                      }else {
                          livingRoom.setVisibility(View.GONE);
                      }

                      if (o.getMasterBedRoomDesc()!=null&&!TextUtils.isEmpty(o.getMasterBedRoomDesc())){
                          masterBedRoomStrTitle=getConentAndTitle(o.getMasterBedRoomDesc());
                          masterBedRoomStrContent=o.getMasterBedRoomDesc().replace(masterBedRoomStrTitle,"");
                          masterBedRoom.setTitle("主卧:"+"  "+masterBedRoomStrTitle.replace("【","").replace("】",""));
                          masterBedRoom.setContent(masterBedRoomStrContent);
                          masterBedRoom.setVisibility(View.VISIBLE);
                      }else {
                          masterBedRoom.setVisibility(View.GONE);
                      }
                        // The room tab is added only when at least one room description exists.
                        // Otherwise the room rows are hidden and the tabs start with the next
                        // non-empty section.
                        if (TextUtils.isEmpty(o.getMasterBedRoomDesc())&&TextUtils.isEmpty(o.getLivingRoomDesc())&&TextUtils.isEmpty(o.getKitchenDesc())){
                            more_layout.setVisibility(View.GONE);
                        }else {
                            tavText.add("居室详解");
                        }
                      // Tabs are added in a fixed order: room details, features, advantages,
                      // disadvantages, each only when its text is non-empty.
                      if (o.getLayoutDesc()!=null&&!TextUtils.isEmpty(o.getLayoutDesc())){
                          layoutDescStr=o.getLayoutDesc();
                          tavText.add("户型特色");
                      }
                      if (o.getGoodDesc()!=null&&!TextUtils.isEmpty(o.getGoodDesc())){
                          gooddes=o.getGoodDesc();
                          tavText.add("户型优势");
                      }
                      if (o.getBadDesc()!=null&&!TextUtils.isEmpty(o.getBadDesc())){
                            baddes=o.getBadDesc();
                            tavText.add("户型劣势");
                        }
                      // Adds the collected titles as tabs and selects the first one.
                      if (tavText.size()>0){
                          initTabLayout();
                      }
                    }
                }

                @Override
                protected void onFailure(ApiException e) throws Exception {
                    ToastUtil.showToast(NewHuoseTypeDetailsActivity.this,"加载失败",100);
                }
            });
        }else {
            ToastUtil.showToast(this,"请检查网络",100);
        }
    }
    /**
     * Sets each room row's visibility from the saved detail. Then it shows more_layout when any
     * room text exists, or the "暂无数据" text when none does, using the same test as
     * loadDetailLayout.
     */
    public void refreshData(NewHouseLayoutDetailBean quest) {
        if (quest!=null) {
            if (quest.getKitchenDesc() != null && !TextUtils.isEmpty(quest.getKitchenDesc())) {
                kitchen.setVisibility(View.VISIBLE);
            } else {
                kitchen.setVisibility(View.GONE);
            }
            if (quest.getLivingRoomDesc() != null && !TextUtils.isEmpty(quest.getLivingRoomDesc())) {
                livingRoom.setVisibility(View.VISIBLE);
            } else {
                livingRoom.setVisibility(View.GONE);
            }
            if (quest.getMasterBedRoomDesc() != null && !TextUtils.isEmpty(quest.getMasterBedRoomDesc())) {
                masterBedRoom.setVisibility(View.VISIBLE);
            } else {
                masterBedRoom.setVisibility(View.GONE);
            }
        }
       if ((quest.getMasterBedRoomDesc() != null && !TextUtils.isEmpty(quest.getMasterBedRoomDesc()))||(quest.getLivingRoomDesc() != null && !TextUtils.isEmpty(quest.getLivingRoomDesc()))||((quest.getKitchenDesc() != null && !TextUtils.isEmpty(quest.getKitchenDesc())))) {
            more_layout.setVisibility(View.VISIBLE);
            bad_good_des.setVisibility(View.GONE);
        } else {
            bad_good_des.setVisibility(View.VISIBLE);
            bad_good_des.setText("暂无数据");
            more_layout.setVisibility(View.GONE);
        }
    }
    /**
     * 设置图片是第几张
     * */
    public void setImageCount(int position) {
        // The total is imageList's size, which counts the placeholder, so a layout with no images
        // shows "1/1".
        imageCount.setText(position+"/"+imageList.size());
    }

    /**
     * 6.0以上申请拨打电话权限
     */
    private boolean requestCallPhonePermission(int code) {
        // (checkSelfPermission方法是6.0新增的,对6.0以前的版本做兼容)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            //申请拨打电话权限
            requestPermissions(new String[]
                    { Manifest.permission.CALL_PHONE}, code);
            // A false result means the call waits for onRequestPermissionsResult.
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 100 matches the request made by the call button; other codes are ignored.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //用户同意
                callPhone(numberPhone);
            } else {
                ToastUtil.showToast(this,"授权失败",500);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is static and shared, so reading it on each resume picks up favourite changes
        // made while this screen was in the background.
        if (!NewHouseDetailActivity.isCollectFlag){
            setCollectIcon(R.drawable.find_heart_empty);
        }else {
            setCollectIcon(R.drawable.find_heart);
        }
    }

    /**
     * 打开拨号页面
     *
     * @param phoneNumber 电话号码
     */
    public void callPhone(final String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in, and the user places the call. An
        // empty or null number does nothing, and no tracking event is sent.
        if (!TextUtils.isEmpty(phoneNumber)){
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phoneNumber);
                intent.setData(data);
                startActivity(intent);

                ZhuGeTrack.getInstance().trackBean(this, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_户型详情页_浏览户型详情")
                        .setOperatingTime()
                        .setOperantBehavior("拨打电话")
                        .setHouseInfo(FindBidewuUtil.buildNewHouseTrackBean(myEntity))
                        .build());
        }
    }

    /**
     * A null or empty list returns early and keeps any chips already shown. Otherwise the old
     * chips are removed and one grey 13sp chip is added per tag. All chips share one LayoutParams
     * with an 8dp right margin.
     */
    public void addTag(ArrayList<String> list){
        if (list!=null&&list.size()>0){
            layoutTag.removeAllViews();
            int temp=list.size();
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0,0,SizeUtils.dp2px(8.0f),0);
            for (int i = 0; i < temp; i++) {
                TextView textView=new TextView(this);
                  textView.setPadding(SizeUtils.dp2px(5.0f),SizeUtils.dp2px(5.0f),SizeUtils.dp2px(5.0f),SizeUtils.dp2px(5.0f));
                  textView.setText(list.get(i));
                  textView.setTextSize(13);
                  textView.setBackground(getResources().getDrawable(R.drawable.find_new_house_detail_tag_grey));
                  textView.setTextColor(getResources().getColor(R.color.find_common_gray_999999));
                  textView.setLayoutParams(params);
                layoutTag.addView(textView);
            }
            layoutTag.invalidate();
        }
    }

    public void setCollectIcon(int res){
        Drawable drawable= getResources().getDrawable(res);
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
        // first; the icon sits above the text.
        drawable. setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        collect.setCompoundDrawablePadding(SizeUtils.dp2px(5.0f));
        collect.setCompoundDrawables(null,drawable,null,null);
    }

    /**
     * 取消收藏
     */
    public void cancleFavitoe(){
        // Sends the cancel bean from the Intent. The icon and the shared flag change only on
        // success, so a failed request leaves the item marked as favourite.
        RetrofitFactory.initRetrofit().getApiRequest().cancelFavorite(
                        cancelFavoriteHouseRequestBean
                ).compose(setThread())
                .subscribe(new BaseObserver<ChangeFavoriteResponseBean>() {
            @Override
            protected void onSuccess(ChangeFavoriteResponseBean o) throws Exception {
                ToastUtil.showToast(NewHuoseTypeDetailsActivity.this,"取消收藏",100);
                setCollectIcon(R.drawable.find_heart_empty);
                NewHouseDetailActivity.isCollectFlag =false;
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                ToastUtil.showToast(NewHuoseTypeDetailsActivity.this,"取消收藏失败",100);
            }
        });
    }

    /**
     * 收藏
     */
    public void collectNewHouse(){
        // Sets a tracking default, then sends the add bean from the Intent; the icon and shared
        // flag change only on success.
        ZhuGeTrackConstant.defaultValueB="收藏";
        RetrofitFactory.initRetrofit().getApiRequest().addFavorite(
                        requestBean
                ).compose(setThread())
                .subscribe(new BaseObserver<ChangeFavoriteResponseBean>() {
            @Override
            protected void onSuccess(ChangeFavoriteResponseBean o) throws Exception {
                setCollectIcon(R.drawable.find_heart);
                NewHouseDetailActivity.isCollectFlag =true;
                ToastUtil.showToast(NewHuoseTypeDetailsActivity.this,"收藏成功",100);
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                ToastUtil.showToast(NewHuoseTypeDetailsActivity.this,"收藏失败",100);
            }
        });
    }

    /**
     * Returns the text up to and including the last "】". When there is no "】", lastIndexOf returns
     * -1, so substring(0, 0) gives "" and the whole description becomes the content. For
     * "【A】【B】text" the title is "【A】【B】".
     */
    public String getConentAndTitle(String str){
        String strTitle="";
        if (!TextUtils.isEmpty(str)&&str.length()>0){
         int titleEnd=str.lastIndexOf("】");
            strTitle=str.substring(0,titleEnd+1);
        }
        return strTitle;
    }

    /**
     * Dropping the reference makes the next showDialog build a new dialog.
     */
    @Override
    public void cancleDialog() {
        if (dialog!=null){
            dialog=null;
        }
    }
    @Override
    public void getCoup(String phone, String name) {
        buildActivitySubmitRequest(name,phone);
       if (NetUtils.isNetworkConnected(this)){
           RetrofitFactory.initRetrofit().getApiRequest().submitActivity(
                           submitRequest
                   ).compose(setThread())
                   .subscribe(new BaseObserver<SubmitDataResponse>() {
               @Override
               protected void onSuccess(SubmitDataResponse o) throws Exception {
                    if (dialog!=null){
                        dialog.cancel();
                        dialog=null;
                    }
                    coup.setText("已领券");
                    coup.setEnabled(false);
                   ToastUtil.showToast(NewHuoseTypeDetailsActivity.this,"领取成功",100);
                   EventBus.getDefault().post(new OtcMessageEvent("4001"));
               }

               @Override
               protected void onFailure(ApiException e) throws Exception {
                   ToastUtil.showToast(NewHuoseTypeDetailsActivity.this,"领取失败",100);
               }
           });
       }else {
           ToastUtil.showToast(this,"请检查网络",100);
       }
    }
    /**
     * The request is built only once, using the first entry of activityInfo. Name, phone and the
     * user id are refreshed on every call.
     */
    public void buildActivitySubmitRequest(String name,String phone){
        // The request is created only when myEntity exists. Activity fields come from the first
        // activityInfo entry, and both paging fields are set to 0.
        if (submitRequest==null&&myEntity!=null){
            submitRequest=new SubmitRequest();
            if (myEntity.getActivityInfo()!=null&&myEntity.getActivityInfo().size()>0){
                submitRequest.setActivityId(myEntity.getActivityInfo().get(0).getActivityId());
                submitRequest.setActivitySubtitle(myEntity.getActivityInfo().get(0).getActivitySubtitle());
                submitRequest.setActivityTitle(myEntity.getActivityInfo().get(0).getActivityTitle());
                submitRequest.setActivityType(myEntity.getActivityInfo().get(0).getActivityType());
            }
            submitRequest.setBuildingName(myEntity.getBuildingName());
            submitRequest.setBuildingId(myEntity.getBuildingId());
            submitRequest.setCityId(myEntity.getCityId());
            submitRequest.setPageNum(0);
            submitRequest.setPageSize(0);
        }
        if (submitRequest!=null){
            submitRequest.setUserCallName(name);
            submitRequest.setUserPhone(phone);
        }
        // The user id is read again on every call and parsed from its string form.
        if (!TextUtils.isEmpty(UserInfoManager.getInstance().getUserId())){
            submitRequest.setUserId(Integer.valueOf(UserInfoManager.getInstance().getUserId()));
        }
    }
}
