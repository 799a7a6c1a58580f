// Stand-in for RongCloud IM 2.x (io.rong.imkit.model): the events the kit posts on RongContext's event bus.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class Event {

    public static class OnReceiveMessageEvent {
        private final Message message;
        private final int left;

        public OnReceiveMessageEvent(Message message, int left) {
            this.message = message;
            this.left = left;
        }

        public Message getMessage() {
            return message;
        }

        public int getLeft() {
            return left;
        }
    }

    public static class ConversationRemoveEvent {
        private final Conversation.ConversationType type;
        private final String targetId;

        public ConversationRemoveEvent(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }

        public Conversation.ConversationType getType() {
            return type;
        }

        public String getTargetId() {
            return targetId;
        }
    }

    public static class ConversationUnreadEvent {
        private final Conversation.ConversationType type;
        private final String targetId;

        public ConversationUnreadEvent(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }

        public Conversation.ConversationType getType() {
            return type;
        }

        public String getTargetId() {
            return targetId;
        }
    }
}
