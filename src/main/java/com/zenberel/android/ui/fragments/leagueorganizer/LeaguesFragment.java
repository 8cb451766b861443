/*
 * Lists an organizer's leagues and cups, narrowed by a season spinner, a gender spinner and a
 * search box. onCreateView starts an init request. Its listener fills mData, builds both spinners
 * from the response and then attaches the spinner and search listeners. To filter, the code copies
 * the spinner tags into fields and runs the adapter filter, whose getFilteredData callback reads
 * those fields and the current query. Picking a season whose leagues are not loaded yet requests
 * them; the second listener appends them to mData and filters again. Tapping a row opens either
 * the cup screen or the league screen.
 */
package com.zenberel.android.ui.fragments.leagueorganizer;

import android.annotation.SuppressLint;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.activities.LeagueActivity;
import com.zenberel.android.ui.activities.cup.CupMainActivity;
import com.zenberel.android.ui.widget.FilterableGenericRecycleViewAdapter;
import com.zenberel.android.ui.widget.RecyclerViewEmptySupport;
import com.zenberel.android.ui.widget.SpinAdapter;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.IconHelper;
import com.zenberel.android.utils.LoadingHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.CupForSelectList;
import com.zenberel.android.viewmodels.GenderForSelectList;
import com.zenberel.android.viewmodels.LeagueForSelectList;
import com.zenberel.android.viewmodels.SeasonForSelectList;
import com.zenberel.android.viewmodels.leagueorganizer.InitLeagueOrganizerLeagues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Acts as its own row click handler and view provider for the filterable adapter, which calls
 * createView, bindView and getFilteredData back on this fragment.
 */
public class LeaguesFragment extends BaseLeagueOrganizerFragment implements FilterableGenericRecycleViewAdapter.OnViewHolderClick, FilterableGenericRecycleViewAdapter.ViewProvider<LeagueForSelectList> {

    private FilterableGenericRecycleViewAdapter<LeagueForSelectList> mRecycleAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Holds every league loaded so far for all seasons. The adapter always gets this full list,
     * and getFilteredData picks the rows to show.
     */
    private List<LeagueForSelectList> mData;
    private SearchView mSearchView;
    /**
     * Each flag starts true and is cleared by the first selection callback of its spinner. The
     * gender flag makes that first callback set the tag without filtering. Both flags are saved in
     * onSaveInstanceState.
     */
    private boolean mFirsTimeSelectedSeasons = true;
    private boolean mFirsTimeSelectedGender = true;
    private Spinner mSeasonSpinner;
    /**
     * Copies of the spinner tags read by getFilteredData: a season ID here, and below the gender
     * position plus one, where 1 passes every gender.
     */
    private long mSeasonSpinnerTag;
    private Spinner mGenderSpinner;
    private int mGenderSpinnerTag;
    private SpinAdapter mSpinAdapter;
    @SuppressLint("UseSparseArrays")
    private final HashMap<Long, Long> mFetchedSeasons = new HashMap<>();
    /**
     * Season IDs whose league request has been sent. It is cleared when any such request fails or
     * when the init response arrives.
     */
    private final HashSet<Long> mRequestedSeasons = new HashSet<>();
    private LoadingHelper mLoadingHelper;
    private View mSpinnerContainer;
    /**
     * Set to the init request and reset to null by each listener; season requests are not stored
     * here.
     */
    private OngoingRequest mCurrentRequest;

