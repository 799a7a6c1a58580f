package com.brabetro.bidewucustom.commonbusiness.imrong;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brabetro.bidewucustom.commonbusiness.base.constant.AppConstants;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.Print;
import com.brabetro.bidewucustom.commonbusiness.base.util.UserInfoManager;
import com.brabetro.bidewucustom.commonbusiness.data.bean.event.OtcMessageEvent;
import com.brabetro.bidewucustom.commonbusiness.data.bean.im.ChatUserInfoBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.UserInfoBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.rong.CustomerServiceMessage;
import com.brabetro.bidewucustom.commonbusiness.data.bean.rong.CustomizeMessage;
import com.brabetro.bidewucustom.commonbusiness.imrong.msgobserver.MsgNumUtil;
import com.brabetro.bidewucustom.commonbusiness.network.http.RetrofitFactory;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Singleton that RongIM uses as its user info provider once a connection succeeds. The static
 * helpers open chats, sometimes after a lookup of the other party.
 */
public class RongIMUtlis implements RongIM.UserInfoProvider {

    String tag = "RongIMUtlis";

    /**
     * Requests run on the io scheduler and results arrive on the main thread, so callbacks can
     * start chat activities.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return new ObservableTransformer<T, T>() {

            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread());
            }
        };
    }

    private static class SingletonHolder {
        private static final RongIMUtlis instance = new RongIMUtlis();//因为当外部访问这个内部类的时候，才会去创建单例对象
    }

    public static RongIMUtlis getInstance() {
        return SingletonHolder.instance;

    }

    /**
     * An empty token does nothing. synchronized covers only issuing the connect call, because its
     * callbacks run later. Outcomes are posted as events: "2003" for a bad token, "2001" for an
     * error, "2002" for success.
     */
    synchronized public void connect(String rongToken) {
        if (TextUtils.isEmpty(rongToken)) {
            return;
        }

        /**
         * 建立与服务器的连接
         */

        RongIM.connect(rongToken, new RongIMClient.ConnectCallback() {

            /**
             * Token 错误
             */
            @Override
            public void onTokenIncorrect() {
                Log.d(tag, "RongIM=====Token 错误");
                // The observer is removed on failure so a dead session stops updating the chat
                // badge. This needs the same instance that was added on success.
                RongIM.getInstance().removeUnReadMessageCountChangedObserver(unReadObserver);
                EventBus.getDefault().post(new OtcMessageEvent("2003"));
            }

            /**
             * 连接融云成功
             */
            @Override
            public void onSuccess(String userId) {
                handleConnectSuccess(userId);

            }

            /**
             * 连接融云失败
             */
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.d(tag, "RongIM====="
                        + "errorCode:" + errorCode.toString());
                RongIM.getInstance().removeUnReadMessageCountChangedObserver(unReadObserver);
                EventBus.getDefault().post(new OtcMessageEvent("2001"));
            }

            public void handleConnectSuccess(String userId) {
                Log.d(tag, "RongIM=====" + "onSuccess:");
                //正常能上线
                Conversation.ConversationType[] conversationTypes = new Conversation.ConversationType[]{
                        Conversation.ConversationType.PRIVATE,
                        Conversation.ConversationType.GROUP,
                        Conversation.ConversationType.SYSTEM,
                        Conversation.ConversationType.PUBLIC_SERVICE,
                        Conversation.ConversationType.APP_PUBLIC_SERVICE,
                        Conversation.ConversationType.CUSTOMER_SERVICE
                };
                // Setup runs before "2002" is posted, so subscribers that react to success find
                // the observer and the provider already registered.
                RongIM.getInstance().setMessageAttachedUserInfo(true);
                /**
                 * 监听未读消息数目的改变
                 */
                RongIM.getInstance().addUnReadMessageCountChangedObserver(unReadObserver, conversationTypes);


                /**
                 * 设置用户信息提供者
                 */
                RongIM.setUserInfoProvider(RongIMUtlis.this, true);
                EventBus.getDefault().post(new OtcMessageEvent("2002"));
            }

        });
    }


    /**
     * Kept as one field so the same instance is added and removed. Each new unread total replaces
     * the chat badge count.
     */
    IUnReadMessageObserver unReadObserver = new IUnReadMessageObserver() {
        @Override
        public void onCountChanged(int count) {
            Print.logDebug("Rong", "RongIM=====onCountChanged " + "消息发生变化：" + count);
            MsgNumUtil.getInstance().setChatBadgeCount(count);
        }
    };

    /**
     * Logs out of RongIM, then removes the push alias of type "userid". userId must match the
     * value given to setPushAlias. The alias result is only logged.
     */
    synchronized public void logout(final String userId) {
        /**
         * 退出登录
         */
        RongIM.getInstance().logout();//退出融云
        PushAgent.getInstance(AppConstants.application).deleteAlias(userId, "userid", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                Print.logDebugWithTrace(tag, "UmengPushSetAlias", "友盟绑定设备  userid onMessage:  isSuccess=" + isSuccess + "  message=" + message);
            }
        });
    }

    /**
     * Binds this device to userId under the alias type "userid", the same type that logout
     * removes.
     */
    public void setPushAlias(String userId) {
        PushAgent.getInstance(AppConstants.application).setAlias(userId, "userid", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                Print.logDebugWithTrace(tag, "UmengPushSetAlias", "友盟绑定设备  userid onMessage:  isSuccess=" + isSuccess + "  message=" + message);

            }
        });
    }

    /**
     * May return null while RongIMUserInfo fetches the data. The result is delivered later through
     * refreshUserInfoCache.
     */
    @Override
    public UserInfo getUserInfo(String userID) {
        return RongIMUserInfo.getInstance().getUserInfo(userID);
    }

    /**
     * An empty messageType becomes "", so the equals check below cannot hit null. An empty flat id
     * or filter falls back to the current city, for example city id 12 becomes "12". Only
     * "custommsg" sends a house card, and it is sent before the private chat opens. Any other type
     * only opens the chat.
     */
    public static void sendCustomizeMessage(Context context, String rcId, String title, String messageType, String diffUserOnlySign, String houseId, String houseTitle, String houseImg, String houseRoom, int houseType, String houseFlatId, String houseFilter, String houseTypeInfo) {
        if (TextUtils.isEmpty(messageType)) {
            messageType = "";
        }
        if (TextUtils.isEmpty(houseFlatId)) {
            houseFlatId = "" + CityManager.getInstance().getCityId();
        }
        if (TextUtils.isEmpty(houseFilter)) {
            houseFilter = CityManager.getInstance().getCityName();
        }
        if (messageType.equals("custommsg")) {
            CustomizeMessage content = new CustomizeMessage(diffUserOnlySign, houseId, houseTitle, houseImg, houseRoom, "extra", houseType, houseFlatId, houseFilter, houseTypeInfo);
            Print.logDebug("toRonIMCustomizeMsg", "onEventMainThread CustomizeMessage:" + content.toString());
            sendMessage(rcId, Conversation.ConversationType.PRIVATE, content, content.getTitleStr());
        }
        RongIM.getInstance().startPrivateChat(context, rcId, title);
    }

    public static void startPrivateChat(Context context, String rcId, String title) {
        RongIM.getInstance().startPrivateChat(context, rcId, title);
    }

    /**
     * The text is queued before the chat opens, and its content doubles as the push notification
     * text.
     */
    public static void sendTextAndChat(Context context, String rongId, String displayName, String content) {
        TextMessage textMessage = TextMessage.obtain(content);
        sendMessage(rongId, Conversation.ConversationType.PRIVATE, textMessage, textMessage.getContent());
        RongIM.getInstance().startPrivateChat(context, rongId, displayName);
    }

    /**
     * With no rcId, the server supplies a default contact. Otherwise RongIM's cached name is used,
     * or it is fetched. A contact of type 0 goes to customer service, carrying originArea and
     * originPrice. Any other type goes to a private chat with the house card. An empty rcId in the
     * response, or a failed default lookup, leaves the user where they are.
     */
    public static void startChatWithAgent(Context context, String rcId, String title, String messageType, String diffUserOnlySign, String houseId, String houseTitle, String houseImg, String houseRoom, String originArea, String originPrice, int houseType, String houseFlatId, String houseFilter, String houseTypeInfo) {
        if (TextUtils.isEmpty(rcId)) {
            RetrofitFactory.initRetrofit().getApiFunction().getDefaultChatUserInfo()
                    .compose(applySchedulers())
                    .subscribe(new BaseObserver() {
                        @Override
                        protected void onSuccess(Object o) throws Exception {
                            handleUserInfo((ChatUserInfoBean) o);
                        }

                        protected void handleUserInfo(ChatUserInfoBean bean) throws Exception {
                            if (bean != null) {
                                // Here the cache key is the agent id. The chat itself is opened
                                // with the rc id.
                                RongIMUserInfo.getInstance().updateUserInfo("" + bean.getAgentId(), bean.getAgentName(), bean.getHeadPhoto());
                                if (bean.getType() == 0) {
                                    //客服聊天
                                    if (!TextUtils.isEmpty(bean.getRcId())) {
                                        startCustomerServiceChat(context, bean.getRcId(), bean.getAgentName(), messageType, diffUserOnlySign, houseId, houseTitle, houseImg, houseRoom, originArea, originPrice, houseType, houseFlatId, houseFilter, houseTypeInfo);
                                    }
                                } else {
                                    //经纪人聊天
                                    if (!TextUtils.isEmpty(bean.getRcId())) {
                                        sendCustomizeMessage(context, bean.getRcId(), bean.getAgentName(), messageType, diffUserOnlySign, houseId, houseTitle, houseImg, houseRoom, houseType, houseFlatId, houseFilter, houseTypeInfo);
                                    }
                                }
                            }
                        }

                        @Override
                        protected void onFailure(ApiException e) throws Exception {

                        }
                    });
        } else {
            // A name already in RongIM's cache avoids the request and opens the chat at once.
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(rcId);
            if (userInfo != null) {
                sendCustomizeMessage(context, rcId, userInfo.getName(), messageType, diffUserOnlySign, houseId, houseTitle, houseImg, houseRoom, houseType, houseFlatId, houseFilter, houseTypeInfo);
            } else {
                RetrofitFactory.initRetrofit().getApiFunction().getChatUserInfo(rcId)
                        .compose(RongIMUserInfo.applySchedulers())
                        .subscribe(new BaseObserver() {
                            @Override
                            protected void onSuccess(Object o) throws Exception {
                                handleUserInfo((ChatUserInfoBean) o);
                            }

                            protected void handleUserInfo(ChatUserInfoBean bean) throws Exception {
                                if (bean != null) {
                                    RongIMUserInfo.getInstance().updateUserInfo("" + bean.getRcId(), bean.getAgentName(), bean.getHeadPhoto());
                                    if (bean.getType() == 0) {
                                        //客服聊天
                                        if (!TextUtils.isEmpty(bean.getRcId())) {
                                            startCustomerServiceChat(context, bean.getRcId(), bean.getAgentName(), messageType, diffUserOnlySign, houseId, houseTitle, houseImg, houseRoom, originArea, originPrice, houseType, houseFlatId, houseFilter, houseTypeInfo);
                                        }
                                    } else {
                                        //经纪人聊天
                                        if (!TextUtils.isEmpty(bean.getRcId())) {
                                            sendCustomizeMessage(context, bean.getRcId(), bean.getAgentName(), messageType, diffUserOnlySign, houseId, houseTitle, houseImg, houseRoom, houseType, houseFlatId, houseFilter, houseTypeInfo);
                                        }
                                    }
                                }
                            }

                            @Override
                            protected void onFailure(ApiException e) throws Exception {
                                // On failure the chat still opens, with an empty title, and the
                                // card is still sent if requested.
                                sendCustomizeMessage(context, rcId, "", messageType, diffUserOnlySign, houseId, houseTitle, houseImg, houseRoom, houseType, houseFlatId, houseFilter, houseTypeInfo);
                            }

                            @Override
                            protected void onCodeError(CodeErrorBean errorBean) throws Exception {
                                super.onCodeError(errorBean);
                                // A server error code gets the same fallback, after the base
                                // handling has run.
                                sendCustomizeMessage(context, rcId, "", messageType, diffUserOnlySign, houseId, houseTitle, houseImg, houseRoom, houseType, houseFlatId, houseFilter, houseTypeInfo);
                            }
                        });
            }
        }
    }

    /**
     * The customer service profile comes from the logged-in user, with the avatar used as both
     * referrer and portrait. Without a login it uses placeholder values. An empty title shows
     * "在线客服". Defaults for messageType, flat id and filter follow sendCustomizeMessage. The card
     * is sent before the service chat opens.
     */
    static void startCustomerServiceChat(Context context, String rcId, String title, String messageType, String diffUserOnlySign, String houseId, String houseTitle, String houseImg, String houseRoom, String originArea, String originPrice, int houseType, String houseFlatId, String houseFilter, String houseTypeInfo) {
        CSCustomServiceInfo.Builder builder = new CSCustomServiceInfo.Builder();
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        if (userInfoBean != null) {
            builder.name(userInfoBean.userName)
                    .referrer(userInfoBean.avatar)
                    .portraitUrl(userInfoBean.avatar)
                    .mobileNo(userInfoBean.userPhone);
        } else {
            builder.name("未获取到用户信息").referrer("Android");
        }
        // originArea and originPrice travel in the province and city fields of the service info.
        builder.province(originArea).city(originPrice);
        CSCustomServiceInfo csInfo = builder.build();
        if (TextUtils.isEmpty(houseFlatId)) {
            houseFlatId = "" + CityManager.getInstance().getCityId();
        }
        if (TextUtils.isEmpty(houseFilter)) {
            houseFilter = CityManager.getInstance().getCityName();
        }
        if (TextUtils.isEmpty(messageType)) {
            messageType = "";
        }
        if (messageType.equals("custommsg")) {
            CustomerServiceMessage content = new CustomerServiceMessage(diffUserOnlySign, houseId, houseTitle, houseImg, houseRoom, houseType, houseFlatId, houseFilter, houseTypeInfo);
            sendMessage(rcId, Conversation.ConversationType.CUSTOMER_SERVICE, content, content.getTitle());
        }
        RongIM.getInstance().startCustomerServiceChat(context, rcId, TextUtils.isEmpty(title) ? "在线客服" : title, csInfo);
    }

    /**
     * Opens a chat without sending any card. With no rcId, the default contact decides between
     * customer service for type 0 and a private chat otherwise. With an rcId, a private chat is
     * opened for every type. Lookup failures leave the user where they are.
     */
    public static void startChatWithService(Context context, String rcId) {
        if (TextUtils.isEmpty(rcId)) {
            RetrofitFactory.initRetrofit().getApiFunction().getDefaultChatUserInfo()
                    .compose(applySchedulers())
                    .subscribe(new BaseObserver() {
                        @Override
                        protected void onSuccess(Object o) throws Exception {
                            handleUserInfo((ChatUserInfoBean) o);
                        }

                        protected void handleUserInfo(ChatUserInfoBean bean) throws Exception {
                            if (bean != null) {
                                RongIMUserInfo.getInstance().updateUserInfo("" + bean.getAgentId(), bean.getAgentName(), bean.getHeadPhoto());
                                if (bean.getType() == 0) {
                                    //客服聊天
                                    CSCustomServiceInfo.Builder builder = new CSCustomServiceInfo.Builder();
                                    UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
                                    if (userInfoBean != null) {
                                        builder.name(userInfoBean.userName)
                                                .referrer(userInfoBean.avatar)
                                                .mobileNo(userInfoBean.userPhone);
                                    } else {
                                        builder.name("未获取到用户信息").referrer("Android");
                                    }
                                    CSCustomServiceInfo csInfo = builder.build();
                                    // This path passes the default contact's rcId without an empty
                                    // check.
                                    RongIM.getInstance().startCustomerServiceChat(context, bean.getRcId(), bean.getAgentName(), csInfo);
                                } else {
                                    //经纪人聊天
                                    RongIM.getInstance().startPrivateChat(context, bean.getRcId(), bean.getAgentName());
                                }
                            }
                        }

                        @Override
                        protected void onFailure(ApiException e) throws Exception {

                        }
                    });
        } else {
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(rcId);
            if (userInfo != null) {
                RongIM.getInstance().startPrivateChat(context, rcId, userInfo.getName());
            } else {
                RetrofitFactory.initRetrofit().getApiFunction().getChatUserInfo(rcId)
                        .compose(RongIMUserInfo.applySchedulers())
                        .subscribe(new BaseObserver() {
                            @Override
                            protected void onSuccess(Object o) throws Exception {
                                handleUserInfo((ChatUserInfoBean) o);
                            }

                            protected void handleUserInfo(ChatUserInfoBean bean) throws Exception {
                                if (bean != null) {
                                    RongIMUserInfo.getInstance().updateUserInfo("" + bean.getRcId(), bean.getAgentName(), bean.getHeadPhoto());
                                    if (bean.getType() == 0) {
                                        //客服聊天
                                        if (!TextUtils.isEmpty(bean.getRcId())) {
                                            RongIM.getInstance().startPrivateChat(context, bean.getRcId(), bean.getAgentName());
                                        }
                                    } else {
                                        //经纪人聊天
                                        if (!TextUtils.isEmpty(bean.getRcId())) {
                                            RongIM.getInstance().startPrivateChat(context, bean.getRcId(), bean.getAgentName());
                                        }
                                    }
                                }
                            }

                            @Override
                            protected void onCodeError(CodeErrorBean errorBean) throws Exception {
                                super.onCodeError(errorBean);

                            }

                            @Override
                            protected void onFailure(ApiException e) throws Exception {

                            }
                        });
            }
        }
    }

    /**
     * rongPushContent becomes the push notification text, and the push data is the fixed string
     * "pushData". The callbacks are empty, so send results are never observed. Only exceptions
     * thrown during the call itself are caught and logged.
     */
    public static void sendMessage(String rcId, Conversation.ConversationType conversationType, MessageContent content, String rongPushContent) {
        Message message = Message.obtain(rcId, conversationType, content);
        try {
            RongIM.getInstance().sendMessage(message, rongPushContent, "pushData", new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {
                }

                @Override
                public void onSuccess(Message message) {
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                }
            });
        } catch (Exception e) {
            Print.logDebug("toRonIMCustomizeMsg", "onEventMainThread:" + e.toString());
        }
    }
}
