/*
 * Shows a league organizer's magazine feed, covered by a loading spinner until the first response
 * arrives. refreshData sends the subclass's InitMain request. Its listener hides the spinner,
 * rebuilds mData from TeamsIFollowBlurbs, and toggles between the list and the empty-feed view.
 * getMorePagesFromServer requests further pages using recent blurb IDs and every positive game ID.
 * Paging stops once mEndOfFeedReached is set by an empty first page or a final MagazineBlurbType0.
 * onCreateView must run before either callback, since it finds the views they change.
 */
package com.zenberel.android.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.fragments.dialogs.ValidationDialogFragment;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.InitMain;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType0;
import com.zenberel.android.volley.VolleyErrorHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class MagazineLeagueOrganizerFeedFragment extends MagazineRecycleViewBaseFragment {

    /**
     * Empty-feed view, shown only when the first page holds no blurbs.
     */
    private View view;

    /**
     * Overlay and spinner found in onCreateView and switched together by
     * setLoadingSpinnerVisibility.
     */
    private FrameLayout mFrameLayout;
    private ProgressBar mProgressBar;

    private final ResponseListener<InitMain> mInitResponseListener = new ResponseListener<InitMain>() {

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            removeOngoingRequestForListener(this);
            // The spinner is hidden first on both outcomes, so a failed load does not leave the
            // screen covered.
            setLoadingSpinnerVisibility(false);

            if (VolleyErrorHelper.is403(volleyError)) {
                // A 403 shows the body text in a dialog tagged "NO_VALID_SEASON_TICKET"; anything
                // else goes to the shared handler.
                ValidationDialogFragment.make(R.string.not_valid, new String(volleyError.networkResponse.data))
                        .show(getFragmentManager(), "NO_VALID_SEASON_TICKET");
            }
            else {
                ErrorHelper.defaultDataFetchFailed(MagazineLeagueOrganizerFeedFragment.this, volleyError);
            }

            mSwipeRefresh.setRefreshing(false);
        }

        @Override
        public void onResponse(InitMain initMain) {
            removeOngoingRequestForListener(this);
            setLoadingSpinnerVisibility(false);

            // mData is replaced even without a view, so the page is kept for when the view
            // returns.
            mData = new ArrayList<>();

            mData.addAll(initMain.TeamsIFollowBlurbs);
            // Without a view the adapter and refresh indicator are left alone; only the end flag
            // may be set.
            if (getView() == null) {
                if (initMain.TeamsIFollowBlurbs.isEmpty()) {
                    mEndOfFeedReached = true;
                }
                return;
            }
            mAdapter.setItems(mData);

            // An empty first page swaps the list for the empty-feed view and ends paging.
            if (initMain.TeamsIFollowBlurbs.isEmpty()) {
                view.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                mEndOfFeedReached = true;
                setEmptyState(EmptyState.END);
            }
            else {
                view.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }

            mSwipeRefresh.setRefreshing(false);

        }
    };

    @Override
    protected void refreshData() {
        // Registered under mInitResponseListener so its callbacks can remove it; the end flag is
        // reset for the new feed.
        addOngoingRequest(mInitResponseListener, getInitialBlurbs(mInitResponseListener));
        mEndOfFeedReached = false;
    }

    protected abstract OngoingRequest getInitialBlurbs(ResponseListener<InitMain> mInitResponseListener);

    @Override
    protected int getMagazineLayout() {
        return R.layout.fragment_magazine_club_feed;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView != null) {
            view = rootView.findViewById(R.id.emptyFeedView);
            mFrameLayout = (FrameLayout) rootView.findViewById(R.id.progress_screen);
            mProgressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        }
        // The spinner is shown on every view creation and stays until one of the init callbacks
        // hides it.
        setLoadingSpinnerVisibility(true);
        return rootView;
    }

    /**
     * Sets the overlay and the spinner to VISIBLE or GONE together.
     */
    private void setLoadingSpinnerVisibility(boolean isVisible) {
        if (isVisible) {
            mFrameLayout.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
        }
        else {
            mFrameLayout.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void getMorePagesFromServer() {
        // Only one page request may be pending; repeated calls return until currentRequest is
        // cleared.
        if (currentRequest != null) {
            return;
        }

        if (mEndOfFeedReached) {
            return;
        }

        List<MagazineBlurbType> blurbs = mData;
        MagazineBlurbType lastBlurb = blurbs.get(blurbs.size() - 1);

        List<Long> gameIds = new ArrayList<>();
        // All positive GameIDs in list order: 0, 5, 8 give 5, 8.
        for (MagazineBlurbType blurb : blurbs) {
            if (blurb.GameID > 0) gameIds.add(blurb.GameID);
        }

        List<Long> blurbIDs = new ArrayList<>();
        // IDs of the last three blurbs, or fewer when the list is shorter: 3 blurbs give indices 0
        // to 2.
        for (int i = Math.max(0, blurbs.size() - 3); i < blurbs.size(); i++) {
            blurbIDs.add(blurbs.get(i).MagazineBlurbTypeID);
        }

        // A final MagazineBlurbType0 is the end marker, so no request is made.
        if (lastBlurb instanceof MagazineBlurbType0) {
            setEmptyState(EmptyState.END);
            mEndOfFeedReached = true;
        }
        else {
            // Arguments go as timestamp, blurb IDs, then game IDs, with the fragment itself as the
            // page listener.
            currentRequest = getMoreBlurbs(lastBlurb.TimeStamp, blurbIDs, gameIds, this);
            addOngoingRequest(this, currentRequest);
        }
    }

    protected abstract OngoingRequest getMoreBlurbs(Date lastBlurbTimestamp, List<Long> mostRecentMagazineBlurbIds,
                                                    List<Long> gameIDs, ResponseListener<List<MagazineBlurbType>> responseListener);

}
