/*
 * Maps the flat positions of one list onto items of several sections. initializeAdapter reads the
 * suggestions once, puts the suggestion section at index 0 and the result section at index 1, and
 * creates the adapter. It must run before setSearchResults or tooShortSearchString, which replace
 * those two sections' data by index. Each change refreshes the header and then notifies
 * SectionAdapter, whose count and items are computed on demand from mData, so no stored total can
 * go stale.
 */
package com.zenberel.android.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Search screen whose list is made of sections: the suggestions passed in the SUGGESTIONS extra,
 * filtered by the search text, then the search results. Subclasses may append further sections to
 * mData. Positions run over the items of all sections in order; the header shows the title of the
 * first section that has items.
 */
public abstract class ZenberelSearchWithSuggestionsActivity<T> extends ZenberelSearchActivity<T> {

    /**
     * One section: the heading shown in the header when it is the first non-empty section, and its
     * rows.
     */
    public static class SearchActivityContentWrapper<T> {
        public String title;
        public List<T> data;
    }

    protected final List<SearchActivityContentWrapper<T>> mData = new ArrayList<>();
    /**
     * The full suggestion list from the intent; every filtering starts from it again.
     */
    private List<T> mSuggestions;
    private SectionAdapter mSectionAdapter;

    protected abstract String getSuggestionHeading();

    protected abstract String getSearchResultsHeading();

    protected abstract List<T> filterSuggestionsForString(String searchString, List<T> suggestions);

    public abstract View getRowView(T item, int position, View convertView, ViewGroup parent);

    @Override
    @SuppressWarnings("unchecked")
    protected ListAdapter initializeAdapter() {
        Bundle extras = getIntent().getExtras();
        // A missing extras bundle or SUGGESTIONS entry gives an empty list, so the suggestion
        // section exists but stays empty.
        mSuggestions = extras != null && extras.get("SUGGESTIONS") != null ? (List<T>) extras.get("SUGGESTIONS") : new ArrayList<T>();

        SearchActivityContentWrapper<T> suggestions = new SearchActivityContentWrapper<>();
        suggestions.title = getSuggestionHeading();
        // Copied, so this section never shares a list object with mSuggestions.
        suggestions.data = new ArrayList<>(mSuggestions);
        mData.add(suggestions);

        SearchActivityContentWrapper<T> results = new SearchActivityContentWrapper<>();
        results.title = getSearchResultsHeading();
        results.data = new ArrayList<>();
        mData.add(results);

        mSectionAdapter = new SectionAdapter();
        updateHeader();
        return mSectionAdapter;
    }

    @Override
    void setSearchResults(List<T> searchItems) {
        // Suggestions are filtered again for the current text each time results arrive, so both
        // sections match the same search.
        mData.get(0).data = filterSuggestionsForString(getSearchString(), mSuggestions);
        mData.get(1).data = searchItems;
        updateHeader();
        mSectionAdapter.notifyDataSetChanged();
    }

    /**
     * A too short text shows all suggestions again and no results.
     */
    @Override
    protected void tooShortSearchString(String searchString) {
        super.tooShortSearchString(searchString);
        mData.get(0).data = new ArrayList<>(mSuggestions);
        mData.get(1).data = new ArrayList<>();
        updateHeader();
        mSectionAdapter.notifyDataSetChanged();
    }

    private void updateHeader() {
        for (SearchActivityContentWrapper<T> section : mData) {
            // Example: no matching suggestions but two results shows the results heading; with
            // both sections empty the header is hidden.
            if (!section.data.isEmpty()) {
                mHeader.text.setText(section.title);
                mHeader.view.setVisibility(View.VISIBLE);
                return;
            }
        }
        mHeader.view.setVisibility(View.GONE);
    }

    @Override
    T getItem(int position) {
        for (SearchActivityContentWrapper<T> section : mData) {
            // The position is relative to the current section; e.g. with sections of 3 and 2
            // items, position 4 is not below 3, becomes 1, and gives the second result.
            if (position < section.data.size()) {
                return section.data.get(position);
            }
            position -= section.data.size();
        }
        // Reached only for a position past the last item of every section.
        return null;
    }

    /**
     * Rows are built by getRowView instead.
     */
    @Override
    public View viewForItem(View convertView, ViewGroup parent, T item) {
        // Passes -1 because no list position is known here.
        return getRowView(item, -1, convertView, parent);
    }

    private class SectionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Sum of all section sizes, sections appended by subclasses included.
            int count = 0;
            for (SearchActivityContentWrapper<T> section : mData) {
                count += section.data.size();
            }
            return count;
        }

        @Override
        public T getItem(int position) {
            return ZenberelSearchWithSuggestionsActivity.this.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            // The NO_SEARCH_RESULTS placeholder is matched by identity and cannot be tapped.
            return getItem(position) != NO_SEARCH_RESULTS;
        }

        @Override
        public int getItemViewType(int position) {
            // The list hands a recycled convertView only to positions of the same reported type.
            return ZenberelSearchWithSuggestionsActivity.this.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return ZenberelSearchWithSuggestionsActivity.this.getViewTypeCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Passes the flat position over all sections, not the index within one section.
            return getRowView(getItem(position), position, convertView, parent);
        }
    }
}
