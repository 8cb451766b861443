/*
 * Shows the clubs of one league organizer as a searchable list of logo-and-name rows and opens a
 * club's screen when a row is tapped. onCreateView builds the view through findViews, asks
 * mDataManager for the clubs with this fragment as the listener, and shows a loading state.
 * onResponse copies the result into mData, gives it to the recycler adapter, and only then wires
 * the SearchView to the adapter's filter. The adapter calls back into this fragment to create rows
 * (createView), fill them (bindView), filter them (getFilteredData) and report taps
 * (onRecycleItemClick).
 */
package com.zenberel.android.ui.fragments.leagueorganizer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.activities.ClubActivity;
import com.zenberel.android.ui.widget.FilterableGenericRecycleViewAdapter;
import com.zenberel.android.ui.widget.RecyclerViewEmptySupport;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.LoadingHelper;
import com.zenberel.android.viewmodels.ClubForSelectList;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ClubsFragment extends BaseLeagueOrganizerFragment implements ResponseListener<List<ClubForSelectList>>,
        FilterableGenericRecycleViewAdapter.OnViewHolderClick,
        FilterableGenericRecycleViewAdapter.ViewProvider<ClubForSelectList>
{
    @Inject
    ImageLoader mImageLoader;

    /** Recycle view */
    private FilterableGenericRecycleViewAdapter<ClubForSelectList> mRecycleAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private LoadingHelper mLoadingHelper;
    private SearchView mFilterableText;

    /**
     * Holds the last successful response for as long as this fragment instance lives. findViews
     * reapplies it to each new adapter, so a recreated view lists the known clubs before the next
     * fetch returns.
     */
    private List<ClubForSelectList> mData;

    /**
     * The id is stored as a serializable Long under LEAGUE_ORGANIZER_ID in the arguments, which
     * are kept when the fragment is recreated.
     */
    public static ClubsFragment newInstance(long leagueOrganizerId)
    {
        ClubsFragment clubsFragment = new ClubsFragment();
        Bundle bundle = new Bundle();

        bundle.putSerializable("LEAGUE_ORGANIZER_ID", leagueOrganizerId);
        clubsFragment.setArguments(bundle);
        return clubsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_league_organizer_clubs, container, false);

        findViews(view);

        // Both callbacks use mLoadingHelper, which is created on the next lines. They therefore
        // rely on the result being delivered after this method returns, not during the call.
        mDataManager.getLeagueOrganizerClubs(mLeagueOrganizerID, this);

        mLoadingHelper = new LoadingHelper(view, R.color.white, getString(R.string.no_data),
                getString(R.string.no_data));
        mLoadingHelper.setLoadingData();

        return view;
    }

    private void findViews(ViewGroup root)
    {
        // Remove Filter
        View filterParent = root.findViewById(R.id.filter_text_parent);
        // Only the filter parent is hidden. The SearchView is still looked up below and later
        // receives the query listener.
        filterParent.setVisibility(View.GONE);
        root.findViewById(R.id.progressBar);
        TextView emptyText = (TextView) root.findViewById(R.id.empty_text);
        mFilterableText = AndroidHelper.findAndSetFilterTextQueryAndRemoveUnderline(root,
                getString(R.string.filterable_text_recycle_view_search_hint), getContext());

        // A layout manager can serve only one list view, so a new one is created with each view.
        mLayoutManager = new LinearLayoutManager(getZenberelApplication());

        RecyclerViewEmptySupport recyclerView = (RecyclerViewEmptySupport) root.findViewById(R.id.my_recycle_view);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // A fresh adapter is built for every view. This fragment acts as its view provider and its
        // click listener.
        mRecycleAdapter = new FilterableGenericRecycleViewAdapter<>(getActivity());
        mRecycleAdapter.setViewProvider(this);
        recyclerView.setAdapter(mRecycleAdapter);
        recyclerView.setEmptyView(root.findViewById(R.id.container_empty_recycle_view));
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        mRecycleAdapter.setClickListener(this);

        if(mData != null)
        {
            mRecycleAdapter.setItems(mData);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        mLoadingHelper.setNoData();
        ErrorHelper.defaultDataFetchFailed(this, error);
    }

    @Override
    public void onResponse(List<ClubForSelectList> response)
    {
        // A response that arrives after the fragment is detached is dropped, and mData keeps its
        // previous contents.
        if (isAdded())
        {
            mLoadingHelper.setLoadingDataSuccess();
            if(mData == null)
            {
                mData = new ArrayList<>();
            }

            // Each response replaces the contents of the retained list.
            mData.clear();
            mData.addAll(response);

            mRecycleAdapter.setItems(mData);

            // The listener is attached only once data exists, so typing before the first response
            // filters nothing. Each later response replaces it with a new one. Submitting a query
            // and every text change both run the adapter's filter, and returning true marks the
            // event as handled.
            mFilterableText.setOnQueryTextListener(new SearchView.OnQueryTextListener()
            {
                @Override
                public boolean onQueryTextSubmit(String query)
                {
                    mRecycleAdapter.getFilter().filter(query);

                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText)
                {
                    mRecycleAdapter.getFilter().filter(newText);
                    return true;
                }
            });
        }
    }

    @Override
    public void onRecycleItemClick(View view, int position)
    {
        Intent intent = new Intent(getActivity(), ClubActivity.class);
        // The club id is read from the adapter's item at the tapped position and sent under
        // CLUB_ID. Focus then leaves the search field.
        intent.putExtra("CLUB_ID", mRecycleAdapter.getItem(position).ClubID);
        startActivity(intent);
        mFilterableText.clearFocus();
    }

    @Override
    public View createView(Context context, ViewGroup parent, int viewType)
    {
        ZenberelListItemWithImage view = new ZenberelListItemWithImage(context);
        // The square image with FIT_CENTER scales each logo to fit inside the box without cropping
        // it.
        view.setUseSquareImage(true);
        view.image.setScaleType(ImageView.ScaleType.FIT_CENTER);

        return view;
    }

    @Override
    public void bindView(ClubForSelectList item, FilterableGenericRecycleViewAdapter.ViewHolder holder)
    {
        // For a null item the row is left untouched, so a recycled row keeps whatever it showed
        // last.
        if (item != null)
        {
            ZenberelListItemWithImage view = (ZenberelListItemWithImage)holder.getView();
            view.setImageUrl(item.LogoURL, mImageLoader);
            view.setText(item.Name);
        }
    }

    @Override
    public List<ClubForSelectList> getFilteredData(CharSequence constraint, List<ClubForSelectList> items)
    {
        // The match is a case-insensitive substring test in the default locale. For example, "CLU"
        // becomes "clu" and matches "FC Club", since "fc club" contains it. An empty constraint
        // keeps every item, because every string contains "".
        String filterText = constraint.toString().toLowerCase();
        List<ClubForSelectList> filteredList = new ArrayList<>();

        for (ClubForSelectList item : items)
        {
            if(item.Name.toLowerCase().contains(filterText))
            {
                filteredList.add(item);
            }
        }

        return filteredList;
    }
}
