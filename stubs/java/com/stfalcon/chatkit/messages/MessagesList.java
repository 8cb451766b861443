// Stand-in for ChatKit's com.stfalcon.chatkit.messages.MessagesList (library not served by Maven Central).
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.stfalcon.chatkit.commons.models.IMessage;

/** The chat list: a RecyclerView laid out bottom-up, the newest message at the bottom. */
public class MessagesList extends RecyclerView {

    public MessagesList(Context context) {
        super(context);
    }

    public MessagesList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <MESSAGE extends IMessage> void setAdapter(MessagesListAdapter<MESSAGE> adapter) {
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true));
        setItemAnimator(new DefaultItemAnimator());
        super.setAdapter(adapter);
    }
}
