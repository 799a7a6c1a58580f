// Stand-in for RongCloud IM 2.x (io.rong.imkit.model): a conversation as the conversation list shows it.
package io.rong.imkit.model;

import io.rong.imkit.RongContext;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class UIConversation {
    private final Conversation conversation;

    private UIConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public static UIConversation obtain(Conversation conversation) {
        return new UIConversation(conversation);
    }

    public Conversation getConversation() {
        return conversation;
    }

    public Conversation.ConversationType getConversationType() {
        return conversation.getConversationType();
    }

    public String getConversationTargetId() {
        return conversation.getTargetId();
    }

    public int getUnReadMessageCount() {
        return conversation.getUnreadMessageCount();
    }

    public long getUIConversationTime() {
        return conversation.getSentTime();
    }

    public int getLatestMessageId() {
        return conversation.getLatestMessageId();
    }

    /** The other party's cached name, else the conversation title, else the target id. */
    public String getUIConversationTitle() {
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
        if (userInfo != null && userInfo.getName() != null) {
            return userInfo.getName();
        }
        if (conversation.getConversationTitle() != null) {
            return conversation.getConversationTitle();
        }
        return conversation.getTargetId();
    }

    /** The latest message's summary from its provider, or "[tag]" when none is registered. */
    public CharSequence getConversationContent() {
        MessageContent content = conversation.getLatestMessage();
        if (content == null) {
            return "";
        }
        IContainerItemProvider.MessageProvider provider = RongContext.getInstance().getMessageTemplate(content.getClass());
        if (provider != null) {
            CharSequence summary = provider.getContentSummary(content);
            return summary == null ? "" : summary;
        }
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        return "[" + (tag == null ? content.getClass().getSimpleName() : tag.value()) + "]";
    }
}
