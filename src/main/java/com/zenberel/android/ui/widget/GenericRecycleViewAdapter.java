/*
 * Shows a plain List in a RecyclerView and delegates view creation and binding to a ViewProvider.
 * When item animation is on, each newly reached row slides in from the left. setItems replaces the
 * items wholesale with a full refresh. ViewHolder caches looked-up child views by id and reports
 * clicks to an OnViewHolderClick.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GenericRecycleViewAdapter<T> extends RecyclerView.Adapter<GenericRecycleViewAdapter.ViewHolder> {
    private boolean mAnimateItems;
    /**
     * Starts as an immutable empty list, so getItemCount and getItem work before setItems is
     * called.
     */
    private List<T> mList = Collections.emptyList();

    private ViewProvider<T> mViewProvider;
    private final Context mContext;
    private OnViewHolderClick mListener;
    /**
     * Highest position animated so far; -1 means none yet.
     */
    private int lastPosition = -1;

    private GenericRecycleViewAdapter(Context context, OnViewHolderClick listener) {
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

    public GenericRecycleViewAdapter(Context context) {
        this(context, null);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(createView(mContext, parent, viewType), mListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        bindView(getItem(i), viewHolder);
        if (!mAnimateItems) {
            return;
        }
        setAnimation(viewHolder.itemView, i);
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        // Stops a running slide on a view being detached, so the animation doesn't carry over when
        // the holder is reused.
        if (mAnimateItems) {
            holder.itemView.clearAnimation();
        }
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * After positions 0 to 5 have slid in, lastPosition is 5. Rebinding position 3 while scrolling
     * back plays nothing, and position 6 animates.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    public T getItem(int position) {
        return mList != null && position < mList.size() ? mList.get(position) : null;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * A null list is ignored and the current items stay. Otherwise the list is kept by reference
     * and every row is rebound. lastPosition is not reset, so rows at or below it don't animate
     * again.
     */
    public void setItems(List<T> list) {
        if (list != null) {
            mList = list;
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's own list; changes made to it show only after a notify call.
     */
    public List<T> getList() {
        return mList;
    }

    /**
     * Holders already created keep the listener they were built with.
     */
    public void setClickListener(OnViewHolderClick listener) {
        mListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final OnViewHolderClick mListener;
        private final Map<Integer, View> mMapView = new HashMap<>();

        public ViewHolder(View v, OnViewHolderClick listener) {
            super(v);
            mMapView.put(0, v);
            mListener = listener;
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
            // Searches below the root view stored under key 0. Ids that aren't found are left out
            // of the cache, so a later call searches again.
            final View result = getView() != null ? getView().findViewById(id) : null;
            if (result != null) {
                mMapView.put(id, result);
            }
        }

        public View getView() {
            return getView(0);
        }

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
