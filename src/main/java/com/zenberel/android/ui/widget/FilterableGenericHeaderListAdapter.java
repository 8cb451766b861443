/*
 * A list adapter that flattens headers, each owning a list of rows, into one position space for a
 * sticky-header list, and filters at the header level. Subclasses supply each header's rows
 * through getRows. A ViewProvider builds header and row views and decides which headers survive a
 * filter. Count, item and header lookups all walk mFilteredData and call getRows on each header.
 * setViewProvider must be called before views are requested or a filter runs.
 */
package com.zenberel.android.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;
import com.zenberel.android.interfaces.SetListItems;

import java.util.ArrayList;
import java.util.List;

public abstract class FilterableGenericHeaderListAdapter<H, R> extends BaseAdapter implements Filterable, StickyListHeadersAdapter, SetListItems<H> {

    public interface ViewProvider<H, R> {
        View getHeaderView(H headerItem, int position, View convertView, ViewGroup parent);

        View getRowView(R item, int position, View convertView, ViewGroup parent);

        List<H> getFilteredData(CharSequence constraint, List<H> data);
    }

    private List<H> mData = new ArrayList<>();
    private List<H> mFilteredData = new ArrayList<>();
    /**
     * One filter instance is reused for every getFilter call.
     */
    private final FilterableGenericHeaderListAdapter<H, R>.ItemFilter mFilter = new ItemFilter();

    private ViewProvider<H, R> mViewProvider;

    /**
     * Subclasses must implement this.
     */
    protected abstract List<R> getRows(H headerItem);

    public void setViewProvider(ViewProvider<H, R> viewProvider) {
        mViewProvider = viewProvider;
    }

    @Override
    public void setItems(List<H> items) {
        // A null list is treated as empty, giving a count of 0.
        if (items == null) {
            items = new ArrayList<>();
        }
        mData = items;
        // Both fields point to the same list, so any earlier filter result is dropped until the
        // filter runs again.
        mFilteredData = items;
        notifyDataSetChanged();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        return mViewProvider.getHeaderView(getHeaderItem(position), position, convertView, parent);
    }

    @Override
    public long getHeaderId(int position) {
        // Rows under the same header get the same id, which lets the sticky list group them under
        // one header view.
        return getHeaderItem(position).hashCode();
    }

    @Override
    public int getCount() {
        int count = 0;
        // A header with no rows adds nothing here and is skipped by traverseItems.
        for (H header : mFilteredData) {
            count += getRows(header).size();
        }
        return count;
    }

    @Override
    public R getItem(int position) {
        return traverseItems(position, new GenericHeaderListAdapter.Handler<H, R>() {
            @Override
            public R handle(H item, int position, int index) {
                return getRows(item).get(position);
            }
        });
    }

    private H getHeaderItem(int position) {
        return traverseItems(position, new GenericHeaderListAdapter.Handler<H, H>() {
            @Override
            public H handle(H item, int position, int index) {
                return item;
            }
        });
    }

    /**
     * Subtracts each header's row count until the position falls inside one header. With A having
     * 2 rows and B having 3, position 3 passes A (3≥2, leaving 1) and resolves to row 1 of B, at
     * index 1.
     */
    private <T> T traverseItems(int position, GenericHeaderListAdapter.Handler<H, T> handler) {
        int index = 0;
        while (true) {
            H header = mFilteredData.get(index);
            List<R> rows = getRows(header);
            if (position < rows.size()) {
                return handler.handle(mFilteredData.get(index), position, index);
            }
            position -= rows.size();
            ++index;
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        R row = getItem(position);
        return mViewProvider.getRowView(row, position, view, parent);
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults filterResults = new FilterResults();
            // Android's Filter runs this off the UI thread and always filters the full mData, not
            // the previous result.
            List<H> filteredItems = mViewProvider.getFilteredData(constraint, mData);
            filterResults.values = filteredItems;
            filterResults.count = filteredItems.size();

            return filterResults;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            //Now we have to inform the adapter about the new list filtered
            mFilteredData = (List<H>) results.values;
            notifyDataSetChanged();
        }

    }
}
