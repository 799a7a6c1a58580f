// Stand-in for RongCloud IM 2.x (io.rong.imkit.fragment): one conversation's screen, the target and
// type taken from the hosting Activity's intent data (rong://<package>/conversation/<type>?targetId=..).
// Shows the messages through the registered message providers, sends typed text as a TextMessage and
// marks the conversation read while shown.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConversationFragment extends Fragment {
    private static final int HISTORY_COUNT = 100;

    private Conversation.ConversationType conversationType;
    private String targetId;
    private final List<UIMessage> messages = new ArrayList<>();
    private MessageAdapter adapter;
    private ListView listView;
    private EditText input;

    public void setUri(Uri uri) {
        if (uri == null || uri.getLastPathSegment() == null) {
            return;
        }
        conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        targetId = uri.getQueryParameter("targetId");
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (targetId == null && getActivity() != null && getActivity().getIntent() != null) {
            setUri(getActivity().getIntent().getData());
        }
        Context context = getActivity();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(context);
        listView.setId(RongContext.resourceId(context, "stub_im_message_list", "id"));
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        input = new EditText(context);
        input.setId(RongContext.resourceId(context, "stub_im_message_input", "id"));
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(context);
        send.setId(RongContext.resourceId(context, "stub_im_message_send", "id"));
        send.setText(RongContext.resourceId(context, "stub_im_send", "string"));
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        bar.addView(send);
        root.addView(bar);
        RongContext.getInstance().getEventBus().register(this);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    @Override
    public void onDestroyView() {
        RongContext.getInstance().getEventBus().unregister(this);
        super.onDestroyView();
    }

    /** True when the fragment consumed the back press; it never does. */
    public boolean onBackPressed() {
        return false;
    }

    private void sendText() {
        String text = input.getText().toString();
        if (text.trim().isEmpty() || conversationType == null) {
            return;
        }
        input.setText("");
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, TextMessage.obtain(text)), text, null, null);
    }

    private boolean isThisConversation(Message message) {
        return message != null && message.getConversationType() == conversationType
                && message.getTargetId() != null && message.getTargetId().equals(targetId);
    }

    private void load() {
        if (adapter == null || conversationType == null) {
            return;
        }
        RongIMClient.getInstance().getLatestMessages(conversationType, targetId, HISTORY_COUNT, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> latest) {
                messages.clear();
                for (Message message : latest) {
                    messages.add(UIMessage.obtain(message));
                }
                Collections.reverse(messages);
                adapter.notifyDataSetChanged();
                listView.setSelection(messages.size() - 1);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        if (isResumed()) {
            RongIM.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.OnReceiveMessageEvent event) {
        if (isThisConversation(event.getMessage())) {
            load();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Message message) {
        if (isThisConversation(message)) {
            load();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserInfo userInfo) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public UIMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return messages.get(position).getMessage().getMessageId();
        }

        @SuppressWarnings("unchecked")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Context context = parent.getContext();
            final UIMessage message = getItem(position);
            boolean sent = message.getMessageDirection() == Message.MessageDirection.SEND;
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setGravity(sent ? Gravity.END : Gravity.START);
            TextView sender = new TextView(context);
            sender.setId(RongContext.resourceId(context, "stub_im_message_sender", "id"));
            UserInfo userInfo = message.getUserInfo();
            sender.setText(userInfo != null && userInfo.getName() != null ? userInfo.getName() : message.getSenderUserId());
            row.addView(sender);
            final IContainerItemProvider.MessageProvider provider = message.getContent() == null ? null
                    : RongContext.getInstance().getMessageTemplate(message.getContent().getClass());
            if (provider == null) {
                TextView unknown = new TextView(context);
                MessageTag tag = message.getContent() == null ? null : message.getContent().getClass().getAnnotation(MessageTag.class);
                unknown.setText("[" + (tag == null ? "?" : tag.value()) + "]");
                row.addView(unknown);
                return row;
            }
            final View item = provider.newView(context, row);
            provider.bindView(item, position, message);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    provider.onItemClick(v, position, message.getContent(), message);
                }
            });
            item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    provider.onItemLongClick(v, position, message.getContent(), message);
                    return true;
                }
            });
            row.addView(item);
            return row;
        }
    }
}
