/*
 * Keeps RecyclerView items in a support-library SortedList ordered by a swappable Comparator. Each
 * insert, remove, move and change the list reports is forwarded to the matching notify call, so
 * the RecyclerView animates single changes instead of redrawing everything. A HashMap keyed by
 * item hashCode remembers the latest instance of each item, which lets add tell a new item from a
 * changed one. A ViewProvider creates and binds the row views, and ViewHolder caches child views
 * by id.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.support.v7.util.SortedList;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zenberel.android.models.SortedListComparable;

import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class GenericAnimatedRecycleAdaper<T extends SortedListComparable> extends RecyclerView.Adapter<GenericAnimatedRecycleAdaper.ViewHolder> {
    private SortedList<T> mSortedList = null;
    private Comparator<T> mComparator = null;
    private OnViewHolderClick mListener;
    /**
     * Maps hashCode to the most recently added instance. add, remove and setItems keep it in step
     * with the sorted list.
     */
    private HashMap<Integer, T> mHashMap;
    private final Context mContext;
    private ViewProvider<T> mViewProvider;

    private GenericAnimatedRecycleAdaper(Context context, OnViewHolderClick listener, Class<T> claz, Comparator<T> comparator) {
        mComparator = comparator;
        instantiateList(claz);
        mContext = context;
        mListener = listener;
    }

    private View createView(final Context context, final ViewGroup viewGroup, final int position) {
        return mViewProvider != null ? mViewProvider.createView(context, viewGroup, position) : null;
    }

    private void bindView(final T t, final ViewHolder viewHolder) {
        if (mViewProvider != null) {
            mViewProvider.bindView(t, viewHolder);
        }
    }

    public GenericAnimatedRecycleAdaper(Context context, Class<T> claz, Comparator<T> comparator) {
        this(context, null, claz, comparator);
    }

    /**
     * Only later comparisons use the new comparator; items already in the list are not re-sorted
     * by this call.
     */
    public void setComparator(Comparator<T> comparator) {
        mComparator = comparator;
    }

    private void instantiateList(final Class<T> claz) {
        mHashMap = new HashMap<>();
        mSortedList = new SortedList<>(claz, new SortedList.Callback<T>() {
            @Override
            public int compare(T o1, T o2) {
                // With no comparator, every pair compares equal.
                if (mComparator == null) {
                    return 0;
                } else {
                    return mComparator.compare(o1, o2);
                }
            }

            @Override
            public void onInserted(int position, int count) {
                notifyItemRangeInserted(position, count);
            }

            @Override
            public void onRemoved(int position, int count) {
                notifyItemRangeRemoved(position, count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                notifyItemMoved(fromPosition, toPosition);
            }

            @Override
            public void onChanged(int position, int count) {
                notifyItemRangeChanged(position, count);
            }

            // contentSameAs decides whether a change is reported, while equals decides whether two
            // objects are the same item.
            @Override
            public boolean areContentsTheSame(T oldItem, T newItem) {
                return oldItem.contentSameAs(newItem);
            }

            @Override
            public boolean areItemsTheSame(T item1, T item2) {
                return item1.equals(item2);
            }
        });
    }

    public void add(T item) {
        if (!updateItemIfExists(item)) {
            mSortedList.add(item);
        }
    }

    /**
     * Looks up an earlier instance by hashCode and finds it in the sorted list. If its content
     * differs, it is replaced in place, and recalculatePositionOfItemAt moves just that entry if
     * its sort position changed. The new instance always replaces the map entry. The return value
     * says whether an earlier one existed, and add inserts only when it did not.
     */
    public boolean updateItemIfExists(T item) {
        boolean result = mHashMap.containsKey(item.hashCode());
        if (result) {
            T oldItem = mHashMap.get(item.hashCode());
            int index = mSortedList.indexOf(oldItem);
            if (!oldItem.contentSameAs(item) && index != SortedList.INVALID_POSITION) {
                mSortedList.updateItemAt(index, item);
                //Fix of position, no full reposition list
                mSortedList.recalculatePositionOfItemAt(index);
            }
        }
        mHashMap.put(item.hashCode(), item);
        return result;
    }

    public void remove(T item) {
        mHashMap.remove(item.hashCode());
        mSortedList.remove(item);
    }

    /**
     * Batching merges the per-item callbacks into fewer notifications, and finally closes the
     * batch even if an add throws.
     */
    public void add(List<T> items) {
        mSortedList.beginBatchedUpdates();
        try {
            for (T item : items) {
                add(item);
            }
        } finally {
            mSortedList.endBatchedUpdates();
        }
    }

    /**
     * Diffs against the new list. For example, holding A, B, C and given B, C, D, it removes A,
     * keeps B and C as their current instances and adds D.
     */
    public void setItems(List<T> list) {
        HashSet<T> items = new HashSet<>(list);

        mSortedList.beginBatchedUpdates();
        // Walking backwards keeps the indices still to be visited valid after removeItemAt. Each
        // kept item is taken out of the set, so only new items remain for addAll.
        for (int i = mSortedList.size() - 1; i >= 0; i--) {
            T item = mSortedList.get(i);
            if (!items.contains(item)) {
                mHashMap.remove(item.hashCode());
                mSortedList.removeItemAt(i);
            } else {
                items.remove(item);
            }
        }

        for (T item : items) {
            mHashMap.put(item.hashCode(), item);
        }

        mSortedList.addAll(items);
        mSortedList.endBatchedUpdates();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type reaches the provider as its third argument. With no provider, the holder
        // is given a null view.
        return new ViewHolder(createView(mContext, parent, viewType), mListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        bindView(getItem(i), viewHolder);
    }

    @Override
    public int getItemCount() {
        return mSortedList.size();
    }

    public T getItem(int position) {
        // Positions at or past the end return null rather than throwing.
        return mSortedList != null && position < mSortedList.size() ? mSortedList.get(position) : null;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Each ViewHolder copies the listener when it is created, so this affects only holders made
     * afterwards.
     */
    public void setClickListener(OnViewHolderClick listener) {
        mListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final OnViewHolderClick mListener;
        /**
         * Key 0 holds the item's root view; other keys are child view ids found on demand.
         */
        private final Map<Integer, View> mMapView = new HashMap<>();

        public ViewHolder(View v, OnViewHolderClick listener) {
            super(v);
            mMapView.put(0, v);
            mListener = listener;
            // Clicks are wired only if a listener existed when the holder was created.
            if (mListener != null) {
                v.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onRecycleItemClick(v, getAdapterPosition());
            }
        }

        void initViewById(final int id) {
            final View result = getView() != null ? getView().findViewById(id) : null;
            if (result != null) {
                mMapView.put(id, result);
            }
        }

        public View getView() {
            return getView(0);
        }

        /**
         * A missing id isn't cached, so the search repeats on every call and returns null until
         * the view is found.
         */
        public View getView(final int id) {
            if (mMapView.containsKey(id)) {
                return mMapView.get(id);
            } else {
                initViewById(id);
                return mMapView.get(id);
            }
        }
    }

    public interface OnViewHolderClick {
        void onRecycleItemClick(View view, int position);
    }

    public void setViewProvider(final ViewProvider<T> viewProvider) {
        mViewProvider = viewProvider;
    }

    public interface ViewProvider<T> {

        View createView(Context p1, ViewGroup p2, int p3);

        void bindView(T p1, ViewHolder p2);

    }
}
