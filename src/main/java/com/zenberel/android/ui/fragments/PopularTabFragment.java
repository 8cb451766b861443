/*
 * Shows the magazine-style feed for one discover category inside PopularFeedFragment's pager. The
 * category ID comes from the fragment arguments, and in onCreate the tab registers with its parent
 * as the filter listener for that category. Nothing loads until the tab is first made visible to
 * the user. After that, refreshData shows a per-sub-category cached list if it is under 30 seconds
 * old; otherwise it clears the feed and requests a first page. Paging responses are appended to
 * that cache entry and renew its timestamp. A top spacer header is kept as tall as the parent's
 * filter bar, and scrolling hides that bar.
 */
package com.zenberel.android.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.models.GetBlurbsForDiscoverFeedParameters;
import com.zenberel.android.ui.fragments.dialogs.ValidationDialogFragment;
import com.zenberel.android.ui.widget.HorizontalFilterView;
import com.zenberel.android.ui.widget.ListSpacingView;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.ScrollListenerHelper;
import com.zenberel.android.viewmodels.InitMain;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType;
import com.zenberel.android.volley.VolleyErrorHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PopularTabFragment extends MagazineFeedFragment implements HorizontalFilterView.FilterChangeListener {
    private CallbackPopularTab mCallbackPopularTab;
    private ScrollListenerHelper.CustomScrollListener mScrollListener;
    private ResponseListener<List<MagazineBlurbType>> mInitWithFilterResponseListener;
    private long mCategoryID;
    /**
     * Sub-category chosen in this tab's filter. A value of 0 means none was chosen, and the
     * parent's selection is used instead.
     */
    private long mSubCategoryID;
    private View mTopEmptyHeader;
    /**
     * Stays false until the tab is first visible to the user, and refreshData does nothing before
     * then.
     */
    private boolean mHasBeenVisible;
    /**
     * Cache of first-page lists keyed by sub-category ID, created on first save.
     */
    private HashMap<Long, SavedInit> mSavedFilterInits;

    public PopularTabFragment() {
    }

    @Override
    protected int getMagazineLayout() {
        return R.layout.fragment_popular_tab;
    }

    @Override
    protected boolean showUploadAssets() {
        return false;
    }

    /**
     * Called by the parent adapter for position 0 before this fragment is created. The list is
     * cached under key 0 and a null list is ignored.
     */
    public void init(List<MagazineBlurbType> blurbType) {
        if (blurbType != null)
            saveInitToHashMap(blurbType, 0);

    }

    @Override
    public void onFilterChange(long categoryID, long categoryValueID) {
        // Events for other categories are ignored. The refresh is not forced, so a fresh cache
        // entry can be reused.
        if (categoryID == getSelectedCategoryID()) {
            mSubCategoryID = categoryValueID;
            refreshData(false);
        }
    }

    @Override
    public void onFilterReselect(long categoryID) {
        onReselect();
    }

    @Override
    public void onHeightChange(int heightPx) {

        // The old spacer is removed first so the list keeps a single spacer header. For example,
        // heightPx 120 gives a 120 px gap under the bar.
        if (mTopEmptyHeader != null) {
            mListView.removeHeaderView(mTopEmptyHeader);
        }
        mTopEmptyHeader = new ListSpacingView().getSpacingViewForListPx(heightPx, getContext());
        mListView.addHeaderView(mTopEmptyHeader);
    }

    public static PopularTabFragment newInstance(long categoryID) {


        PopularTabFragment fragment = new PopularTabFragment();
        Bundle args = new Bundle();
        // onCreate reads this key and defaults to 0 when it is absent.
        args.putLong("CATEGORY_ID", categoryID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mCategoryID = getArguments().getLong("CATEGORY_ID", 0);
        // The parent fragment must implement CallbackPopularTab; otherwise the rethrown
        // ClassCastException ends creation.
        onAttachToParentFragment(getParentFragment());
    }

    public void onAttachToParentFragment(Fragment fragment) {
        try {
            mCallbackPopularTab = (CallbackPopularTab) fragment;
            // The category is cast to int to match the SparseArray key the parent uses for
            // lookups.
            mCallbackPopularTab.registerForFilterChange(this, (int) mCategoryID);
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement OnPlayerSelectionSetListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The spacer is kept in a field, so it is reused across view recreations.
        if (mTopEmptyHeader == null) {
            mTopEmptyHeader = new ListSpacingView().getSpacingViewForList(0, getContext());
        }

        // The scroll listener hides whatever filter bar the parent supplies, and nothing when
        // there is no parent or bar.
        mScrollListener = new ScrollListenerHelper().getScrollListenerHideTopView(new ScrollListenerHelper.HideViewCallback() {
            @Override
            public View getViewToHide() {
                if (mCallbackPopularTab != null && mCallbackPopularTab.getViewToHideOnScroll() != null)
                    return mCallbackPopularTab.getViewToHideOnScroll();
                return null;
            }

        },mListView);

          mListView.setOnScrollListener(mScrollListener);

        // Adds the spacer only when the list has no header yet, so recreating the view does not
        // stack spacers.
        if (mListView.getHeaderViewsCount() <= 0)
            mListView.addHeaderView(mTopEmptyHeader);
        return rootView;
    }

    @Override
    protected void refreshData(boolean forceRefresh) {

        Log.d("refreshData", "category " + mCategoryID);
        // Loading is deferred until setUserVisibleHint first reports the tab visible.
        if (!mHasBeenVisible)
            return;


        if (getSelectedCategoryID() > 0) {

            // Cancels any pending first-page request, so a late answer for a previous sub-category
            // cannot overwrite the new one.
            if(mInitWithFilterResponseListener != null) {
                removeOngoingRequestForListener(mInitWithFilterResponseListener);
            }

            // Example: if sub-category 5 was cached 10 s ago, that list is shown; if it was cached
            // 40 s ago, the entry is dropped and a request is made. A forced refresh always drops
            // the entry.
            List<MagazineBlurbType> initList = getSavedInit(getSelectedSubCategoryID(), forceRefresh);
            if (initList != null) {
                initBlurbs(initList);
            } else {
                if (mData != null) {
                    mData.clear();
                    // On a forced refresh the adapter is not handed the cleared list.
                    if (mAdapter != null && !forceRefresh)
                        mAdapter.setItems(mData);
                }
                mInitWithFilterResponseListener = createNewInitWithFilterResponseListener(getSelectedSubCategoryID());
                // The first page uses the current date with no type history. NumberOfBlurbsInFeed
                // is 0 here because mData was just cleared or was null.
                addOngoingRequest(mInitWithFilterResponseListener, getMoreBlurbs(new Date(), null, null, mInitWithFilterResponseListener));
            }

        }
        mEndOfFeedReached = false;

    }

    /**
     * Returns no request; this tab's first page comes from refreshData instead.
     */
    @Override
    protected OngoingRequest getInitialBlurbs(ResponseListener<InitMain> initResponseListener) {
        return null;
    }

    @Override
    protected OngoingRequest getMoreBlurbs(Date lastDate, List<Long> last3BlurbTypes, List<Long> lastBlogRandomList, final ResponseListener<List<MagazineBlurbType>> responseListener) {
        GetBlurbsForDiscoverFeedParameters getBlurbsForDiscoverFeedParameters = new GetBlurbsForDiscoverFeedParameters();
        getBlurbsForDiscoverFeedParameters.Last3MagazineBlurbTypes = last3BlurbTypes;
        getBlurbsForDiscoverFeedParameters.NumberOfBlurbsInFeed = mData != null ? mData.size() : 0L;
        getBlurbsForDiscoverFeedParameters.CategoryID = getSelectedCategoryID();
        getBlurbsForDiscoverFeedParameters.SubCategoryID = getSelectedSubCategoryID();

        return mDataManager.getBlurbsForNewDiscoverFeed(getBlurbsForDiscoverFeedParameters, responseListener);
    }

    private long getSelectedCategoryID() {
        return mCategoryID;
    }

    /**
     * This tab's own positive choice wins. Otherwise the parent's filter bar selection is used,
     * and 0 when there is no parent callback.
     */
    private long getSelectedSubCategoryID() {
        if (mSubCategoryID > 0)
            return mSubCategoryID;
        if (mCallbackPopularTab != null) {
            long subCategoryID = mCallbackPopularTab.getSelectedSubCategoryID();
            return subCategoryID;

        } else
            return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only the first visible event triggers a load; later ones do not refresh.
        if (!mHasBeenVisible && isVisibleToUser) {
            mHasBeenVisible = true;
            refreshData(false);
        }
        // When this tab's list is scrolled to its top, the filter bar is forced visible.
        if(isVisibleToUser && mCallbackPopularTab != null && mCallbackPopularTab.getViewToHideOnScroll() != null && mListView != null
                && mListView.getFirstVisiblePosition() == 0 && mScrollListener != null)
                mScrollListener.forceShow();
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onReselect() {
        if (mListView != null)
            mListView.smoothScrollToPosition(0);
    }

    /**
     * This is a special response listener that will cache the response to the correct list
     */
    @Override
    protected ResponseListener<List<MagazineBlurbType>> getReponseListenerForGetMoreBlurbs() {
        // The sub-category is captured now, so a page is appended to the cache entry it was
        // requested for even if the filter changes before the response arrives.
        final long subCategoryForResponse = getSelectedSubCategoryID();
        return new ResponseListener<List<MagazineBlurbType>>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PopularTabFragment.super.onErrorResponse(error);
            }

            @Override
            public void onResponse(List<MagazineBlurbType> magazineBlurbTypes) {
                appendToSavedInit(magazineBlurbTypes, subCategoryForResponse);
                PopularTabFragment.super.onResponse(magazineBlurbTypes);
            }
        };
    }

    /**
     * The captured sub-category decides which cache key the response is saved under.
     */
    private ResponseListener<List<MagazineBlurbType>> createNewInitWithFilterResponseListener(final long subCategoryID) {
        return new ResponseListener<List<MagazineBlurbType>>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                removeOngoingRequestForListener(this);
                onInitError(error);
            }

            @Override
            public void onResponse(List<MagazineBlurbType> magazineBlurbTypes) {
                removeOngoingRequestForListener(this);
                saveInitToHashMap(magazineBlurbTypes, subCategoryID);
                initBlurbs(magazineBlurbTypes);

            }
        };

    }

    @Override
    public void onResponse(List<MagazineBlurbType> blurbTypes) {
        super.onResponse(blurbTypes);
    }

    private void onInitError(VolleyError error) {
        // A 403 shows a dialog with the response body as text; any other error uses the default
        // fetch-failed handling. Either way the refresh spinner stops.
        if (VolleyErrorHelper.is403(error)) {
            ValidationDialogFragment.make(R.string.not_valid, new String(error.networkResponse.data))
                    .show(getFragmentManager(), "NO_VALID_SEASON_TICKET");
        } else {
            ErrorHelper.defaultDataFetchFailed(this, error);
        }
        mSwipeRefresh.setRefreshing(false);
    }

    /**
     * Replaces mData with a copy of the list. Before the view exists, only the end-of-feed flag is
     * recorded. With a view, an empty list also shows the END empty state.
     */
    public void initBlurbs(List<MagazineBlurbType> initIntoFeed) {
        mData = new ArrayList<>();
        mData.addAll(initIntoFeed);
        if (getView() == null) {
            if (initIntoFeed.isEmpty()) {
                mEndOfFeedReached = true;
            }
            return;
        }

        mAdapter.setItems(mData);
        if (initIntoFeed.isEmpty()) {
            mEndOfFeedReached = true;
            setEmptyState(EmptyState.END);
        }
        mSwipeRefresh.setRefreshing(false);
    }

    /**
     * Returns null when nothing is cached, when the call is a refresh, or when the entry is 30 s
     * old or more. In the last two cases the entry is also removed.
     */
    private List<MagazineBlurbType> getSavedInit(long subCategoryID, boolean refresh) {

        if (mSavedFilterInits != null && mSavedFilterInits.containsKey(subCategoryID)) {
            if (refresh) {
                mSavedFilterInits.remove(subCategoryID);
            } else {
                SavedInit savedInit = mSavedFilterInits.get(subCategoryID);
                if (!savedInit.hasExpired()) {
                    return savedInit.getList();
                } else {
                    mSavedFilterInits.remove(subCategoryID);
                }
            }

        }
        return null;
    }

    /**
     * Grows the cached list in place and renews its timestamp, so an entry that keeps being paged
     * stays fresh. Nothing happens when no entry exists.
     */
    private void appendToSavedInit(List<MagazineBlurbType> blurbTypes, long subCategoryID) {
        if (mSavedFilterInits != null && mSavedFilterInits.containsKey(subCategoryID)) {
            SavedInit init = mSavedFilterInits.get(subCategoryID);
            init.updateTimestamp();
            init.getList().addAll(blurbTypes);
        }
    }

    /**
     * An existing entry is kept rather than replaced. The list is stored as given, with no copy.
     */
    private void saveInitToHashMap(List<MagazineBlurbType> initIntoFeed, long subCategoryID) {
        if (mSavedFilterInits == null) {
            mSavedFilterInits = new HashMap<>();
        }
        if (!mSavedFilterInits.containsKey(subCategoryID)) {
            SavedInit savedInit = new SavedInit(initIntoFeed);
            mSavedFilterInits.put(subCategoryID, savedInit);
        }
    }

    /**
     * Holds a cached first-page list and the time it was saved or last extended. It expires 30 000
     * ms after that.
     */
    private class SavedInit {
        private List<MagazineBlurbType> mList;
        private final long MAX_SAVE_TIME =30 * 1000 ; // 30 seconds in milliseconds
        private long mTimestamp;

        SavedInit(List<MagazineBlurbType> init) {
            this.mList = init;
            mTimestamp = System.currentTimeMillis();  // when new initializing then give system current time
        }

        private List<MagazineBlurbType> getList() {
            return mList;
        }

        /**
         * Example: an entry saved at time t is still valid at t+29 999 ms and expired at t+30 000
         * ms, because the comparison uses >=.
         */
        public boolean hasExpired() {

            long mCurrMillis = System.currentTimeMillis();   //Returns the current system times in milliseconds
            long timePassed = mCurrMillis - mTimestamp;

            Log.d("222 Elapsed time", "Category: "+getSelectedCategoryID()+" " +( timePassed  / 1000F ) + " sec ");
            if (timePassed >= MAX_SAVE_TIME) {
               Log.d("222 Expired", "Category: "+getSelectedCategoryID()+" " +( timePassed  / 1000F ) + " sec ");
                return true;
            }
            return false;
        }

        public void updateTimestamp() {
            mTimestamp = System.currentTimeMillis();
        }
    }

    /**
     * Implemented by the pager's host fragment. Tabs use it to read the parent filter selection,
     * to register for filter events by category, and to get the bar that hides on scroll.
     */
    public interface CallbackPopularTab {
        long getSelectedSubCategoryID();

        void registerForFilterChange(HorizontalFilterView.FilterChangeListener listener, int categoryID);

        HorizontalFilterView getViewToHideOnScroll();
    }
}
