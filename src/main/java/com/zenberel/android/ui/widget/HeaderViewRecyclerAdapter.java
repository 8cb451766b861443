/*
 * Puts header views ahead of a wrapped adapter's rows. Each header row gets its own view type,
 * counted up from Integer.MIN_VALUE, so onCreateViewHolder can tell which header a type names. All
 * other types, and every bind, go to the wrapped adapter with the position shifted down by the
 * header count. Any change in the wrapped adapter, and each added header, triggers a full
 * notifyDataSetChanged.
 */
package com.zenberel.android.ui.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a RecyclerView adapter and shows the added header views as the first rows. Positions seen
 * by the list include the headers; the wrapped adapter gets its own positions.
 */
public class HeaderViewRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Header rows use view types from this base up, which the wrapped adapter's types never reach.
    private static final int HEADER_VIEW_TYPE = Integer.MIN_VALUE;

    private final RecyclerView.Adapter mWrappedAdapter;
    private final List<View> mHeaderViews = new ArrayList<>();

    public HeaderViewRecyclerAdapter(RecyclerView.Adapter wrappedAdapter) {
        mWrappedAdapter = wrappedAdapter;
        // Any change in the wrapped adapter redraws the whole list, headers included.
        mWrappedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return mHeaderViews.size();
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + mWrappedAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaderViews.size()) {
            // With two headers, position 0 gives MIN_VALUE and position 1 gives MIN_VALUE + 1.
            // Position 2 asks the wrapped adapter for the type of its position 0.
            return HEADER_VIEW_TYPE + position;
        }
        return mWrappedAdapter.getItemViewType(position - mHeaderViews.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types from MIN_VALUE up to one below MIN_VALUE plus the header count map back to the
        // header at that index.
        if (viewType >= HEADER_VIEW_TYPE && viewType < HEADER_VIEW_TYPE + mHeaderViews.size()) {
            View header = mHeaderViews.get(viewType - HEADER_VIEW_TYPE);
            // Setting these params makes the header span the full width at its own height,
            // whatever params it had before.
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // An empty anonymous subclass is needed because ViewHolder is abstract.
            return new RecyclerView.ViewHolder(header) {
            };
        }
        return mWrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows are not bound; their views keep whatever content they had when they were
        // added.
        if (position >= mHeaderViews.size()) {
            mWrappedAdapter.onBindViewHolder(holder, position - mHeaderViews.size());
        }
    }
}
