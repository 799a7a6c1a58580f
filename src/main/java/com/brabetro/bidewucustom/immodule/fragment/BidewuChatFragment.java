/*
 * Extends the Rong IM conversation list with three notice headers and keeps the list's empty view
 * in step with its content. onAddHeaderView builds an optional notification-permission hint and
 * then the push, house and topic headers, each of which opens a routed screen when clicked.
 * refreshHeaders fills those headers from network calls that run on the io scheduler and are
 * observed on the main thread, so it needs onAddHeaderView to have run first. getConversationList
 * fetches conversations itself, drops the filtered ones and sets the adapter's empty mode, and the
 * event handlers adjust that mode as messages arrive or conversations are removed.
 */
package com.brabetro.bidewucustom.immodule.fragment;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.baronzhang.android.router.Router;
import com.brabetro.bidewucustom.commonbusiness.base.util.GsonUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.Print;
import com.brabetro.bidewucustom.commonbusiness.base.util.SPUtils;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.imrong.msgobserver.MsgNumUtil;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.immodule.adapter.MyConversationListAdapter;
import com.brabetro.bidewucustom.immodule.bean.notice.MsgNoticeBean;
import com.brabetro.bidewucustom.immodule.bean.notice.MsgNoticeHouseBean;
import com.brabetro.bidewucustom.immodule.bean.notice.MsgNoticeTopBean;
import com.brabetro.bidewucustom.immodule.constant.SharedConstants;
import com.brabetro.bidewucustom.immodule.nio.RetrofitFactory;
import com.brabetro.bidewucustom.immodule.view.ChatHeaderView;
import com.brabetro.bidewucustom.immodule.view.OpenNotificationView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.common.RLog;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.fragment.IHistoryDataResultCallback;
import io.rong.imkit.model.Event;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class BidewuChatFragment extends ConversationListFragment {

    boolean refreshed;
    /**
     * Set in onResolveAdapter. getConversationList and the event handlers switch its empty mode on
     * and off.
     */
    MyConversationListAdapter conversationAdapter;
    String TAG = "BidewuChatFragment";
    String msgPushListTimeLabel = "getMsgPushListTime";
    /**
     * First set in onAddHeaderView and used by every header click handler, so header clicks need
     * that method to have run.
     */
    RouterService routerService;
    /**
     * Created in onAddHeaderView, then refilled by loadPushNotice and loadHouseNotice.
     */
    ChatHeaderView houseHeader, pushHeader, topicHeader;

    /**
     * Returns a transformer that subscribes upstream on the RxJava io scheduler and delivers
     * results on the Android main thread. Network work stays off the UI thread, and the success
     * handlers can still touch header views.
     */
    public <T> ObservableTransformer<T, T> ioMainScheduler() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());

            }
        };
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click is recorded with ZhuGeTrack before the superclass's default item handling
        // runs.
        ZhuGeTrack.getInstance().trackBean(getActivity(), new ZhuGeTrackBean.TrackBeanBuilder("点击事件_消息_消息")
                .setOperatingTime()
                .setCityName("")
                .setOperantBehavior("微聊")
                .build());
        super.onItemClick(parent, view, position, id);
    }

    public static BidewuChatFragment newInstance() {
        BidewuChatFragment fragment = new BidewuChatFragment();

        Uri uri = Uri.parse("rong://com.brabetro.bidewucustom.immodule").buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")//单聊
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//群组
                .appendQueryParameter(Conversation.ConversationType.CUSTOMER_SERVICE.getName(), "false")//客服
                .build();

        fragment.setUri(uri);

        return fragment;
    }

    List<View> headerViews;

    @Override
    protected List<View> onAddHeaderView() {
        routerService = new Router(getActivity()).create(RouterService.class);

        // Adds to the list the superclass returns instead of replacing it, so any headers the
        // superclass supplies are kept.
        headerViews = super.onAddHeaderView();
        //系统通知关闭权限提示
        boolean isOpened = NotificationManagerCompat.from(getActivity()).areNotificationsEnabled();
        // Checked only when the headers are built. When notifications are off, the hint row is
        // added ahead of the three notice headers.
        if (!isOpened) {
            headerViews.add(new OpenNotificationView(getActivity()));
        }
        //通知
        pushHeader = new ChatHeaderView(getActivity(), 0);
        pushHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the badge locally right away, before the new screen opens.
                pushHeader.hideBadge();
                // Saved in milliseconds. loadPushNotice converts it to whole seconds before
                // sending it.
                SPUtils.getInstance(SharedConstants.pushClickTimeKey).putLong(SharedConstants.pushNoticeTimeKey, System.currentTimeMillis());
                routerService.openNewsList();
                ZhuGeTrack.getInstance().trackBean(getActivity(), new ZhuGeTrackBean.TrackBeanBuilder("点击事件_消息_消息")
                        .setOperatingTime()
                        .setCityName("")
                        .setOperantBehavior("查看通知")
                        .build());
            }
        });
        //房源
        houseHeader = new ChatHeaderView(getActivity(), 1);
        // Starts with default text and a zero count, and with no click handler. loadHouseNotice
        // attaches the handler only when a house row arrives.
        houseHeader.updateHeader("房源动态", "关注小区后，该小区有新上架房源会及时通知您", "", 0, true);
        //主题
        topicHeader = new ChatHeaderView(getActivity(), 2);
        topicHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topicHeader.hideBadge();
                routerService.openNewsTheme();
                ZhuGeTrack.getInstance().trackBean(getActivity(), new ZhuGeTrackBean.TrackBeanBuilder("点击事件_消息_消息")
                        .setOperatingTime()
                        .setCityName("")
                        .setOperantBehavior("主题订阅")
                        .build());
            }
        });

        topicHeader.updateHeader("主题订阅", "低于商圈均价的捡漏房，优质社区好户型的抢手房…", "", 0, true);
        headerViews.add(pushHeader);
        headerViews.add(houseHeader);
        headerViews.add(topicHeader);
        return headerViews;
    }

    /**
     * 获取会话列表，过滤掉不需要显示的会话，并更新列表的空状态
     */
    @Override
    public void getConversationList(final Conversation.ConversationType[] conversationTypes, final IHistoryDataResultCallback<List<Conversation>> callback) {

        // Fetches from RongIMClient directly, so conversations are filtered before the list
        // receives them.
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                handleConversations(conversations);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                if (callback != null) {
                    callback.onError();
                }
            }

            public void handleConversations(List<Conversation> conversations) {
                // When the activity is gone or finishing, or the callback is null, the result is
                // dropped and neither onResult nor onError is called.
                if (getActivity() != null && !getActivity().isFinishing() && callback != null) {
                    List<Conversation> resultConversations = new ArrayList();
                    if (conversations != null) {
                        for (Conversation conver : conversations) {
                            // shouldFilterConversation is inherited. Any conversation it flags by
                            // type and target id is left out.
                            if (!shouldFilterConversation(conver.getConversationType(), conver.getTargetId())) {
                                resultConversations.add(conver);
                            }
                        }
                        // Empty mode follows the filtered count, not the raw one. For example, 3
                        // conversations that are all filtered give empty mode.
                        // notifyDataSetChanged is called here only when switching to empty.
                        if (resultConversations.size() > 0) {
                            conversationAdapter.setEmptyMode(false);
                        } else {
                            conversationAdapter.setEmptyMode(true);
                            conversationAdapter.notifyDataSetChanged();
                        }
                        RLog.d(TAG, "conversations!=null  :resultConversations.size:" + resultConversations.size());
                    } else {
                        RLog.d(TAG, "conversations==null ");
                        conversationAdapter.setEmptyMode(true);
                        conversationAdapter.notifyDataSetChanged();
                    }
                    // Also reached when conversations was null, in which case the callback gets an
                    // empty list.
                    callback.onResult(resultConversations);
                }
            }
        }, conversationTypes);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        //实例化自定义适配器
        conversationAdapter = new MyConversationListAdapter(context);
        // Kept in a field because the event handlers below use it, so they depend on this having
        // run.
        return conversationAdapter;
    }

    @Override
    public void onEventMainThread(Event.OnReceiveMessageEvent event) {
        // An incoming message means the list has content, so empty mode is cleared before the
        // superclass adds it.
        conversationAdapter.setEmptyMode(false);
        super.onEventMainThread(event);
    }

    @Override
    public void onEventMainThread(Event.ConversationRemoveEvent event) {
        super.onEventMainThread(event);
        // Checked after the superclass removes the conversation, so the count already reflects the
        // removal. Removing the last one shows the empty view.
        if (conversationAdapter.getCount() == 0) {
            conversationAdapter.setEmptyMode(true);
            conversationAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onEventMainThread(Event.ConversationUnreadEvent event) {
        // An unread change implies an existing conversation, so empty mode is cleared before the
        // superclass handles it.
        conversationAdapter.setEmptyMode(false);
        super.onEventMainThread(event);
    }

    @Override
    public void onEventMainThread(Message message) {
        conversationAdapter.setEmptyMode(false);
        super.onEventMainThread(message);
    }

    @Override
    public void onEventMainThread(UserInfo userInfo) {
        RLog.i(TAG, "UserInfo=== isListEmpty: " + conversationAdapter.isEmptyMode() + " ");

        // User info updates reach the superclass only while the list is not in empty mode.
        // Otherwise they are ignored.
        if (conversationAdapter != null && !conversationAdapter.isEmptyMode()) {
            super.onEventMainThread(userInfo);
        }
    }


    public void refreshHeaders(boolean showHouse) {
        // The push header always reloads. With showHouse false, the house and topic headers and
        // their badge counts stay as they are.
        loadPushNotice();
        if (showHouse) {
            loadHouseNotice();
        }
    }

    void loadPushNotice() {
        // Reads the last push-header tap time, or 0 if it was never tapped.
        long lastTime = SPUtils.getInstance(SharedConstants.pushClickTimeKey).getLong(SharedConstants.pushNoticeTimeKey, 0L);
        Integer createTime = 0;
        // 0 is sent when no time is saved. Otherwise milliseconds are cut to whole seconds, so
        // 90500 becomes 90.
        if (lastTime > 0) {
            // Going through a string means a seconds value above Integer.MAX_VALUE throws
            // NumberFormatException instead of wrapping around.
            createTime = Integer.valueOf(lastTime / 1000 + "");
        }
        //拉取push消息列表的时间
        RetrofitFactory.initRetrofit().getApiRequest().getTopTitle(createTime)
                .compose(ioMainScheduler()).subscribe(new BaseObserver<MsgNoticeTopBean>() {
            @Override
            protected void onSuccess(MsgNoticeTopBean msgNoticeTopBean) throws Exception {
                handleTopNotice(msgNoticeTopBean);
            }

            protected void handleTopNotice(MsgNoticeTopBean msgNoticeTopBean) throws Exception {
                // A null body leaves the push header and its badge count untouched.
                if (msgNoticeTopBean != null) {
                    String title = "";
                    String updateTime = "";
                    //解析失败时使用默认的标题和时间
                    try {
                        // A null getAppPushLog() throws here and is caught by the outer catch,
                        // leaving title and time empty.
                        if (!TextUtils.isEmpty(msgNoticeTopBean.getAppPushLog().getContent())) {
                            MsgNoticeBean msgNoticeBean = GsonUtils.fromJson(msgNoticeTopBean.getAppPushLog().getContent(), MsgNoticeBean.class);
                            if (msgNoticeBean != null) {
                                title = msgNoticeBean.getTitle();
                                // A failure while reading the push time keeps the title that was
                                // already set.
                                try {
                                    updateTime = msgNoticeBean.getPushTime();
                                } catch (Exception e) {
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                    // The unread count is applied even when parsing failed. It goes both to
                    // MsgNumUtil's notice badge count and to the header.
                    int unReadCount = msgNoticeTopBean.getUnReadCount();
                    MsgNumUtil.getInstance().setBadgeNoticeCount(unReadCount);
                    pushHeader.updateHeader("", title, updateTime, unReadCount, false);
                }
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                Print.logDebug("", "");
            }
        });
    }

    void loadHouseNotice() {
        // Requests the house and topic rows. Each row's content type decides which header it
        // fills.
        RetrofitFactory.initRetrofit().getApiRequest().getHomeMessage()
                .compose(ioMainScheduler()).subscribe(new BaseObserver<MsgNoticeHouseBean>() {
            @Override
            protected void onSuccess(MsgNoticeHouseBean msgNoticeBean) throws Exception {
                handleHouseNotice(msgNoticeBean);

            }

            protected void handleHouseNotice(MsgNoticeHouseBean msgNoticeHouseBean) throws Exception {
                // Both headers start again from their default text, so a header with no row of
                // this user's (another user logged in on the same list) drops the last user's.
                houseHeader.updateHeader("房源动态", "关注小区后，该小区有新上架房源会及时通知您", "", 0, true);
                topicHeader.updateHeader("主题订阅", "低于商圈均价的捡漏房，优质社区好户型的抢手房…", "", 0, true);
                // Counts are zeroed first, so a type missing from the response leaves 0 instead of
                // a stale count.
                MsgNumUtil.getInstance().setThemeBadgeCount(0);
                MsgNumUtil.getInstance().setBadgeCount(0);
                // A null data list leaves both headers on their defaults and both counts at 0.
                if (msgNoticeHouseBean.getData() != null) {
                    for (MsgNoticeHouseBean.DataBean dataBean : msgNoticeHouseBean.getData()) {
                        // Type 6 fills the topic header. Types 8 and 9 fill the house header and
                        // open the house-news screen with 2. Types 5, 10, 11 and 12 also fill it
                        // but open the screen with 1. Other types are ignored. When several house
                        // rows arrive, the last one's text, count and click target win.
                        switch (dataBean.getContentType()) {
                            case 6:
                                topicHeader.updateHighlight("", dataBean.getMessageContent(), dataBean.getCreateTime(), dataBean.getUnReadCount()
                                        , dataBean.getBoldMessageContent().toString(), false);
                                topicHeader.setVisibilityHeader(View.VISIBLE);
                                MsgNumUtil.getInstance().setThemeBadgeCount(dataBean.getUnReadCount());
                                break;
                            case 8:
                            case 9:
                                // The click handler is replaced for each house row, so the screen
                                // argument follows the latest house row's type.
                                houseHeader.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        houseHeader.hideBadge();
                                        routerService.openNewSellHouseNews(2);
                                        ZhuGeTrack.getInstance().trackBean(getActivity(), new ZhuGeTrackBean.TrackBeanBuilder("点击事件_消息_消息")
                                                .setOperatingTime()
                                                .setCityName("")
                                                .setOperantBehavior("房源动态")
                                                .build());
                                    }
                                });
                                houseHeader.updateHighlight("", dataBean.getMessageContent(), dataBean.getCreateTime(), dataBean.getUnReadCount()
                                        , dataBean.getBoldMessageContent().toString(),
                                        false);
                                houseHeader.setVisibilityHeader(View.VISIBLE);
                                MsgNumUtil.getInstance().setBadgeCount(dataBean.getUnReadCount());
                                break;
                            case 5:
                            case 10:
                            case 11:
                            case 12:
                                // Same as the 8 and 9 branch, except that tracking runs before the
                                // badge is hidden and the screen opens with 1.
                                houseHeader.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ZhuGeTrack.getInstance().trackBean(getActivity(), new ZhuGeTrackBean.TrackBeanBuilder("点击事件_消息_消息")
                                                .setOperatingTime()
                                                .setCityName("")
                                                .setOperantBehavior("房源动态")
                                                .build());
                                        houseHeader.hideBadge();
                                        routerService.openNewSellHouseNews(1);
                                    }
                                });
                                houseHeader.updateHighlight("", dataBean.getMessageContent(), dataBean.getCreateTime(), dataBean.getUnReadCount()
                                        , dataBean.getBoldMessageContent().toString(),
                                        false);
                                houseHeader.setVisibilityHeader(View.VISIBLE);
                                MsgNumUtil.getInstance().setBadgeCount(dataBean.getUnReadCount());
                                break;

                        }
                    }
                }
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                // On failure both headers return to their default text with no count, but the
                // MsgNumUtil counts are not reset here as they are on success.
                houseHeader.updateHeader("房源动态", "关注小区后，该小区有新上架房源会及时通知您", "", 0, true);
                topicHeader.updateHeader("主题订阅", " 低于商圈均价的捡漏房，优质社区好户型的抢手房…", "", 0, true);
            }

            @Override
            protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                // The base observer handles the code error first, then both headers reset as they
                // do on failure.
                super.onCodeError(codeErrorBean);
                houseHeader.updateHeader("房源动态", "关注小区后，该小区有新上架房源会及时通知您", "", 0, true);
                topicHeader.updateHeader("主题订阅", " 低于商圈均价的捡漏房，优质社区好户型的抢手房…", "", 0, true);
            }
        });
    }
}
