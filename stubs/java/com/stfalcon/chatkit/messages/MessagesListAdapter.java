// Stand-in for ChatKit's com.stfalcon.chatkit.messages.MessagesListAdapter (library not served by Maven Central).
package com.stfalcon.chatkit.messages;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Chat rows for a MessagesList. Position 0 is the newest message, shown at the bottom of the
 * reversed list; a date header follows (shows above) the oldest message of each day. Messages whose
 * author id equals the sender id are outgoing.
 */
public class MessagesListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int LOAD_MORE_THRESHOLD = 5;

    private final String mSenderId;
    private final MessageHolders mHolders;
    private final ImageLoader mImageLoader;
    /** MESSAGE or Date (a date header). */
    private final List<Object> mItems = new ArrayList<>();
    private DateFormatter.Formatter mDateHeadersFormatter;
    private OnLoadMoreListener mLoadMoreListener;
    private OnMessageLongClickListener<MESSAGE> mLongClickListener;
    private RecyclerView mRecyclerView;
    private int mLoadedAtCount = -1;
    private int mPage;

    public MessagesListAdapter(String senderId, MessageHolders holders, ImageLoader imageLoader) {
        mSenderId = senderId;
        mHolders = holders;
        mImageLoader = imageLoader;
    }

    public void addToStart(MESSAGE message, boolean scroll) {
        boolean newDay = mItems.isEmpty() || !DateFormatter.isSameDay(message.getCreatedAt(), messageAt(0).getCreatedAt());
        if (newDay) {
            mItems.add(0, message.getCreatedAt());
        }
        mItems.add(0, message);
        notifyItemRangeInserted(0, newDay ? 2 : 1);
        if (scroll && mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    public void update(MESSAGE message) {
        int position = indexOf(message.getId());
        if (position >= 0) {
            mItems.set(position, message);
            notifyItemChanged(position);
        }
    }

    public void delete(MESSAGE message) {
        int position = indexOf(message.getId());
        if (position < 0) {
            return;
        }
        mItems.remove(position);
        notifyItemRemoved(position);
        // A header left with no message of its day below it goes too.
        if (position < mItems.size() && mItems.get(position) instanceof Date
                && (position == 0 || mItems.get(position - 1) instanceof Date)) {
            mItems.remove(position);
            notifyItemRemoved(position);
        }
    }

    /** Selection mode is not offered here, so no message is ever left selected. */
    public void unselectAllItems() {
    }

    public void setDateHeadersFormatter(DateFormatter.Formatter formatter) {
        mDateHeadersFormatter = formatter;
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setOnMessageLongClickListener(OnMessageLongClickListener<MESSAGE> listener) {
        mLongClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = mItems.get(position);
        if (item instanceof Date) {
            return MessageHolders.VIEW_TYPE_DATE_HEADER;
        }
        IMessage message = (IMessage) item;
        return mHolders.getViewType(message, !mSenderId.equals(message.getUser().getId()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mHolders.createViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Object item = mItems.get(position);
        if (item instanceof Date) {
            Date date = (Date) item;
            ((TextView) holder.itemView).setText(mDateHeadersFormatter != null
                    ? mDateHeadersFormatter.format(date) : DateFormatter.format(date, DateFormatter.Template.STRING_DAY_MONTH_YEAR));
            return;
        }
        MessageHolders.BaseMessageViewHolder<MESSAGE> messageHolder = (MessageHolders.BaseMessageViewHolder<MESSAGE>) holder;
        messageHolder.imageLoader = mImageLoader;
        messageHolder.onBind((MESSAGE) item);
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int at = holder.getAdapterPosition();
                // A long click here only reaches the listener. In ChatKit, a long click also
                // starts selection mode when that mode is enabled.
                if (mLongClickListener == null || at == RecyclerView.NO_POSITION) {
                    return false;
                }
                mLongClickListener.onMessageLongClick(messageAt(at));
                return true;
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.addOnScrollListener(mScrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(mScrollListener);
        mRecyclerView = null;
    }

    /** Asks for older messages once per list size when the top (oldest rows) comes near. */
    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (mLoadMoreListener == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                return;
            }
            int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            int count = getItemCount();
            if (count > 0 && count != mLoadedAtCount && last >= count - 1 - LOAD_MORE_THRESHOLD) {
                mLoadedAtCount = count;
                int messages = 0;
                for (Object item : mItems) {
                    if (!(item instanceof Date)) {
                        messages++;
                    }
                }
                mLoadMoreListener.onLoadMore(++mPage, messages);
            }
        }
    };

    @SuppressWarnings("unchecked")
    private MESSAGE messageAt(int position) {
        return (MESSAGE) mItems.get(position);
    }

    private int indexOf(String id) {
        for (int i = 0; i < mItems.size(); i++) {
            Object item = mItems.get(i);
            if (item instanceof IMessage && ((IMessage) item).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int page, int totalItemsCount);
    }

    public interface OnMessageLongClickListener<MESSAGE extends IMessage> {
        void onMessageLongClick(MESSAGE message);
    }

    /**
     * No method in this stub takes a SelectionListener. In ChatKit it is passed to
     * enableSelectionMode, which this adapter does not have.
     */
    public interface SelectionListener {
        void onSelectionChanged(int count);
    }
}
