/*
 * Turns a list of section items H into one flat list of rows R with sticky headers. A subclass
 * says which rows belong to each section through getRows, and getCount, getItem and the header
 * lookups all derive from it. Position lookups walk the sections from the start each time. A
 * ViewProvider, set before display, builds the header and row views.
 */
package com.zenberel.android.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;
import com.zenberel.android.interfaces.SetListItems;

import java.util.ArrayList;
import java.util.List;

public abstract class GenericHeaderListAdapter<H, R> extends BaseAdapter implements StickyListHeadersAdapter, SetListItems<H> {

    private ViewProvider<H, R> mViewProvider;
    private List<H> mData = new ArrayList<>();

    public void setViewProvider(final ViewProvider<H, R> viewProvider) {
        mViewProvider = viewProvider;
    }

    @Override
    public void setItems(final List<H> items) {
        // Null is replaced by an empty list; any other list is held by reference, not copied.
        mData = items == null ? new ArrayList<H>() : items;
        notifyDataSetChanged();
    }

    @Override
    public View getHeaderView(final int position, final View convertView, final ViewGroup parent) {
        final H headerItem = getHeaderItem(position);
        // The provider is handed the flat list position here.
        return mViewProvider.getHeaderView(headerItem, position, convertView, parent);
    }

    @Override
    public long getHeaderId(final int position) {
        // Rows sharing a section get the same header id, which is the section item's hashCode.
        return getHeaderItem(position).hashCode();
    }

    @Override
    public int getCount() {
        int result = 0;
        for (final H item : mData) {
            result += getRows(item).size();
        }
        return result;
    }

    /**
     * For sections of 2, 0 and 4 rows, position 3 goes 3 to 1 after section 0, stays 1 past the
     * empty section 1, and lands on row 1 of section 2.
     */
    private <T> T traverseItems(final int sectionedPosition, final Handler<H, T> handler) {
        int positionIndex = sectionedPosition;
        int sectionIndex = 0;
        while (true) {
            final List<R> items = getRows(mData.get(sectionIndex));
            if (positionIndex < items.size()) {
                return handler.handle(mData.get(sectionIndex), positionIndex, sectionIndex);
            }
            positionIndex -= items.size();
            sectionIndex++;
        }
    }

    @Override
    public R getItem(final int position) {
        return traverseItems(position, new Handler<H, R>() {
            @Override
            public R handle(final H item, final int positionIndex, final int sectionIndex) {
                return getRows(item).get(positionIndex);
            }
        });
    }

    private H getHeaderItem(final int sectionedPosition) {
        return traverseItems(sectionedPosition, new Handler<H, H>() {
            @Override
            public H handle(final H item, final int positionIndex, final int sectionIndex) {
                return item;
            }
        });
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final R item = getItem(position);
        return mViewProvider.getRowView(item, position, convertView, parent);
    }

    @Override
    public long getItemId(final int position) {
        // Ids are flat positions, so they change when sections are added or removed.
        return position;
    }

    protected abstract List<R> getRows(H item);

    /**
     * Lets traverseItems return either the section item or a row from it, without repeating the
     * walk.
     */
    interface Handler<K, T> {
        T handle(K item, int positionIndex, int sectionIndex);
    }

    public interface ViewProvider<H, R> {

        View getHeaderView(H headerItem, int sectionIndex, View convertView, ViewGroup parent);

        View getRowView(R item, int positionIndex, View convertView, ViewGroup parent);

    }
}
