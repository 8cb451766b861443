/*
 * Flattens a list of section objects into one scrolling list with sticky headers. Each section
 * supplies its GameHeaderInfo rows through the subclass's getRows, and each flat position is
 * resolved by walking the sections in order. Header and row views come from a ViewProvider, which
 * must be set before the list asks for views.
 */
package com.zenberel.android.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;
import com.zenberel.android.interfaces.SetListItems;
import com.zenberel.android.viewmodels.GameHeaderInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class GamesHeaderListAdapter<H> extends BaseAdapter implements StickyListHeadersAdapter, SetListItems<H> {

    private ViewProvider<H> mViewProvider;
    private List<H> mData = new ArrayList<>();

    public void setViewProvider(final ViewProvider<H> viewProvider) {
        mViewProvider = viewProvider;
    }

    @Override
    public void setItems(final List<H> items) {
        // A null list becomes an empty one. Otherwise the caller's list is kept by reference, so
        // later edits to it appear only after another notify.
        mData = items == null ? new ArrayList<H>() : items;
        notifyDataSetChanged();
    }

    @Override
    public View getHeaderView(final int position, final View convertView, final ViewGroup parent) {
        final H headerItem = getHeaderItem(position);
        // The provider receives the flat list position here.
        return mViewProvider.getHeaderView(headerItem, position, convertView, parent);
    }

    @Override
    public long getHeaderId(final int position) {
        // All rows of one section return the same id, so the sticky list keeps a single header
        // over them.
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
     * Subtracts each section's row count until the remainder falls inside a section. With sections
     * of 3 and 2 rows, position 4 becomes row 1 of section 1. Empty sections are passed over
     * because 0 < 0 is false.
     */
    private <T> T traverseItems(final int sectionedPosition, final Handler<H, T> handler) {
        int positionIndex = sectionedPosition;
        int sectionIndex = 0;
        while (true) {
            final List<GameHeaderInfo> items = getRows(mData.get(sectionIndex));
            if (positionIndex < items.size()) {
                return handler.handle(mData.get(sectionIndex), positionIndex, sectionIndex);
            }
            positionIndex -= items.size();
            sectionIndex++;
        }
    }

    @Override
    public GameHeaderInfo getItem(final int position) {
        return traverseItems(position, new Handler<H, GameHeaderInfo>() {
            @Override
            public GameHeaderInfo handle(final H item, final int positionIndex, final int sectionIndex) {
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
        final GameHeaderInfo item = getItem(position);
        return mViewProvider.getRowView(item, position, convertView, parent);
    }

    @Override
    public long getItemId(final int position) {
        // Ids are flat positions, so they shift whenever the sections change.
        return position;
    }

    protected abstract List<GameHeaderInfo> getRows(H item);

    /**
     * Callback for traverseItems: it receives the section item, the row index inside that section
     * and the section's index.
     */
    interface Handler<K, T> {
        T handle(K item, int positionIndex, int sectionIndex);
    }

    public interface ViewProvider<H> {

        View getHeaderView(H headerItem, int sectionIndex, View convertView, ViewGroup parent);

        View getRowView(GameHeaderInfo item, int positionIndex, View convertView, ViewGroup parent);

    }
}