    /**
     * The organizer ID is stored as a Serializable under LEAGUE_ORGANIZER_ID.
     */
    public static LeaguesFragment newInstance(long id) {
        LeaguesFragment leaguesFragment = new LeaguesFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("LEAGUE_ORGANIZER_ID", id);
        leaguesFragment.setArguments(bundle);
        return leaguesFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_leagues_layout, container, false);
        // Restores the first-selection flags, so after recreation the first spinner callback
        // already filters.
        if (savedInstanceState != null) {
            mFirsTimeSelectedSeasons = savedInstanceState.getBoolean("SEASONS");
            mFirsTimeSelectedGender = savedInstanceState.getBoolean("GENDER");
        }
        findViews(view);
        //region Calling the endpoint for the first time and setting callback
        mCurrentRequest = mDataManager.initLeagueOrganizerLeaguesVC(mLeagueOrganizerID, mInitResponseListener);
        addOngoingRequest(mInitResponseListener, mCurrentRequest);
        //endregion
        mLoadingHelper = new LoadingHelper(view, R.color.white, getString(R.string.NO_DATA), getString(R.string.NO_DATA));
        // Shows the loading state until a listener calls setLoadingDataSuccess or setNoData.
        mLoadingHelper.setLoadingData();
        return view;
    }

    private void findViews(ViewGroup view) {
        mSearchView = AndroidHelper.findAndSetFilterTextQueryAndRemoveUnderline(view, getString(R.string.fragment_filter_search_hint), getContext());
        mSeasonSpinner = (Spinner) view.findViewById(R.id.seasonsID);
        mGenderSpinner = (Spinner) view.findViewById(R.id.genderID);
        mSpinnerContainer = view.findViewById(R.id.spinnersID);
        setRecyclerView(view, (RecyclerViewEmptySupport) view.findViewById(R.id.genericLList));
    }

    private void setRecyclerView(ViewGroup view, RecyclerViewEmptySupport recyclerView) {
        // mData outlives the view, so a recreated view reuses it while this fragment instance
        // lives; it is not saved in the bundle. A layout manager can serve only one list view,
        // so a new one is created with each view.
        mLayoutManager = new LinearLayoutManager(getZenberelApplication());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecycleAdapter = new FilterableGenericRecycleViewAdapter<>(getActivity());
        mRecycleAdapter.setViewProvider(this);
        recyclerView.setAdapter(mRecycleAdapter);
        recyclerView.setEmptyView(view.findViewById(R.id.genericNoData));
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        mRecycleAdapter.setClickListener(this);
        if (mData != null) {
            mRecycleAdapter.setItems(mData);
        }
    }

    private void setOnQueryTextListener() {
        // A submit and each change of the query both rerun the whole filter; returning true marks
        // the event as handled.
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                filterResults();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                filterResults();
                return true;
            }
        });
    }

    /**
     * Both spinners must already carry a tag, as setSpinnerAdapters gives them, because the int
     * and the long are unboxed from the tags.
     */
    private void filterResults() {
        mGenderSpinnerTag = (int) mGenderSpinner.getTag();
        mSeasonSpinnerTag = (long) mSeasonSpinner.getTag();
        // getFilteredData does not read the ":" constraint; it uses the copied tags and the live
        // query instead.
        mRecycleAdapter.getFilter().filter(":");
    }

    private void setSpinnerListeners() {
        mGenderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Callbacks that carry no TextView row, such as a null view, are ignored.
                if (view != null && view instanceof TextView) {
                    // The tag is position plus one. Position 0 gives 1, which shows every gender;
                    // position 2 gives 3, which keeps only leagues with GenderID 3.
                    mGenderSpinner.setTag(position + 1);
                    // The first callback, fired for the initial selection, only sets the tag.
                    if (!mFirsTimeSelectedGender) {
                        filterResults();
                    }
                    mFirsTimeSelectedGender = false;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSeasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (view != null && view instanceof TextView) {
                    SeasonForSelectList seasonForSelectList = mSpinAdapter.getItem(position);
                    if (seasonForSelectList != null) {
                        mSeasonSpinner.setTag(seasonForSelectList.SeasonID);
                        // A season already fetched or requested is filtered locally. Otherwise its leagues are
                        // requested, and the response listener filters after appending them.
                        if (mFetchedSeasons.containsKey(seasonForSelectList.SeasonID) || mRequestedSeasons.contains(seasonForSelectList.SeasonID)) {
                            filterResults();
                        } else {
                            // The season is marked before the request goes out, so selecting it
                            // again while the request is pending does not send a second one.
                            mRequestedSeasons.add(seasonForSelectList.SeasonID);
                            mDataManager.getLeagueOrganizerLeagues(mLeagueOrganizerID, 1, seasonForSelectList.SeasonID, "0", mGetLeaguesResponseListener);
                        }

                        mFirsTimeSelectedSeasons = false;
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setSpinnerAdapters(ArrayList<String> gender, ArrayList<SeasonForSelectList> seasons) {
        // An empty list leaves that spinner without an adapter or a tag.
        if (gender.size() != 0) {
            ArrayAdapter adapter = new ArrayAdapter(getActivity(),
                    R.layout.spinner_checked_text_layout, gender);
            // Tag 1 matches position 0, so every gender shows until the user picks another entry.
            mGenderSpinner.setTag(1);
            mGenderSpinnerTag = (int) mGenderSpinner.getTag();
            mGenderSpinner.setAdapter(adapter);
        }
        if (seasons.size() != 0) {
            mSpinAdapter = new SpinAdapter(getActivity(), R.layout.spinner_checked_text_layout, seasons.toArray(new SeasonForSelectList[seasons.size()]));
            // The first season starts out selected, so its ID is the initial season filter.
            mSeasonSpinner.setTag(seasons.get(0).SeasonID);
            mSeasonSpinnerTag = (long) mSeasonSpinner.getTag();
            mSeasonSpinner.setAdapter(mSpinAdapter);
        }
    }

    @Override
    public void onRecycleItemClick(View v, int position) {
        // A positive CupID opens the cup screen with a CupForSelectList built from the row's cup,
        // sport and name. Any other value opens the league screen with the row's LeagueID.
        if (mRecycleAdapter.getItem(position).CupID > 0) {
            Intent intent = new Intent(getActivity(), CupMainActivity.class);
            CupForSelectList cupForSelectList = new CupForSelectList();
            cupForSelectList.CupID = mRecycleAdapter.getItem(position).CupID;
            cupForSelectList.SportID = mRecycleAdapter.getItem(position).SportID;
            cupForSelectList.Name = mRecycleAdapter.getItem(position).LeagueName;
            intent.putExtra("CUP", cupForSelectList);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), LeagueActivity.class);
            intent.putExtra("LEAGUE_ID", mRecycleAdapter.getItem(position).LeagueID);
            startActivity(intent);
        }
        // Takes focus away from the search box after navigating.
        mSearchView.clearFocus();
    }

    @Override
    public View createView(Context context, ViewGroup parent, int viewType) {
        return new ZenberelListItemWithImage(context);
    }

    @Override
    public void bindView(LeagueForSelectList item, FilterableGenericRecycleViewAdapter.ViewHolder holder) {
        // A null item leaves the recycled row showing whatever it was last bound to.
        if (item != null) {
            ZenberelListItemWithImage zenberelListItemWithImage = (ZenberelListItemWithImage) holder.getView();
            zenberelListItemWithImage.setImageIconText(IconHelper.getIconFontStringForSport(item.SportID));
            // The title is the league name and the season name joined by a space. The detail line
            // joins the gender and federation names.
            zenberelListItemWithImage.setText(item.LeagueName + " " + item.SeasonName);
            zenberelListItemWithImage.setDetailedText(TextFormattingHelper.formatMiddleDotSeparatedString(item.GenderName, item.FederationName));
        }
    }

    /**
     * Keeps a league only if three tests pass: its SeasonID equals the season tag, its GenderID
     * equals the gender tag unless that tag is 1, and its name contains the query, ignoring case.
     * An empty query passes every name. Example: season tag 5, gender tag 1 and query "cup" keep a
     * season-5 league named "Summer Cup" of any gender. The charSequence argument is never read.
     */
    @Override
    public List<LeagueForSelectList> getFilteredData(CharSequence charSequence, List<LeagueForSelectList> list) {
        List<LeagueForSelectList> retVal = new ArrayList<>();
        for (LeagueForSelectList league : list) {
            if (league.SeasonID == mSeasonSpinnerTag) {
                if (mGenderSpinnerTag == 1 || (league.GenderID == mGenderSpinnerTag)) {
                    if (!mSearchView.getQuery().toString().equals("")) {
                        if (league.LeagueName.toLowerCase().contains(mSearchView.getQuery().toString().toLowerCase())) {
                            retVal.add(league);
                        }
                    } else {
                        retVal.add(league);
                    }
                }
            }

        }
        return retVal;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the two flags survive recreation. The leagues and both season sets are rebuilt by
        // the next init response.
        outState.putBoolean("GENDER", mFirsTimeSelectedGender);
        outState.putBoolean("SEASONS", mFirsTimeSelectedSeasons);
    }

    /**
     * Handles the league request for a single season, sent from the season spinner.
     */
    private final ResponseListener<List<LeagueForSelectList>> mGetLeaguesResponseListener = new ResponseListener<List<LeagueForSelectList>>() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            mLoadingHelper.setNoData();
            // Clearing every requested season lets each one be requested again on its next
            // selection, including seasons whose requests are still pending.
            mRequestedSeasons.clear();
            removeOngoingRequestForListener(this);
            ErrorHelper.defaultDataFetchFailed(LeaguesFragment.this, volleyError);
            mCurrentRequest = null;
        }

        @Override
        public void onResponse(List<LeagueForSelectList> response) {
            mLoadingHelper.setLoadingDataSuccess();
            removeOngoingRequestForListener(this);
            mSpinnerContainer.setVisibility(View.VISIBLE);
            if (mData == null) {
                mData = new ArrayList<>();
            }
            // Only a non-empty response marks its season as fetched. A requested season is not
            // requested again unless a request fails.
            if (response.size() > 0) {
                mFetchedSeasons.put(response.get(0).SeasonID, null);
            }
            mData.addAll(response);
            // The adapter gets the whole list again; filterResults at the end narrows it to the
            // selected season.
            mRecycleAdapter.setItems(mData);
            setOnQueryTextListener();
            mCurrentRequest = null;
            filterResults();
        }
    };

    /**
     * Handles the init request: it resets the loaded state, fills both spinners and then starts
     * listening for selections and queries.
     */
    private final ResponseListener<InitLeagueOrganizerLeagues> mInitResponseListener = new ResponseListener<InitLeagueOrganizerLeagues>() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            mLoadingHelper.setNoData();
            removeOngoingRequestForListener(this);
            ErrorHelper.defaultDataFetchFailed(LeaguesFragment.this, volleyError);
            mCurrentRequest = null;
        }

        @Override
        public void onResponse(InitLeagueOrganizerLeagues response) {
            mLoadingHelper.setLoadingDataSuccess();
            removeOngoingRequestForListener(this);
            mSpinnerContainer.setVisibility(View.VISIBLE);
            // A recreated view runs the init call again, so the lists start over.
            mData = new ArrayList<>();
            mFetchedSeasons.clear();
            mRequestedSeasons.clear();
            mData.addAll(response.Leagues);
            mRecycleAdapter.setItems(mData);
            ArrayList<String> genders = new ArrayList<>();
            ArrayList<SeasonForSelectList> seasons = new ArrayList<>();
            for (GenderForSelectList gender : response.Genders) {
                // GenderID 1 is relabelled with the combined men-and-women string before the names
                // fill the spinner.
                if (gender.GenderID == 1) {
                    gender.Name = getString(R.string.PRESENTATION_INITIALIZATION_MEN_WOMEN);
                }
                genders.add(gender.Name);
            }
            seasons.addAll(response.Seasons);
            // Every season that has leagues in this response counts as fetched. Selecting a season
            // with none here sends a request.
            for (LeagueForSelectList leagueForSelectList : response.Leagues) {
                mFetchedSeasons.put(leagueForSelectList.SeasonID, null);
            }
            // Adapters and tags are set before the listeners are attached, so filterResults,
            // reached from those listeners, finds both tags.
            setSpinnerAdapters(genders, seasons);
            setSpinnerListeners();
            setOnQueryTextListener();
            mCurrentRequest = null;
        }
    };
}
