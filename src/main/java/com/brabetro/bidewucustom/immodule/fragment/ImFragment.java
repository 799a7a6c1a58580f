/*
 * Hosts the message tab, switching between a conversation list for a logged-in user and a
 * signed-out layout with a notice header. refreshLoginState decides which to show from the stored
 * login flag. It is rerun from EventBus login events and from push callbacks, all registered in
 * initView and removed in onDestroyView. While signed out it fetches the notice summary through
 * loadNoticeTop, which sends the time the header was last opened. Badge counts come back through
 * observerMsgNumUpdate, which writes them into whichever headers the current state shows.
 */
package com.brabetro.bidewucustom.immodule.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baronzhang.android.router.Router;
import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.fragment.BaseFragment;
import com.brabetro.bidewucustom.commonbusiness.base.util.GsonUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.Print;
import com.brabetro.bidewucustom.commonbusiness.base.util.SPUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.UserInfoManager;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.event.OtcMessageEvent;
import com.brabetro.bidewucustom.commonbusiness.imrong.msgobserver.MsgNumObserverListener;
import com.brabetro.bidewucustom.commonbusiness.imrong.msgobserver.MsgNumObserverManager;
import com.brabetro.bidewucustom.commonbusiness.imrong.msgobserver.MsgNumUtil;
import com.brabetro.bidewucustom.commonbusiness.imrong.pushobserver.UmPushObserverListener;
import com.brabetro.bidewucustom.commonbusiness.imrong.pushobserver.UmPushObserverManager;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.immodule.R;
import com.brabetro.bidewucustom.immodule.bean.notice.MsgNoticeBean;
import com.brabetro.bidewucustom.immodule.bean.notice.MsgNoticeTopBean;
import com.brabetro.bidewucustom.immodule.nio.RetrofitFactory;
import com.brabetro.bidewucustom.immodule.view.ChatHeaderView;
import com.brabetro.bidewucustom.immodule.view.ImUnLoginView;
import com.brabetro.bidewucustom.immodule.view.OpenNotificationView;

