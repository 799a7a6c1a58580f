// Stand-in for RongCloud IM 2.x (io.rong.imlib): the chat transport as an in-process store. connect()
// accepts any non-blank token; the user id is the token's text before its first ':' (the whole token
// when it has none). Conversations and messages are kept in memory per connected user.
// insertIncomingMessage() makes a message arrive from the other party, as the chat server would.
package io.rong.imlib;

import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static OnReceiveMessageListener receiveMessageListener;
    private static ConnectionStatusListener connectionStatusListener;

    private final Map<String, Map<String, Stored>> stores = new LinkedHashMap<>();
    private String currentUserId;
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private int nextMessageId = 1;

    private static class Stored {
        final Conversation conversation;
        final List<Message> messages = new ArrayList<>();

        Stored(Conversation conversation) {
            this.conversation = conversation;
        }
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static RongIMClient connect(String token, ConnectCallback callback) {
        INSTANCE.doConnect(token, callback);
        return INSTANCE;
    }

    private void doConnect(String token, ConnectCallback callback) {
        if (token == null || TextUtils.isEmpty(token.trim())) {
            changeStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            if (callback != null) {
                callback.onTokenIncorrect();
            }
            return;
        }
        int colon = token.indexOf(':');
        String userId = (colon > 0 ? token.substring(0, colon) : token).trim();
        synchronized (this) {
            currentUserId = userId;
            if (!stores.containsKey(userId)) {
                stores.put(userId, new LinkedHashMap<String, Stored>());
            }
        }
        changeStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) {
            callback.onSuccess(userId);
        }
    }

    private void changeStatus(ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        if (connectionStatusListener != null) {
            connectionStatusListener.onChanged(newStatus);
        }
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    /** Disconnects; the user's conversations stay for the next connect with the same user. */
    public void logout() {
        synchronized (this) {
            currentUserId = null;
        }
        changeStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public void disconnect() {
        logout();
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + "/" + targetId;
    }

    private Stored stored(Conversation.ConversationType type, String targetId, boolean create) {
        Map<String, Stored> store = currentUserId == null ? null : stores.get(currentUserId);
        if (store == null) {
            return null;
        }
        Stored s = store.get(key(type, targetId));
        if (s == null && create) {
            s = new Stored(new Conversation(type, targetId));
            store.put(key(type, targetId), s);
        }
        return s;
    }

    private static boolean counted(MessageContent content) {
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        return tag == null || (tag.flag() & MessageTag.ISCOUNTED) != 0;
    }

    /** Stores an outgoing message; the callback gets onAttached then onSuccess, or onError when not connected. */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        if (message == null || message.getConversationType() == null || TextUtils.isEmpty(message.getTargetId())) {
            if (callback != null) {
                callback.onError(message, ErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        synchronized (this) {
            Stored s = stored(message.getConversationType(), message.getTargetId(), true);
            if (s != null) {
                long now = System.currentTimeMillis();
                message.setMessageId(nextMessageId++);
                message.setMessageDirection(Message.MessageDirection.SEND);
                message.setSenderUserId(currentUserId);
                message.setSentTime(now);
                message.setSentStatus(Message.SentStatus.SENDING);
                s.messages.add(message);
                s.conversation.setLatestMessage(message);
            }
        }
        if (message.getMessageId() == 0) {
            message.setSentStatus(Message.SentStatus.FAILED);
            if (callback != null) {
                callback.onError(message, ErrorCode.IPC_DISCONNECT);
            }
            return;
        }
        if (callback != null) {
            callback.onAttached(message);
        }
        message.setSentStatus(Message.SentStatus.SENT);
        if (callback != null) {
            callback.onSuccess(message);
        }
    }

    /**
     * A message from senderUserId arrives in the conversation (type, targetId) of the connected
     * user: it is stored, counts as unread when its type is counted, and goes to the receive listener.
     */
    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId, MessageContent content, ResultCallback<Message> callback) {
        Message message = Message.obtain(targetId, type, content);
        synchronized (this) {
            Stored s = stored(type, targetId, true);
            if (s != null) {
                long now = System.currentTimeMillis();
                message.setMessageId(nextMessageId++);
                message.setMessageDirection(Message.MessageDirection.RECEIVE);
                message.setSenderUserId(senderUserId);
                message.setSentTime(now);
                message.setReceivedTime(now);
                message.setSentStatus(Message.SentStatus.RECEIVED);
                s.messages.add(message);
                s.conversation.setLatestMessage(message);
                if (counted(content)) {
                    s.conversation.setUnreadMessageCount(s.conversation.getUnreadMessageCount() + 1);
                }
            }
        }
        if (message.getMessageId() == 0) {
            if (callback != null) {
                callback.onError(ErrorCode.IPC_DISCONNECT);
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess(message);
        }
        if (receiveMessageListener != null) {
            receiveMessageListener.onReceived(message, 0);
        }
    }

    /** The conversations of the given types (all when none are given), latest first. */
    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        List<Conversation> result = new ArrayList<>();
        synchronized (this) {
            Map<String, Stored> store = currentUserId == null ? null : stores.get(currentUserId);
            if (store != null) {
                List<Conversation.ConversationType> wanted = types == null ? null : Arrays.asList(types);
                for (Stored s : store.values()) {
                    if (wanted == null || wanted.isEmpty() || wanted.contains(s.conversation.getConversationType())) {
                        result.add(s.conversation);
                    }
                }
            }
        }
        Collections.sort(result, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    public Conversation getConversation(Conversation.ConversationType type, String targetId) {
        synchronized (this) {
            Stored s = stored(type, targetId, false);
            return s == null ? null : s.conversation;
        }
    }

    /** Up to count of the conversation's latest messages, latest first. */
    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count, ResultCallback<List<Message>> callback) {
        List<Message> result = new ArrayList<>();
        synchronized (this) {
            Stored s = stored(type, targetId, false);
            if (s != null) {
                for (int i = s.messages.size() - 1; i >= 0 && result.size() < count; i--) {
                    result.add(s.messages.get(i));
                }
            }
        }
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId, ResultCallback<Integer> callback) {
        Conversation conversation = getConversation(type, targetId);
        if (callback != null) {
            callback.onSuccess(conversation == null ? 0 : conversation.getUnreadMessageCount());
        }
    }

    /** Unread messages over the conversations of the given types (all when none are given). */
    public void getUnreadCount(ResultCallback<Integer> callback, Conversation.ConversationType... types) {
        final int[] total = {0};
        getConversationList(new ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                for (Conversation conversation : conversations) {
                    total[0] += conversation.getUnreadMessageCount();
                }
            }

            @Override
            public void onError(ErrorCode errorCode) {
            }
        }, types);
        if (callback != null) {
            callback.onSuccess(total[0]);
        }
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        getUnreadCount(callback);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean changed = false;
        synchronized (this) {
            Stored s = stored(type, targetId, false);
            if (s != null && s.conversation.getUnreadMessageCount() > 0) {
                s.conversation.setUnreadMessageCount(0);
                changed = true;
            }
        }
        if (callback != null) {
            callback.onSuccess(changed);
        }
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean removed;
        synchronized (this) {
            Map<String, Stored> store = currentUserId == null ? null : stores.get(currentUserId);
            removed = store != null && store.remove(key(type, targetId)) != null;
        }
        if (callback != null) {
            callback.onSuccess(removed);
        }
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        IPC_DISCONNECT(-2, "not connected"),
        RC_CONN_USER_OR_PASSWD_ERROR(31004, "token incorrect"),
        PARAMETER_ERROR(33003, "parameter error");

        private final int code;
        private final String message;

        ErrorCode(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        @Override
        public String toString() {
            return code + " " + message;
        }
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE, CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT, TOKEN_INCORRECT, SERVER_INVALID
        }
    }

    public interface OnReceiveMessageListener {
        /** left: how many more messages follow in this batch. */
        boolean onReceived(Message message, int left);
    }
}
