// Stand-in for RongCloud IM 2.x (io.rong.imkit): the chat kit over the in-process store of
// RongIMClient. start*Chat open the app's conversation screen through an Intent whose data is
// rong://<package>/conversation/<type name>?targetId=..&title=..; store changes are posted on
// RongContext's event bus and reported to the unread count observers.
package io.rong.imkit;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.Event;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.PublicServiceProfile;
import io.rong.imlib.model.UserInfo;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private static UserInfoProvider userInfoProvider;
    private static RongIMClient.OnReceiveMessageListener appReceiveListener;

    private final Map<IUnReadMessageObserver, Conversation.ConversationType[]> unreadObservers = new LinkedHashMap<>();
    private OnSendMessageListener sendMessageListener;
    private UserInfo currentUserInfo;
    private boolean messageAttachedUserInfo;

    static {
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(final Message message, final int left) {
                boolean handled = appReceiveListener != null && appReceiveListener.onReceived(message, left);
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        RongContext.getInstance().getEventBus().post(new Event.OnReceiveMessageEvent(message, left));
                        INSTANCE.notifyUnreadObservers();
                    }
                });
                return handled;
            }
        });
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        RongContext.getInstance().setContext(context);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        RongContext.getInstance().registerMessageTemplate(provider);
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        appReceiveListener = listener;
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    private static void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        this.sendMessageListener = listener;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        this.currentUserInfo = userInfo;
        RongUserInfoManager.getInstance().setUserInfo(userInfo);
    }

    public UserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    /** When true, each sent content carries the current user's info. */
    public void setMessageAttachedUserInfo(boolean attached) {
        this.messageAttachedUserInfo = attached;
    }

    public void refreshUserInfoCache(final UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        RongUserInfoManager.getInstance().setUserInfo(userInfo);
        onMain(new Runnable() {
            @Override
            public void run() {
                RongContext.getInstance().getEventBus().post(userInfo);
            }
        });
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    public void startCustomerServiceChat(Context context, String targetId, String title, CSCustomServiceInfo info) {
        startConversation(context, Conversation.ConversationType.CUSTOMER_SERVICE, targetId, title);
    }

    /** Opens the app's conversation screen: the Activity whose intent filter takes the conversation URI. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        if (context == null || type == null || TextUtils.isEmpty(targetId)) {
            throw new IllegalArgumentException("context, type and targetId are required");
        }
        RongContext.getInstance().setContext(context);
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation")
                .appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        if (info != null && info.activityInfo != null) {
            intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void sendMessage(Message message, String pushContent, String pushData, final IRongCallback.ISendMessageCallback callback) {
        if (message != null && sendMessageListener != null) {
            message = sendMessageListener.onSend(message);
            if (message == null) {
                return;
            }
        }
        if (message != null && messageAttachedUserInfo && message.getContent() != null && currentUserInfo != null) {
            message.getContent().setUserInfo(currentUserInfo);
        }
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                if (callback != null) {
                    callback.onAttached(message);
                }
            }

            @Override
            public void onSuccess(final Message message) {
                if (sendMessageListener != null) {
                    sendMessageListener.onSent(message, null);
                }
                if (callback != null) {
                    callback.onSuccess(message);
                }
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        RongContext.getInstance().getEventBus().post(message);
                    }
                });
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                if (sendMessageListener != null && message != null) {
                    sendMessageListener.onSent(message, SentMessageErrorCode.UNKNOWN);
                }
                if (callback != null) {
                    callback.onError(message, errorCode);
                }
            }
        });
    }

    /** A message from senderUserId arrives, as the chat server would deliver it. */
    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId, MessageContent content, RongIMClient.ResultCallback<Message> callback) {
        RongIMClient.getInstance().insertIncomingMessage(type, targetId, senderUserId, content, callback);
    }

    public void getConversationList(RongIMClient.ResultCallback<java.util.List<Conversation>> callback, Conversation.ConversationType... types) {
        RongIMClient.getInstance().getConversationList(callback, types);
    }

    public void getTotalUnreadCount(RongIMClient.ResultCallback<Integer> callback) {
        RongIMClient.getInstance().getTotalUnreadCount(callback);
    }

    public void getUnreadCount(RongIMClient.ResultCallback<Integer> callback, Conversation.ConversationType... types) {
        RongIMClient.getInstance().getUnreadCount(callback, types);
    }

    public void clearMessagesUnreadStatus(final Conversation.ConversationType type, final String targetId, final RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean changed) {
                if (changed) {
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            RongContext.getInstance().getEventBus().post(new Event.ConversationUnreadEvent(type, targetId));
                            notifyUnreadObservers();
                        }
                    });
                }
                if (callback != null) {
                    callback.onSuccess(changed);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        });
    }

    public void removeConversation(final Conversation.ConversationType type, final String targetId, final RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().removeConversation(type, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean removed) {
                if (removed) {
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            RongContext.getInstance().getEventBus().post(new Event.ConversationRemoveEvent(type, targetId));
                            notifyUnreadObservers();
                        }
                    });
                }
                if (callback != null) {
                    callback.onSuccess(removed);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        });
    }

    /** There are no public service accounts in the stand-in: the callback gets onError. */
    public void getPublicServiceProfile(Conversation.PublicServiceType type, String id, RongIMClient.ResultCallback<PublicServiceProfile> callback) {
        if (callback != null) {
            callback.onError(RongIMClient.ErrorCode.PARAMETER_ERROR);
        }
    }

    /** Adds the observer and tells it the current unread total of the types at once. */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        if (observer == null) {
            return;
        }
        synchronized (unreadObservers) {
            unreadObservers.put(observer, types == null ? new Conversation.ConversationType[0] : Arrays.copyOf(types, types.length));
        }
        notifyUnreadObserver(observer, types);
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        synchronized (unreadObservers) {
            unreadObservers.remove(observer);
        }
    }

    void notifyUnreadObservers() {
        Map<IUnReadMessageObserver, Conversation.ConversationType[]> copy;
        synchronized (unreadObservers) {
            copy = new LinkedHashMap<>(unreadObservers);
        }
        for (Map.Entry<IUnReadMessageObserver, Conversation.ConversationType[]> entry : copy.entrySet()) {
            notifyUnreadObserver(entry.getKey(), entry.getValue());
        }
    }

    private void notifyUnreadObserver(final IUnReadMessageObserver observer, Conversation.ConversationType[] types) {
        RongIMClient.getInstance().getUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                observer.onCountChanged(count);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, types);
    }

    /** Disconnects and forgets the current user; observers hear a total of 0. */
    public void logout() {
        RongIMClient.getInstance().logout();
        currentUserInfo = null;
        notifyUnreadObservers();
    }

    public void disconnect() {
        logout();
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface OnSendMessageListener {
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode sentMessageErrorCode);
    }

    public enum SentMessageErrorCode {
        UNKNOWN, NOT_IN_DISCUSSION, NOT_IN_GROUP, NOT_IN_CHATROOM, REJECTED_BY_BLACKLIST, NOT_FOLLOWED
    }
}