import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImFragment extends BaseFragment implements View.OnClickListener, MsgNumObserverListener, UmPushObserverListener {
    private static final String TAG = "ImFragment";
    /**
     * Whether the back button is shown; it stays false when the fragment is built with the
     * one-argument newInstance, since getBoolean defaults to false.
     */
    boolean isLeft = false;
    LinearLayout loginOutLayout;

    FrameLayout conversationContainer;
    /**
     * Login flag from the last state check; observerMsgNumUpdate uses it together with
     * chatFragment to choose which headers get badge counts.
     */
    boolean isLoggedIn;

    ChatHeaderView chatHeaderView;
    RouterService routerService;
    /**
     * Non-null only while the logged-in list is set up. It is cleared on logout so the next login
     * looks the child fragment up again and resets its URI.
     */
    BidewuChatFragment chatFragment;

    public static ImFragment newInstance(String arg2) {
        ImFragment fragment = new ImFragment();
        Bundle b = new Bundle();
        b.putString("agrs1", arg2);
        fragment.setArguments(b);
        return fragment;
    }

    public static ImFragment newInstance(String arg2, boolean isLeft) {
        ImFragment fragment = new ImFragment();
        Bundle b = new Bundle();
        b.putString("agrs1", arg2);
        b.putBoolean("isLeft", isLeft);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isLeft = getArguments().getBoolean("isLeft");
    }

    @Override
    public int getLayout() {
        return R.layout.im_fragment_im;
    }

    @Override
    public void initView(View view) {
        // These pair with the removals in onDestroyView. EventBus throws if the same object
        // registers twice, so initView must run once per view.
        EventBus.getDefault().register(this);//注册eventbus
        UmPushObserverManager.getInstance().addObserver(this);
        MsgNumObserverManager.getInstance().addObserver(this);
        loginOutLayout = view.findViewById(R.id.im_fragment_user_login_out_ll);
        conversationContainer = view.findViewById(R.id.fl_conversation);
        // Both buttons share one click lock, so tapping either one blocks the other for a second.
        view.findViewById(R.id.tv_1).setOnClickListener(this);
        view.findViewById(R.id.btn_left).setOnClickListener(this);
        view.findViewById(R.id.btn_left).setVisibility(isLeft ? View.VISIBLE : View.GONE);
        refreshLoginState();
    }

    public void refreshLoginState() {
        isLoggedIn = SPUtils.getDefaultInstance().getBoolean("is_login");
        if (isLoggedIn) {
            // The conversation URI is set only the first time after a login; later calls while the
            // user stays logged in just refresh the header rows.
            if (chatFragment == null) {
                conversationContainer.setVisibility(View.VISIBLE);
                loginOutLayout.removeAllViews();
                loginOutLayout.setVisibility(View.GONE);
                chatFragment = (BidewuChatFragment) getChildFragmentManager().findFragmentById(R.id.conversationlist);
                // In Rong IM's conversation-list URI, false for a conversation type lists its
                // conversations one by one instead of folding them into one entry.
                Uri uri = Uri.parse("rong://com.brabetro.bidewucustom.immodule").buildUpon()
                        .appendPath("conversationlist")
                        .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                        .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                        .appendQueryParameter(Conversation.ConversationType.CUSTOMER_SERVICE.getName(), "false")
                        .build();
                chatFragment.refreshHeaders(isLoggedIn);
                chatFragment.setUri(uri);

            } else {
                chatFragment.refreshHeaders(isLoggedIn);
            }
        } else {
            chatFragment = null;
            conversationContainer.setVisibility(View.GONE);//融云没登录的情况下，不显示融云所有的chat内容
            // The signed-out layout is rebuilt from nothing on each call, so repeated refreshes
            // don't stack views. The order is the notification prompt when shown, then the notice
            // header, then the login view.
            loginOutLayout.removeAllViews();
            loginOutLayout.setVisibility(View.VISIBLE);

            if (!NotificationManagerCompat.from(getActivity()).areNotificationsEnabled()) {//判断是否开启了通知
                loginOutLayout.addView(new OpenNotificationView(getActivity()));
            }

            routerService = new Router(getActivity()).create(RouterService.class);
            // A new header replaces any earlier one, and this field is what observerMsgNumUpdate
            // and the notice reply later update.
            chatHeaderView = new ChatHeaderView(getActivity(), 0);
            chatHeaderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chatHeaderView.hideBadge();
                    ZhuGeTrack.getInstance().trackBean(getActivity(), new ZhuGeTrackBean.TrackBeanBuilder("点击事件_消息_消息").setOperatingTime().setCityName("").setOperantBehavior("查看通知").build());
                    // Saves the open time in milliseconds; loadNoticeTop sends it in seconds with
                    // the next notice request.
                    SPUtils.getInstance("im_push_click_time").putLong("msg_push_notice_time", System.currentTimeMillis());
                    routerService.openNewsList();
                }
            });
            loginOutLayout.addView(chatHeaderView);
            loginOutLayout.addView(new ImUnLoginView(getActivity()));
            loadNoticeTop();
        }

    }

    //懒加载
    @Override
    public void lazyLoad() {
        // Sets dark status-bar icons on a white bar; the 0.2 is the bar alpha ImmersionBar applies
        // where dark icons can't be shown.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.im_white)
                .init();
    }

    @Override
    public void addListener() {

    }

    @Override
    public void setData() {

    }

    private boolean isClickBlocked; // 按钮是否被锁定

    @Override
    public void onClick(View v) {
        if (isClickBlocked) {
            return; // 如果按钮被锁定，则直接返回，不执行点击事件处理逻辑
        }

        isClickBlocked = true; // 锁定按钮，防止连续点击

        unlockAfterDelay(v); // 解锁按钮，只在1秒后的UI线程中进行解锁操作
        // The lock is set before this check, so the back button also ignores taps for a second
        // after it has been pressed.
        if (v.getId() == R.id.btn_left) {
            getActivity().finish();
        }
    }

    private void unlockAfterDelay(View v) {
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                isClickBlocked = false; // 解锁按钮
            }
        }, 1000); // 延迟1秒钟(1000毫秒)后执行解锁操作
    }

    void loadNoticeTop() {
        // This is zero when the header has never been opened, and zero is then sent.
        long last_msg_push_notice_time = SPUtils.getInstance("im_push_click_time").getLong("msg_push_notice_time", 0);
        Integer timeSeverSend = 0;
        if (last_msg_push_notice_time > 0) {
            // Milliseconds become whole seconds through integer division; for example, 5,250 ms
            // becomes 5.
            timeSeverSend = Integer.parseInt(last_msg_push_notice_time / 1000 + "");
        }
        RetrofitFactory.initRetrofit().getApiRequest().getTopTitle(timeSeverSend)
                .compose(ioToMainTransformer())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object data) throws Exception {
                        handleResponse((MsgNoticeTopBean) data);
                    }

                    protected void handleResponse(MsgNoticeTopBean response) throws Exception {
                        if (response != null) {
                            // Both texts stay empty when the push log is missing, its content is
                            // empty, or parsing fails, since the catch swallows any exception,
                            // including one from a null push log.
                            String content = "";
                            String time = "";
                            try {
                                if (!TextUtils.isEmpty(response.getAppPushLog().getContent())) {
                                    MsgNoticeBean appPushLog = GsonUtils.fromJson(response.getAppPushLog().getContent(), MsgNoticeBean.class);
                                    if (appPushLog != null) {
                                        content = appPushLog.getTitle();
                                        time = appPushLog.getPushTime();
                                    }

                                }
                            } catch (Exception e) {

                            }
                            int unReadCount = response.getUnReadCount();
                            // The unread count is stored before the header is drawn, so later
                            // badge updates read the same number.
                            MsgNumUtil.getInstance().setBadgeNoticeCount(unReadCount);
                            chatHeaderView.updateHeader("", content, time, unReadCount, false);
                        }


                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {
                        // A failed request leaves the header showing whatever it showed before.
                        Print.logDebug("", "");
                    }
                });
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors initView's registrations so a destroyed view no longer receives events or
        // observer callbacks.
        EventBus.getDefault().unregister(this);
        UmPushObserverManager.getInstance().removeObserver(this);
        MsgNumObserverManager.getInstance().removeObserver(this);
    }

    //用来接收消息的方法   这里只是接收别的类发送过来的事件  并不是代表从远程服务器接收到的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(OtcMessageEvent otcMessageEvent) {
        // For 2001 the layout is refreshed only when the user is now logged out. The other two
        // codes always refresh, which rereads the stored flag.
        if (otcMessageEvent.getMessage().equals("2001")) {
            isLoggedIn = UserInfoManager.getInstance().isLogin();
            if(!isLoggedIn) {
                refreshLoginState();
            }

        } else if (TextUtils.equals(otcMessageEvent.getMessage(), "2002")) {
            refreshLoginState();
        } else if (TextUtils.equals(otcMessageEvent.getMessage(), "2003")) {
            refreshLoginState();
        }
    }

    @Override
    public void onPushReceived() {
        // Refreshes the whole state, which while signed out fetches the notice summary again.
        refreshLoginState();
    }

    /**
     * 当通知的提示数字发生改变的时候，更新每一项的badge
     */
    @Override
    public void observerMsgNumUpdate(int msgNum) {
        // The argument is not used, and every count is reread from MsgNumUtil. When logged in, the
        // notice, house and topic headers each get their own count; when signed out, the single
        // notice header gets the notice count.
        if (isLoggedIn&&chatFragment != null) {
            setHeaderMsgNum(chatFragment.pushHeader, MsgNumUtil.getInstance().getBadgeNoticeCount());
            setHeaderMsgNum(chatFragment.houseHeader, MsgNumUtil.getInstance().getBadgeCount());
            setHeaderMsgNum(chatFragment.topicHeader, MsgNumUtil.getInstance().getThemeBadgeCount());
        } else {
            setHeaderMsgNum(chatHeaderView, MsgNumUtil.getInstance().getBadgeNoticeCount());
        }
    }

    void setHeaderMsgNum(ChatHeaderView headerView, int num){
        // The signed-out header is null until a logged-out refresh has run, so updates before then
        // are skipped.
        if(headerView!=null){
            headerView.setMsgNum(num);
        }
    }
}
