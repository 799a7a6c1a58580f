/*
 * Extends the IM library's conversation list adapter with an empty mode that keeps one hidden row
 * when there are no conversations. Callers set the flag, and getCount reads it and clears it:
 * while the base list is empty it reports one row, and once the base list has conversations it
 * turns the flag off. While the flag is on, bindView hides rows and the position lookups answer 0
 * instead of searching the base list.
 */
package com.brabetro.bidewucustom.immodule.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

public class MyConversationListAdapter extends ConversationListAdapter {
    boolean emptyMode;

    /**
     * The object must be a UIConversation, or the cast throws.
     */
    @Override
    public int findPosition(Object object)
    {
        return this.findConversationPosition((UIConversation) object);
    }

    public void setEmptyMode(boolean emptyMode)
    {
        this.emptyMode = emptyMode;
    }

    public boolean isEmptyMode()
    {
        return emptyMode;
    }

    Context context;
    public MyConversationListAdapter(Context context)
    {
        super(context);
        this.context = context;
    }

    @Override
    public int getCount()
    {
        // The first count call after the base list gains items clears empty mode. For example, 3
        // conversations return 3 and set the flag to false, so the row becomes visible again at
        // the next bind.
        int i = super.getCount();
        if(i == 0 && emptyMode)
        {
            emptyMode = true;
            return 1;
        }
        else
        {
            emptyMode = false;
            return i;
        }
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group)
    {
        return super.newView(context, position, group);
    }

    @Override
    protected void bindView(View v, int position, UIConversation data)
    {
        // The placeholder row is made GONE, so the base binding never runs for it.
        if(emptyMode)
        {
            v.setVisibility(View.GONE);
        }
        else
        {
            v.setVisibility(View.VISIBLE);
            super.bindView(v, position, data);
        }
    }

    @Override
    public int findPosition (Conversation.ConversationType type, String targetId)
    {
        if(emptyMode) return 0;
        return super.findPosition(type, targetId);
    }

    public int findConversationPosition (UIConversation conversation)
    {
        if(emptyMode) return 0;
        return super.findPosition(conversation);
    }

    @Override
    public int findPosition (long id)
    {
        if(emptyMode) return 0;
        return super.findPosition(id);
    }
}
