/*
 * Drives a personal-center screen: a header with avatar, login prompt, four counters and an advert
 * image sits above a recycler list of menu rows that ends with a service-hotline row. initView
 * builds the header before the menu, because updateLoginState writes into header views. It then
 * calls refreshData, which also runs on every onVisible. refreshData reads two counts from the
 * local history database and starts up to three network calls, whose observers write back into
 * shared fields such as csPhone, titleItem and advertInfo. Header taps go through onClick and row
 * taps through the adapter callbacks, while EventBus events rebuild the menu. Avatar changes run
 * from the image picker through onActivityResult into a multipart upload.
 */
package com.brabetro.bidewucustom.mymodule.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baronzhang.android.router.Router;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.brabetro.bidewucustom.commonbusiness.base.fragment.BaseFragment;
import com.brabetro.bidewucustom.commonbusiness.base.html.HtmlUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.GlideUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.GsonUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.LoadingManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.SPUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.SearchHistoryDBUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.UserInfoManager;
import com.brabetro.bidewucustom.commonbusiness.base.view.NiceImageView;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrackConstant;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.event.OtcMessageEvent;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.PrivateCustomizeRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.Pids;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.UserInfoBean;
import com.brabetro.bidewucustom.commonbusiness.imrong.RongIMUserInfo;
import com.brabetro.bidewucustom.commonbusiness.imrong.RongIMUtlis;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.adapter.MyMultipleAdpter;
import com.brabetro.bidewucustom.mymodule.bean.MyUserCollectionBean;
import com.brabetro.bidewucustom.mymodule.bean.NewsHouseServiceBean;
import com.brabetro.bidewucustom.mymodule.bean.NewsHouseServiceUnReadBean;
import com.brabetro.bidewucustom.mymodule.bean.OtcEventBean;
import com.brabetro.bidewucustom.mymodule.bean.mybean.AdvertisBean;
import com.brabetro.bidewucustom.mymodule.bean.mybean.MyInfoBean;
import com.brabetro.bidewucustom.mymodule.bean.mybean.MyInfoItemInfoBean;
import com.brabetro.bidewucustom.mymodule.bean.mybean.MyInfoItemTitleBean;
import com.brabetro.bidewucustom.mymodule.dialog.InvitationDialog;
import com.brabetro.bidewucustom.mymodule.nio.RetrofitFactory;
import com.brabetro.bidewucustom.mymodule.util.EventBusManage;
import com.brabetro.bidewucustom.mymodule.util.GlideImageLoader;
import com.brabetro.bidewucustom.mymodule.util.UIManager;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the header click listener, as the adapter's row-action callback and as the cancel
 * listener of the invitation dialog, so taps from all three sources end up in this one instance.
 */
