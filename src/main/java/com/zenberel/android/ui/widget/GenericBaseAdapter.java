/*
 * ListView adapter that keeps a list of items and hands the building of each row to a
 * ViewProvider, given in the constructor or later through setViewProvider. setItems swaps the list
 * and refreshes the view, and a row's ID is its position.
 */
package com.zenberel.android.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenberel.android.interfaces.SetListItems;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over a list of T. Each row is built by the ViewProvider, which gets the
 * recycled row (or null), the parent and the item.
 */
public class GenericBaseAdapter<T> extends BaseAdapter implements SetListItems<T> {

    /**
     * Must be set before the list asks for a row, because getView calls it without a check.
     */
    private ViewProvider<T> mViewProvider;
    private List<T> mItems = new ArrayList<>();

    public GenericBaseAdapter() {
    }

    public GenericBaseAdapter(ViewProvider<T> viewProvider) {
        mViewProvider = viewProvider;
    }

    public void setViewProvider(ViewProvider<T> viewProvider) {
        mViewProvider = viewProvider;
    }

    @Override
    public void setItems(List<T> items) {
        // The given list is kept as is, not copied, and null becomes an empty list so getCount
        // returns 0.
        mItems = items == null ? new ArrayList<T>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row IDs follow positions, so an item gets a new ID whenever the list shifts.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return mViewProvider.viewForItem(convertView, parent, getItem(position));
    }

    public interface ViewProvider<T> {
        View viewForItem(View convertView, ViewGroup parent, T item);
    }
}
