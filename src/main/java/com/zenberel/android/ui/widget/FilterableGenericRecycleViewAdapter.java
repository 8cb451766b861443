/*
 * Shows a list of items of any type in a RecyclerView and can narrow it with a text filter. The
 * row layout, the data binding and the filtering rule all come from a pluggable ViewProvider, and
 * row clicks go to an optional listener. setItems stores the full list as both the source and the
 * shown list. ItemFilter builds a new shown list from the full list through the provider, then
 * swaps it in and refreshes. ViewHolder caches child views by id, so repeated lookups during
 * binding skip findViewById.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RecycleView Adapter
 */
public class FilterableGenericRecycleViewAdapter<T> extends RecyclerView.Adapter<FilterableGenericRecycleViewAdapter.ViewHolder> implements Filterable{

    /**
     * A interface used to provide listener to the RecycleView item
     */
    public interface OnViewHolderClick{
        void onRecycleItemClick(View view, int position);
    }

    /**
     * ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Caches views by id. Key 0 holds the row's root view, so getView() with no argument
         * returns the item view itself.
         */
        private final Map<Integer, View> mMapView = new HashMap<>();
        private final OnViewHolderClick mListener;

        public ViewHolder(View view, OnViewHolderClick listener){
            super(view);
            mMapView.put(0, view);

            mListener = listener;

            if (mListener != null) {
                // The click hook is wired only when a listener exists at creation time. Without
                // one, rows are not clickable.
                view.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // getAdapterPosition() can be RecyclerView.NO_POSITION when the holder is no
                // longer bound, so listeners should check for it.
                mListener.onRecycleItemClick(v, getAdapterPosition());
            }
        }

        /**
         * Stores the view only when it is found. An id missing from the layout leaves no entry, so
         * getView(id) returns null and searches again on every call.
         */
        void initViewById(int id) {
            View v = null;
            if (getView() != null) {
                v = getView().findViewById(id);
            }
            if (v != null) {
                mMapView.put(id, v);
            }
        }

        /**
         * Get default view
         * @return
         */
        public View getView(){
            return getView(0);
        }

        /**
         * Get View by given id
         * @param id
         * @return
         */
        public View getView(int id){
            // The first lookup of an id goes through initViewById, and later lookups read the
            // cache.
            if (mMapView.containsKey(id)) {
                return mMapView.get(id);
            }
            else{
                initViewById(id);
                return mMapView.get(id);
            }
        }
    }

    /**
     * ViewProvider designed to provide concrete data model
     * @param <T>
     */
    public interface ViewProvider<T> {
        View createView(Context context, ViewGroup parent, int viewType);
        List<T> getFilteredData(CharSequence charSequence, List<T> list);
        void bindView(T t, ViewHolder holder);
    }


    private ViewProvider<T> mViewProvider;
    /**
     * The full, unfiltered list that filtering always starts from. It starts empty so a filter run
     * before setItems has a list to read.
     */
    private List<T> mData = Collections.emptyList();
    /**
     * The list actually shown, which getItemCount and getItem read. It is the same list object as
     * mData until a filter result replaces it.
     */
    private List<T> mFilteredData = new ArrayList<>();
    private final ItemFilter mFilter = new ItemFilter();

    private final Context mContext;
    private OnViewHolderClick mListener;


    public FilterableGenericRecycleViewAdapter(Context context){
        this(context, null);
    }

    /**
     * Private, so the only way to attach a listener is setClickListener.
     */
    private FilterableGenericRecycleViewAdapter(Context context, OnViewHolderClick listener){
        mContext = context;
        mListener = listener;
    }

    /**
     * Filter class used to filter the data
     */
    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new FilterResults();
            // Runs on the Filter's worker thread and needs a view provider set beforehand. The
            // provider gets the full list on each run, so filters do not narrow one another.
            List<T> filterData = mViewProvider.getFilteredData(charSequence, mData);
            results.values = filterData;
            results.count = filterData.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the UI thread. The filtered list replaces only the shown list and keeps
            // mData intact for the next filter.
            mFilteredData = (List<T>) filterResults.values;  //this is filtered data
            notifyDataSetChanged();
        }
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    /**
     * Create view to define the layout of the row
     * @param context
     * @param parent
     * @param viewType
     * @return
     */
    private View createView(Context context, ViewGroup parent, int viewType){
        if (mViewProvider != null) {
            return mViewProvider.createView(context, parent, viewType);
        }
        return null;
    }

    /**
     * Bind the view with data
     * @param data
     * @param holder
     */
    private void bindView(T data, ViewHolder holder){
        if (mViewProvider != null) {
            mViewProvider.bindView(data, holder);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = createView(mContext, parent, viewType);
        // The listener is handed over when the holder is created. A listener set later through
        // setClickListener reaches only holders created after that call.
        return new ViewHolder(v, mListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindView(getItem(position), holder);
    }

    @Override
    public int getItemCount() {
        if (mFilteredData == null) {
            return 0;
        }
        return mFilteredData.size();
    }

    public T getItem(int position){
        // Returns null for a position at or past the end of the shown list. For example, with 3
        // items, position 3 gives null.
        return (mFilteredData == null || position >= mFilteredData.size()) ? null : mFilteredData.get(position);
    }

    /**
     * Set items to be displayed in the recycle view
     * @param items
     */
    public void setItems(List<T> items){
        // A null list is ignored, and the previous data stays shown.
        if (items == null) return;
        mData = items;
        // Both fields point at the same list, which clears any active filter until filter() runs
        // again.
        mFilteredData = items;
        notifyDataSetChanged();
    }

    public void setClickListener(OnViewHolderClick listener){
        mListener = listener;
    }

    public void setViewProvider(ViewProvider<T> viewProvider) {
        mViewProvider = viewProvider;
    }
}