public class MyFragment extends BaseFragment
        implements View.OnClickListener,
        MyMultipleAdpter.OnMyItemAdapterListenter, InvitationDialog.CancleListener {
    private static final String TAG = "MyFragment";
    /**
     * Set by onClick and cleared one second later by delayClickUnlock, so that repeated taps on
     * any header view within that second are dropped.
     */
    private boolean clickLocked;
    RouterService routerService;
    SwipeMenuRecyclerView recyclerView;
    List<MyInfoBean> infoList;
    MyMultipleAdpter adapter;

    TextView titleContent;
    TextView welcomeTitle;

    /**
     * Phone number for the hotline row. It is filled from the collection response, and
     * dialServicePhone falls back to a fixed number while it is still empty. It is also passed to
     * the empty service-order page.
     */
    String csPhone;


    /**
     * Created lazily on the first invitation-code tap and reused while it exists. onCancel and the
     * logout branch of onEvent set it back to null, so the next tap builds a new dialog.
     */
    InvitationDialog invitationDialog;

    ImagePicker imagePicker;
    /**
     * 专属服务热线的Bean
     */
    MyInfoItemTitleBean titleItem;

    NiceImageView userAvatar;
    ImageView loginImageBg;
    ImageView advertImage;
    TextView userNameTv;
    TextView toLoginTv;
    TextView collectionNumTv;
    TextView focusNumTv;
    TextView lookNumTv;
    TextView searchNumTv;
    LinearLayout userInfoLayout;
    /**
     * Last advert parsed by loadAdvertInfo, which the advert-image click reads for its URL. A
     * failed request leaves the previous value in place.
     */
    AdvertisBean.AdvertisInfoList advertInfo;

    /**
     * Filled from the collection response. The shown code only writes it.
     */
    String csAccount = "";
    // 菜单项名称
    String[] menuTitles = new String[]{"我的服务单",
            "我的邀请码", "我的优惠券", "我的点评", "我的定制", "我的举报",
            "联系客服"};
    // 菜单项图标
    int[] menuIcons = new int[]{R.mipmap.my_zw_zy_zydonewshouseconzy,
            R.mipmap.my_zw_zy_zydoticonzy, R.mipmap.my_zw_zy_zydoticonze,
            R.mipmap.my_zw_zy_zydot_review_icon,
            R.mipmap.my_zw_zy_zydodingzhi, R.mipmap.my_zw_zy_zydoticonzs, R.mipmap.my_zw_zy_zydoticonzf};

    /**
     * Stores the single argument in the arguments bundle under the key "agrs1".
     */
    public static MyFragment newInstance(String param1) {
        MyFragment fragment = new MyFragment();
        Bundle args = new Bundle();
        args.putString("agrs1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Reloads the counters, the advert and the unread dot each time the fragment becomes
        // visible, not only on first creation.
        refreshData();
    }
    // 刷新后台数据
    void refreshData() {
        // The browse and search counts come from the local database and so are available without
        // login. The collection and advert requests are also started regardless of login, and only
        // the unread-dot request requires a logged-in user.
        setBrowseAndSearchCount(SearchHistoryDBUtil.getInstance().queryBrowseHistoryCount(), SearchHistoryDBUtil.getInstance().queryKeywordHistoryCount());
        boolean isLogin = UserInfoManager.getInstance().isLogin();
        loadCollectionInfo();
        loadAdvertInfo();
        if (isLogin) {
            loadUnreadServiceRed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayout() {
        return R.layout.my_fragment_my;
    }

    @Override
    public void initView(View view) {
        // Registration is needed for the two @Subscribe onEvent methods to receive the login-state
        // and refresh messages.
        EventBusManage.register(this);
        routerService = new Router(getActivity()).create(RouterService.class);
        recyclerView = view.findViewById(R.id.my_lv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        infoList = new ArrayList<>();

        adapter = new MyMultipleAdpter(infoList, this);
        recyclerView.setAdapter(adapter);


        // Must run before refreshMenuList. That method ends in updateLoginState, which
        // dereferences header views such as userNameTv and userAvatar that are only assigned here.
        initHeaderView();

        refreshMenuList();
        refreshData();
        initImagePicker();
    }

    /**
     * Rebuilds the whole menu from the parallel menuTitles and menuIcons arrays, which must stay
     * the same length because both are indexed by the same loop counter. For example, outside the
     * "bj" city the reviews entry is skipped, giving six info rows plus the hotline row, seven
     * entries in all. In "bj" there are eight.
     */
    void refreshMenuList() {
        infoList.clear();
        boolean isLogin = UserInfoManager.getInstance().isLogin();
        String city = CityManager.getInstance().getCityDomain();
        // Only menuTitles.length bounds the loop, so a title added without a matching icon would
        // overrun menuIcons.
        int itemCount = menuTitles.length;
        MyInfoItemInfoBean itemBean;
        for (int j = 0; j < itemCount; j++) {
            itemBean = new MyInfoItemInfoBean(MyInfoBean.USERITEMINFO, "内容");
            itemBean.setInfoName(menuTitles[j]);
            itemBean.setInfoRes(menuIcons[j]);
            // Each row records the login state at build time, so a login change is only reflected
            // after the next rebuild, which the onEvent handlers trigger.
            itemBean.setLogin(isLogin);
            // 我的点评只有北京显示
            if (TextUtils.equals("我的点评", itemBean.getInfoName())) {
                if (TextUtils.equals(city, "bj")) {
                    infoList.add(itemBean);
                }
            } else {
                infoList.add(itemBean);
            }
        }
        // The hotline row is created once and reused on every rebuild, so a phone number set on it
        // by loadCollectionInfo survives later menu refreshes.
        if (titleItem == null) {
            titleItem = new MyInfoItemTitleBean(MyInfoBean.USERITEMTITLE, "");
            titleItem.setTitleName("专属服务热线");
        }
        // Appended last, so the hotline row is always the final list entry and all entries before
        // it are info rows.
        infoList.add(titleItem);
        adapter.notifyDataSetChanged();
        // Also refreshes the header, so one call keeps both the menu and the header in step with
        // the current login state.
        updateLoginState();
    }


    /**
     * Only taps on the hotline row are handled here. The other rows report through the adapter's
     * onItemActionWithText and onItemAction callbacks.
     */
    @Override
    public void setData() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultiTypeDelegate delegate = adapter.getMultiTypeDelegate();
                MyInfoBean serviceBean = (MyInfoBean) adapter.getItem(position);
                // Resolves the row's layout through the adapter's multi-type delegate, and the
                // layout id tells whether the tapped row is the hotline title row.
                int type = delegate.getLayoutId(delegate.getDefItemViewType(adapter.getData(), position));
                if (type == R.layout.my_fragment_my_item_title_provider) {
                    // If the permission has to be requested, dialing is deferred to
                    // onRequestPermissionsResult with the same request code 100, and the tap is
                    // not tracked in that case.
                    if (!checkCallPermission(100)) {
                        return;
                    }
                    dialServicePhone();
                    ZhuGeTrack.getInstance().trackBean(getActivity(),
                            new ZhuGeTrackBean
                                    .TrackBeanBuilder("点击事件_我的_我的")
                                    .setOperatingTime()
                                    .setCityName("")
                                    .setOperantBehavior("专属服务热线")
                                    .build());
                }
            }
        });


    }

    /**
     * Below API 23 permissions are granted at install time, so it returns true at once. On newer
     * versions it returns true only when CALL_PHONE is already granted, and otherwise fires a
     * request and returns false.
     */
    private boolean checkCallPermission(int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, requestCode);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 100 is the code passed by the hotline click. Only the first result is checked, since
        // exactly one permission was requested.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dialServicePhone();
            } else {
                // 授权失败
                ToastUtil.showToast(getActivity(), "授权失败", 500);
            }
        }
    }

    /**
     * Opens the dialer with the hotline number filled in. ACTION_DIAL only pre-fills the number,
     * so the user still places the call.
     */
    public void dialServicePhone() {
        // Covers the case where loadCollectionInfo has not returned or returned no phone. The
        // fallback is then kept in csPhone for later taps.
        if (TextUtils.isEmpty(csPhone)) {
            csPhone = "4000000000";
        }

        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + csPhone));
        startActivity(intent);
    }

    @Override
    public void addListener() {

    }

    /**
     * Sets dark status-bar icons through the immersion-bar library. The 0.2f argument is passed to
     * the library as given.
     */
    @Override
    public void lazyLoad() {
        // 沉浸式状态栏
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }


    @Override
    public void onClick(View v) {
        // Drops the tap while the one-second lock from an earlier tap is still active. The lock is
        // taken before the view is dispatched, so even taps that only open the login page are
        // throttled.
        if (clickLocked) {
            return;
        }
        clickLocked = true;
        delayClickUnlock(v);
        // Login is read here from the shared-preference flag "is_login", while refreshData and
        // refreshMenuList ask UserInfoManager.
        boolean isLogin = SPUtils.getDefaultInstance()
                .getBoolean("is_login");
        if (v.getId() == R.id.my_collection_ll) {
            if (isLogin) {
                openCollectionPage();
                ZhuGeTrack.getInstance().trackBean(getActivity(),
                        new ZhuGeTrackBean
                                .TrackBeanBuilder("点击事件_我的_我的")
                                .setOperatingTime()
                                .setCityName("")
                                .setOperantBehavior("收藏")
                                .build());
            } else {
                // Sets the tracking source value to the "mine" page before opening login. The same
                // assignment precedes each openUserLogin call in this class.
                ZhuGeTrackConstant.defaultValueB = "我的";
                routerService.openUserLogin();
            }
        } else if (v.getId() == R.id.my_focus_ll) {
            if (isLogin) {
                openFocusPage();
                ZhuGeTrack.getInstance().trackBean(getActivity(),
                        new ZhuGeTrackBean
                                .TrackBeanBuilder("点击事件_我的_我的")
                                .setOperatingTime()
                                .setCityName("")
                                .setOperantBehavior("关注")
                                .build());
            } else {
                ZhuGeTrackConstant.defaultValueB = "我的";
                routerService.openUserLogin();
            }
        } else if (v.getId() == R.id.my_look_ll) {
            // Browse and search history are local data, so these two branches open their pages
            // without a login check.
            openBrowsePage();
            ZhuGeTrack.getInstance().trackBean(getActivity(),
                    new ZhuGeTrackBean
                            .TrackBeanBuilder("点击事件_我的_我的")
                            .setOperatingTime()
                            .setCityName("")
                            .setOperantBehavior("浏览")
                            .build());
        } else if (v.getId() == R.id.my_seach_ll) {
            openSearchPage();
            ZhuGeTrack.getInstance().trackBean(getActivity(),
                    new ZhuGeTrackBean
                            .TrackBeanBuilder("点击事件_我的_我的")
                            .setOperatingTime()
                            .setCityName("")
                            .setOperantBehavior("搜索")
                            .build());
        } else if (v.getId() == R.id.my_set_img) {
            openSettings();
            ZhuGeTrack.getInstance().trackBean(getActivity(),
                    new ZhuGeTrackBean
                            .TrackBeanBuilder("点击事件_我的_我的")
                            .setOperatingTime()
                            .setCityName("")
                            .setOperantBehavior("设置")
                            .build());
        } else if (v.getId() == R.id.my_user_to_login) {
            ZhuGeTrackConstant.defaultValueB = "我的";
            routerService.openUserLogin();
            ZhuGeTrack.getInstance().trackBean(getActivity(),
                    new ZhuGeTrackBean
                            .TrackBeanBuilder("点击事件_我的_登录/注册")
                            .setOperatingTime().build());
        } else if (v.getId() == R.id.my_login_img) {
            if (isLogin) {
                openImageGrid();
            } else {
                // 未登录跳转到登录/注册页面
                ZhuGeTrackConstant.defaultValueB = "我的";
                routerService.openUserLogin();
            }
        } else if (v.getId() == R.id.my_user_info_advert_img) {
            // The advert image can be tapped before any advert has loaded, so a null advertInfo
            // makes the tap do nothing.
            if (advertInfo != null) {
                String url = advertInfo.getUrl();
                UIManager.getInstance().startHtmlActivity(getActivity(), url, HtmlUtils.HtmlActivityType.TITLE_LOADING_TYPE, "我的广告位");
            }
        }
    }

    /**
     * Posting on the tapped view ties the unlock to that view's message queue. The delay is 1000
     * milliseconds.
     */
    private void delayClickUnlock(View v) {
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                clickLocked = false;
            }
        }, 1000);
    }


    /**
     * Runs on the main thread because both branches rebuild the list and touch header views.
     */
    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEvent(OtcEventBean bean) {
        // A value of 1 rebuilds the menu for the new state. A value of 2 also zeroes the
        // collection and focus counters and drops the dialog. Both post the same "2001" message
        // onward, and 2 additionally posts "5001" with 0. Any other value is ignored.
        switch (bean.what) {
            case 1:
                refreshMenuList();
                EventBus.getDefault().post(new OtcMessageEvent("2001"));
                break;
            case 2:
                refreshMenuList();
                setCollectionAndFocusCount(0, 0);
                // 退出登录时关闭邀请码弹窗
                if (invitationDialog != null && invitationDialog.isShowing()) {
                    invitationDialog.dismiss();
                }
                // Cleared even when the dialog was not showing, so a dialog built for the previous
                // session is never reused.
                invitationDialog = null;
                EventBus.getDefault().post(new OtcMessageEvent("2001"));
                EventBus.getDefault().post(new OtcMessageEvent("5001", 0));
                break;
        }

    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEvent(OtcMessageEvent event) {
        // Any other message code is ignored here. Note that this fragment also posts "2001" and
        // "5001" messages that it does not react to itself.
        if (event.getMessage().equals("3001")) {
            refreshMenuList();
        }
    }

    public void openSettings() {
        UIManager.getInstance().startUserSettingActivity(getActivity());
    }


    /**
     * Adapter callback for a row action: a logged-in user only gets a toast, and otherwise the
     * login page opens with the tracking source set.
     */
    @Override
    public void onItemAction() {
        boolean isLogin = SPUtils.getDefaultInstance()
                .getBoolean("is_login");
        if (isLogin) {
            ToastUtil.showToast(getActivity(), "用户已经登录", Toast.LENGTH_SHORT);
        } else {
            ZhuGeTrackConstant.defaultValueB = "我的";
            routerService.openUserLogin();
        }
    }

    public void openImageGrid() {
        Intent intent = new Intent(getActivity(), ImageGridActivity.class);
        // Request code 10001 must match the check in onActivityResult, which only then reads the
        // picked image.
        MyFragment.this.startActivityForResult(intent, 10001);
    }


    public void openCollectionPage() {
        UIManager.getInstance().startFavoriteActivity(getActivity());
    }

    /**
     * 关注
     */
    public void openFocusPage() {
        UIManager.getInstance().startConcernActivity(getActivity());
    }

    /**
     * 浏览历史
     */
    public void openBrowsePage() {
        UIManager.getInstance().startMyBrowseRecordActivity(getActivity());
    }

    /**
     * 搜索历史
     */
    public void openSearchPage() {
        UIManager.getInstance().startMySearchRecordActivity(getActivity());
    }

    /**
     * Dispatches row taps by the row's display text rather than by position, so rows can be
     * hidden, such as the reviews row outside "bj", without shifting the actions. The strings must
     * stay equal to the entries in menuTitles. The tracking event for the invitation code is sent
     * before the dialog opens.
     */
    @Override
    public void onItemActionWithText(String text) {
        /**
         * 解耦ItemClick,通过实际点击item 的name 来实现解耦
         */
        // 我的优惠券
        if ("我的优惠券".equals(text)) {
            UIManager.getInstance().startMyCouponsActivity(getActivity());
            ZhuGeTrack.getInstance().trackBean(getActivity(),
                    new ZhuGeTrackBean
                            .TrackBeanBuilder("点击事件_我的_我的")
                            .setOperatingTime()
                            .setCityName("")
                            .setOperantBehavior("我的优惠券")
                            .build());
        } else if ("我的邀请码".equals(text)) {
            // 点击邀请码
            ZhuGeTrack.getInstance().trackBean(getActivity(),
                    new ZhuGeTrackBean
                            .TrackBeanBuilder("点击事件_我的_我的")
                            .setOperatingTime()
                            .setCityName("")
                            .setOperantBehavior("我的邀请码")
                            .build());
            // Builds the dialog once, with this fragment as its cancel listener and outside taps
            // disabled. Dismissal then only goes through onCancel or the logout event.
            if (invitationDialog == null) {
                invitationDialog = new InvitationDialog(getActivity());
                invitationDialog.setCancleListener(this);
                invitationDialog.setCanceledOnTouchOutside(false);
            }
            // Prevents show() from being called again on a dialog that is already visible.
            if (!invitationDialog.isShowing()) {
                invitationDialog.show();
            }
        } else if ("联系客服".equals(text)) {
            RongIMUtlis.startChatWithService(getContext(), "");
            ZhuGeTrack.getInstance().trackBean(getActivity(),
                    new ZhuGeTrackBean
                            .TrackBeanBuilder("点击事件_我的_我的")
                            .setOperatingTime()
                            .setCityName("")
                            .setOperantBehavior("联系客服")
                            .build());
        } else if ("我的举报".equals(text)) {
            UIManager.getInstance().startUserReportListActivity(getActivity());
            ZhuGeTrack.getInstance().trackBean(getActivity(),
                    new ZhuGeTrackBean
                            .TrackBeanBuilder("点击事件_我的_我的")
                            .setOperatingTime()
                            .setCityName("")
                            .setOperantBehavior("我的举报")
                            .build());
        } else if ("我的定制".equals(text)) {
            // 点击我的定制
            ZhuGeTrack.getInstance().trackBean(getActivity(),
                    new ZhuGeTrackBean
                            .TrackBeanBuilder("点击事件_我的_我的")
                            .setOperatingTime()
                            .setCityName("")
                            .setOperantBehavior("我的定制")
                            .build());
            /**
             * 定制数据为空的时候，跳转定制条件页；
             * 定制数据非空的时候，直接跳转对应定制页的列表
             */
            PrivateCustomizeRequest condition = SearchHistoryDBUtil.getInstance().queryCustomizeCondition();
            // A stored condition decides the route. Without one, the condition page opens with a
            // new empty request. With one, its page-type flag picks the rent or the buy customize
            // page, and both receive 4 and the "mine" label.
            if (condition == null) {
                PrivateCustomizeRequest request = new PrivateCustomizeRequest();
                // 空
                routerService.openMyCustomCondition(request, true);
                ZhuGeTrack.getInstance().trackBean(getActivity(),
                        new ZhuGeTrackBean
                                .TrackBeanBuilder("点击事件_我的_私人定制")
                                .setDing("1")
                                .setCityName("")
                                .setOperatingTime()
                                .build());
            } else {
                // 非空
                ZhuGeTrack.getInstance().trackBean(getActivity(),
                        new ZhuGeTrackBean
                                .TrackBeanBuilder("点击事件_我的_私人定制")
                                .setDing("0")
                                .setCityName("")
                                .setOperatingTime()
                                .build());
                if (condition.isJumpCustomizePageType()) {
                    routerService.openRentHouseCustomize(condition, 4, "我的");
                } else {
                    routerService.openBuyHouseCustomize(condition, 4, "我的");
                }
            }
        } else if ("我的服务单".equals(text)) {
            openServiceOrder();
            ZhuGeTrack.getInstance().trackBean(getActivity(),
                    new ZhuGeTrackBean
                            .TrackBeanBuilder("点击事件_我的_我的")
                            .setOperatingTime()
                            .setCityName("")
                            .setOperantBehavior("我的服务单")
                            .build());
        } else if ("房贷计算器".equals(text)) {
            routerService.openMortgageCalculator();
        } else if ("我的点评".equals(text)) {
            routerService.openNewHouseDetailReview();
        }
    }

    /**
     * 选中的图片
     */
    ArrayList<ImageItem> selectedImages = null;

    /**
     * Configures single-image, circular-crop picking: a crop box of 800 by 800, cropped output of
     * 1000 by 1000, a camera entry in the grid, and a selection limit of one. These settings must
     * be in place before openImageGrid launches the grid.
     */
    void initImagePicker() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setStyle(CropImageView.Style.CIRCLE);
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
        imagePicker.setMultiMode(false);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        imagePicker.setShowCamera(true);
        imagePicker.setSelectLimit(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks must pass: the picker's own result code, a non-null intent, and the
        // request code from openImageGrid. Other results, such as a cancelled pick, are ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == 10001) {
            // The extra holds a list even in single-pick mode, so only its first item is uploaded,
            // and an empty list uploads nothing.
            selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (selectedImages != null && selectedImages.size() > 0) {
                uploadAvatar(selectedImages.get(0).path);
            }
        }
    }

    /**
     * The path is both the upload source and the local file removed after a successful upload. A
     * failed upload keeps the file and only shows a toast.
     */
    void uploadAvatar(final String url) {
        File file = new File(url);
        // The part is declared as image/png regardless of the picked file's real format, and is
        // sent in the form field "file" under the file's own name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        RetrofitFactory.initRetrofit().getApiRequest()
                .uploadUserAvatar(body)
                .compose(ioToMainTransformer())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        handleAvatarUpdated((UserInfoBean) o);
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {
                        ToastUtil.showToast(getContext(), "修改头像失败", Toast.LENGTH_SHORT);
                    }

                    // On success it stores the returned user as the current user and mirrors the
                    // name and avatar into the chat user cache. It then loads the new avatar URL
                    // into the header and finally deletes the local cropped file.
                    protected void handleAvatarUpdated(UserInfoBean data) throws Exception {
                        UserInfoManager.getInstance().setUserInfo(data);
                        /**
                         * 修改融云的头像和昵称
                         */
                        RongIMUserInfo.getInstance().addUserInfo(data.userOnlySign, data.userName, data.avatar);
                        ToastUtil.showToast(getContext(), "修改头像成功", Toast.LENGTH_SHORT);
                        loadAvatar(data.avatar);
                        /**
                         * 清理本地照片
                         */
                        try {
                            // Deletion is best effort: a missing file is skipped and any exception
                            // is swallowed, so cleanup can never undo the successful update.
                            File avatarFile = new File(url);
                            if (avatarFile.exists()) {
                                avatarFile.delete();
                            }
                        } catch (Exception e) {

                        }

                    }
                });
    }

    /**
     * 加载收藏
     */
    void loadCollectionInfo() {
        // Failures are ignored, so the counters and hotline number keep whatever values they
        // already had.
        RetrofitFactory.initRetrofit().getApiRequest().getUserCollectionInfo()
                .compose(ioToMainTransformer()).subscribe(new BaseObserver() {
            @Override
            protected void onSuccess(Object o) throws Exception {
                handleCollectionInfo((MyUserCollectionBean) o);
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {

            }

            protected void handleCollectionInfo(MyUserCollectionBean data) throws Exception {
                if (data != null) {
                    // csAccount is overwritten even when the response omits it, unlike the phone,
                    // which is only taken when non-empty.
                    csAccount = data.getCsAccount();
                    setCollectionAndFocusCount(data.getUserFavoriteCount(),
                            data.getUserSubscribeCount());
                    // An empty phone keeps the previous number, or leaves csPhone empty so
                    // dialServicePhone uses its fallback.
                    if (!TextUtils.isEmpty(data.getCsPhone())) {
                        titleItem.setPhone(data.getCsPhone());
                        csPhone = data.getCsPhone();
                        titleItem.setTitleName("专属服务热线");
                        // Targets position infoList.size(). The hotline row is at list index size
                        // minus one, so this position assumes the header added by initHeaderView
                        // shifts row positions by one.
                        adapter.notifyItemChanged(infoList.size());
                    }

                }

            }
        });
    }

    /**
     * Inflates the header without a parent, keeps references to the views that later methods
     * rewrite, and routes every tappable header view to onClick. addHeaderView places it above the
     * menu rows.
     */
    void initHeaderView() {
        View headerView = LayoutInflater.from(getActivity())
                .inflate(R.layout.my_fragment_my_header_provider, null);
        // The avatar view is both shown and tapped, and its click opens the image picker only when
        // logged in.
        userAvatar = headerView.findViewById(R.id.my_login_img);
        userInfoLayout = headerView.findViewById(R.id.my_user_info_ll);
        userNameTv = headerView.findViewById(R.id.my_user_name);
        toLoginTv = headerView.findViewById(R.id.my_user_to_login);
        loginImageBg = headerView.findViewById(R.id.login_image_bg);
        titleContent = headerView.findViewById(R.id.title_content);
        welcomeTitle = headerView.findViewById(R.id.welcome_title);
        collectionNumTv = headerView.findViewById(R.id.my_collection_num_tv);
        focusNumTv = headerView.findViewById(R.id.my_focus_num_tv);
        lookNumTv = headerView.findViewById(R.id.my_look_num_tv);
        searchNumTv = headerView.findViewById(R.id.my_seach_num_tv);


        advertImage = headerView.findViewById(R.id.my_user_info_advert_img);
        advertImage.setOnClickListener(this);
        headerView.findViewById(R.id.my_collection_ll).setOnClickListener(this);
        headerView.findViewById(R.id.my_focus_ll).setOnClickListener(this);
        headerView.findViewById(R.id.my_look_ll).setOnClickListener(this);
        headerView.findViewById(R.id.my_seach_ll).setOnClickListener(this);
        headerView.findViewById(R.id.my_set_img).setOnClickListener(this);
        headerView.findViewById(R.id.my_user_to_login).setOnClickListener(this);
        headerView.findViewById(R.id.my_login_img).setOnClickListener(this);
        recyclerView.addHeaderView(headerView);
    }

    /**
     * The signed-in layout shows the name and avatar, with a 186dp background and a 40dp top
     * margin. The signed-out layout shows the default portrait, the welcome text and the login
     * prompt, with a 236dp background and a 15dp margin. The avatar border is reset to 0 here and
     * set back to 2 by loadAvatar.
     */
    void updateLoginState() {
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        if (userInfoBean != null) {
            userNameTv.setText(userInfoBean.userName);
            userNameTv.setVisibility(View.VISIBLE);

            toLoginTv.setVisibility(View.GONE);
            welcomeTitle.setVisibility(View.GONE);
            titleContent.setVisibility(View.GONE);
            userAvatar.setVisibility(View.VISIBLE);
            loadAvatar(userInfoBean.avatar);
            // dp2px converts density-independent pixels to device pixels, so the header keeps its
            // look across screen densities.
            setBgHeight(SizeUtils.dp2px(186));
            setUserInfoTopMargin(SizeUtils.dp2px(40));
        } else {
            userAvatar.setBorderWidth(0);
            userAvatar.setImageResource(R.mipmap.my_zw_zy_zydotportrait);
            userNameTv.setVisibility(View.GONE);
            welcomeTitle.setVisibility(View.VISIBLE);
            userAvatar.setVisibility(View.GONE);
            titleContent.setVisibility(View.VISIBLE);
            setBgHeight(SizeUtils.dp2px(236));
            toLoginTv.setVisibility(View.VISIBLE);
            setUserInfoTopMargin(SizeUtils.dp2px(15));
        }
    }

    /**
     * Replaces the layout's parameters with new ones, dropping anything set in XML. The margin is
     * passed in, while the position below new_top_layout and the 20dp side margins are reapplied
     * on each call. RelativeLayout params mean the parent must be a RelativeLayout.
     */
    public void setUserInfoTopMargin(int value){
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW,R.id.new_top_layout);
        params.topMargin = value;
        params.leftMargin = SizeUtils.dp2px(20);
        params.rightMargin = SizeUtils.dp2px(20);
        userInfoLayout.setLayoutParams(params);
    }
    public void setBgHeight(int bgHeight) {
        // Width fills the parent and the height is fixed to the given pixel value. LinearLayout
        // params mean the background's parent must be a LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.height = bgHeight;
        loginImageBg.setLayoutParams(params);
    }

    void loadAvatar(String url) {
        // An empty URL leaves whatever image is already shown, such as the default portrait,
        // instead of clearing it.
        if (!TextUtils.isEmpty(url)) {
            userAvatar.setCircle(true);
            userAvatar.setBorderWidth(2);
            userAvatar.setBorderColor(getActivity().getResources().getColor(R.color.my_color_white));
            GlideUtils.getInstance().loadImage(getActivity(), url, userAvatar);
        }
    }

    void setCollectionAndFocusCount(int collectionCount, int focusCount) {
        // The null checks let this run before initHeaderView has assigned the counter views.
        if (collectionNumTv != null) {
            collectionNumTv.setText("" + collectionCount);
        }
        if (focusNumTv != null) {
            focusNumTv.setText("" + focusCount);
        }
    }

    /**
     * Unlike setCollectionAndFocusCount, this dereferences both views directly, so it relies on
     * initHeaderView having run first.
     */
    void setBrowseAndSearchCount(int lookCount, int searchCount) {
        lookNumTv.setText("" + lookCount);
        searchNumTv.setText("" + searchCount);
    }

    /**
     * Two frames of 300 milliseconds each, looping, so the image alternates every 300 milliseconds
     * with a full cycle of 600 milliseconds until the drawable is replaced.
     */
    void startAdvertAnimation(ImageView advertImage) {
        AnimationDrawable drawable = new AnimationDrawable();
        drawable.addFrame(getActivity().getResources().getDrawable(R.mipmap.my_ic_advert_default), 300);
        drawable.addFrame(getActivity().getResources().getDrawable(R.mipmap.my_ic_advert_default_one), 300);
        drawable.setOneShot(false);
        advertImage.setImageDrawable(drawable);
        drawable.start();
    }

    /**
     * Dropping the reference after dismissal makes the next invitation-code tap build a new
     * dialog.
     */
    @Override
    public void onCancel() {
        if (invitationDialog != null) {
            invitationDialog.dismiss();
            invitationDialog = null;
        }

    }

    /**
     * 广告位加载
     */
    void loadAdvertInfo() {
        // Without place ids nothing is requested, and the advert image keeps its current
        // visibility.
        Pids pids = CityManager.getInstance().getPids();
        if (pids != null) {
            RetrofitFactory.initRetrofit().getApiRequest()
                    .getAdvertInfo(pids.myCenter)
                    .compose(ioToMainTransformer())
                    .subscribe(new BaseObserver() {
                        @Override
                        protected void onSuccess(Object o) throws Exception {
                            handleAdvertInfo((AdvertisBean) o);
                        }

                        @Override
                        protected void onFailure(ApiException e) throws Exception {
                            // 获取广告位失败
                        }

                        void handleAdvertInfo(AdvertisBean bean) throws Exception {
                            // The advert arrives as a JSON string inside the response and is
                            // parsed into a single advert entry. An empty string or a failed parse
                            // hides the image, and a successful parse shows it and loads its
                            // picture.
                            if (bean != null && !TextUtils.isEmpty(bean.getAd())) {
                                if (bean != null && !TextUtils.isEmpty(bean.getAd())) {
                                    advertInfo = GsonUtils.fromJson(bean.getAd(), AdvertisBean.AdvertisInfoList.class);
                                    if (advertInfo != null) {
                                        advertImage.setVisibility(View.VISIBLE);
                                        Glide.with(getActivity())
                                                .load(advertInfo.getImg())
                                                .into(advertImage);
                                    } else {
                                        advertImage.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                advertImage.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    void openServiceOrder() {
        String userOnlySign = UserInfoManager.getInstance().getUserOnlySign();
        // Without a user id nothing happens: no loading indicator, no request and no page.
        if (TextUtils.isEmpty(userOnlySign)) {
            return;
        }
        // Every outcome below dismisses this indicator before navigating: success, code error and
        // failure.
        LoadingManager.getInstance().showLoading(getActivity());
        RetrofitFactory.initRetrofit().getApiRequest()
                .getNewsHouseService(userOnlySign)
                .compose(ioToMainTransformer())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        handleServiceOrder((NewsHouseServiceBean) o);
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {
                        LoadingManager.getInstance().dismiss();
                        UIManager.getInstance().startMyNewsHouseEmptyActivity(getActivity(), csPhone);
                    }

                    @Override
                    protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                        LoadingManager.getInstance().dismiss();
                        UIManager.getInstance().startMyNewsHouseEmptyActivity(getActivity(), csPhone);
                    }

                    // A null response or null data opens the empty page, with csPhone passed along
                    // for contact. Otherwise the service-order list opens. The returned data
                    // itself is not passed on.
                    protected void handleServiceOrder(NewsHouseServiceBean bean) throws Exception {
                        LoadingManager.getInstance().dismiss();
                        if (bean == null || bean.getData() == null) {
                            UIManager.getInstance().startMyNewsHouseEmptyActivity(getActivity(), csPhone);
                            return;
                        }
                        UIManager.getInstance().startMyNewsHouseServiceActivity(getActivity());
                    }
                });
    }

    /**
     * Sets the red dot on the service-order row from the server's unread flag. Code errors and
     * failures are ignored, so the dot keeps its previous state.
     */
    void loadUnreadServiceRed() {
        String userOnlySign = UserInfoManager.getInstance().getUserOnlySign();
        if (TextUtils.isEmpty(userOnlySign)) {
            return;
        }
        RetrofitFactory.initRetrofit().getApiRequest()
                .getNewsHouseServiceUnRead(userOnlySign)
                .compose(ioToMainTransformer())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        handleUnread((NewsHouseServiceUnReadBean) o);
                    }

                    @Override
                    protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {

                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {

                    }

                    protected void handleUnread(NewsHouseServiceUnReadBean bean) throws Exception {
                        if (bean == null) {
                            return;
                        }
                        // Counts only info rows. Since every entry before the hotline row is an
                        // info row, this index equals the row's list position, which is 0 for the
                        // service-order row because it is the first menu title.
                        int index = 0;
                        for (MyInfoBean myInfoBean : infoList) {
                            if (myInfoBean instanceof MyInfoItemInfoBean) {
                                MyInfoItemInfoBean myInfoItemInfoBean = (MyInfoItemInfoBean) myInfoBean;
                                if (TextUtils.equals(myInfoItemInfoBean.getInfoName(), "我的服务单")) {
                                    // Only an unread value of exactly 1 shows the dot. Any other
                                    // value clears it.
                                    boolean isShow = bean.getUnRead() == 1;
                                    myInfoItemInfoBean.setRedDot(isShow);
                                    adapter.notifyItemChanged(index);
                                    // Forwards the same state as a "5001" message carrying 1 or 0.
                                    // The loop then stops, so at most one row is updated and at
                                    // most one message is posted.
                                    EventBus.getDefault().post(new OtcMessageEvent("5001", isShow ? 1 : 0));
                                    break;
                                }
                                index++;
                            }
                        }
                    }
                });
    }

}
