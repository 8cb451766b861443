/*
 * Backs an AdapterView with team header rows and filters them by sport, gender and a name search.
 * setItems keeps the full list and the shown list. The filter rebuilds the shown list from the
 * full list. Rows come from ViewProvider.viewForItem. The provider also learns whether a search
 * found nothing.
 */
package com.zenberel.android.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.zenberel.android.interfaces.SetListItems;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import java.util.ArrayList;
import java.util.List;

public class FilterableTeamHeaderInfoBaseAdapter extends BaseAdapter implements Filterable, SetListItems<TeamHeaderInfo> {

    public interface ViewProvider<T> {
        View viewForItem(View convertView,ViewGroup viewGroup,T item);
        void onEmptySearchResults(boolean emptyResults);
    }

    private ViewProvider<TeamHeaderInfo> mViewProvider;

    /**
     * Sport and gender ids set from outside before filtering. A value of 0 means no restriction on
     * that field.
     */
    public long mSportSpinnerTag;
    public long mGenderSpinnerTag;

    public void setViewProvider(ViewProvider<TeamHeaderInfo> viewProvider)
    {
        mViewProvider = viewProvider;
    }

    private List<TeamHeaderInfo> mItems = new ArrayList<>();
    /**
     * Full list that each filter run scans. It stays null until setItems is called, so filtering
     * requires setItems first.
     */
    private List<TeamHeaderInfo> mEntireTeamHeaderInfoList;

    @Override
    public void setItems(List<TeamHeaderInfo> items){

        if (items == null) {
            return;
        }
        mItems = items;
        // Both fields share one list, so new items reset any earlier filter result.
        mEntireTeamHeaderInfoList = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mItems != null) {
            return mItems.size();
        } else {
            return 0;
        }
    }

    @Override
    public TeamHeaderInfo getItem(int i) {
        return mItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id comes from the item's hashCode, so two equal items get the same id.
        return mItems.get(i).hashCode();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        TeamHeaderInfo info = null;

        // A position past the shown list makes the provider receive a null item.
        if (i < mItems.size()) {
            info = getItem(i);
        }
        return mViewProvider.viewForItem(convertView, viewGroup, info);
    }

    @Override
    public Filter getFilter() {
        // A new Filter is created on each call, so filter instances share no state between calls.
        Filter filter = new Filter(){

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                mItems = (List<TeamHeaderInfo>)results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                List<TeamHeaderInfo> filteredResults = new ArrayList<>();
                // The constraint must be a non-null String. An empty string matches every name.
                String str = (String)constraint;

                for (TeamHeaderInfo teamHeaderInfo : mEntireTeamHeaderInfoList)
                {
                    // Checks run in order: sport, then gender, then name. For example, with a
                    // sport tag of 3, a gender tag of 0 and the text "lio", a team with SportID 3
                    // named "Lions" is kept.
                    if (mSportSpinnerTag != 0 && teamHeaderInfo.SportID != mSportSpinnerTag )
                    {
                        continue;
                    }
                    else if (mGenderSpinnerTag != 0 && teamHeaderInfo.GenderID != mGenderSpinnerTag)
                    {
                        continue;
                    }
                    else if (!str.equals("")) {
                        // The match ignores case on both sides and accepts any substring of the
                        // name.
                        if (teamHeaderInfo.Name.toLowerCase().contains(str.toLowerCase())) {
                            filteredResults.add(teamHeaderInfo);
                        }
                    }
                    else
                    {
                        filteredResults.add(teamHeaderInfo);
                    }
                }

                FilterResults finalResults = new FilterResults();
                finalResults.count = filteredResults.size();
                finalResults.values = filteredResults;

                if (filteredResults.size() == 0)
                {
                    // This callback runs inside performFiltering, on the Filter's worker thread,
                    // before the results are published.
                    mViewProvider.onEmptySearchResults(true);
                }
                else
                {
                    mViewProvider.onEmptySearchResults(false);
                }

                return finalResults;
            }
        };

        return filter;
    }
}
