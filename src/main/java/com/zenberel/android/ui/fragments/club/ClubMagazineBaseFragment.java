/*
 * Loads a paged magazine feed for a club screen on top of the shared recycler-view magazine base.
 * refreshData asks the subclass for the first page and sends it to mInitResponseListener, which
 * replaces mData, hides the loading overlay and shows either the list or the empty-state view.
 * Scrolling then calls getMorePagesFromServer, which builds a cursor from the loaded blurbs and
 * asks the subclass for the next page, with the fragment itself as listener. currentRequest and
 * mEndOfFeedReached, shared with the base class, stop duplicate or useless page requests.
 */
package com.zenberel.android.ui.fragments.club;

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
import com.zenberel.android.ui.fragments.MagazineRecycleViewBaseFragment;
import com.zenberel.android.ui.fragments.dialogs.ValidationDialogFragment;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType0;
import com.zenberel.android.volley.VolleyErrorHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class ClubMagazineBaseFragment extends MagazineRecycleViewBaseFragment {

    private FrameLayout mFrameLayout;
    private ProgressBar mProgressBar;
    private View mEmptyStateView;

    /**
     * Handles only the first-page request from refreshData; later pages go to the fragment itself
     * as listener, so this one can replace the list instead of appending.
     */
    private final ResponseListener<List<MagazineBlurbType>> mInitResponseListener = new ResponseListener<List<MagazineBlurbType>>() {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Unregisters this listener first, so the base class no longer tracks the finished
            // request even if showing the dialog fails.
            removeOngoingRequestForListener(this);

            setLoadingSpinnerVisibility(false);

            // A 403 response shows the server's response body, decoded as a String, in a
            // validation dialog tagged "NO_VALID_SEASON_TICKET"; any other error goes to the
            // shared data-fetch error handler.
            if(VolleyErrorHelper.is403(error)) {
                ValidationDialogFragment dialog = ValidationDialogFragment.make(R.string.network_error_forbidden, new String(error.networkResponse.data));
                dialog.show(getFragmentManager(), "NO_VALID_SEASON_TICKET");
            } else {
                ErrorHelper.defaultDataFetchFailed(ClubMagazineBaseFragment.this, error);
            }
            // Runs on both error branches, so a pull-to-refresh spinner never stays on after a
            // failed reload.
            mSwipeRefresh.setRefreshing(false);
        }

        @Override
        public void onResponse(List<MagazineBlurbType> response) {
            removeOngoingRequestForListener(this);
            setLoadingSpinnerVisibility(false);

            //Force a refresh
            mData = new ArrayList<>();
            mData.addAll(response);

            // this fragment has been killed
            if(getView() == null) {
                if(response.isEmpty()) {
                    mEndOfFeedReached = true;
                }
                return;
            }

            mAdapter.setItems(mData);

            // An empty first page hides the list, shows the empty-state view and stops paging at
            // once.
            if(response.isEmpty()) {
                mEmptyStateView.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);

                mEndOfFeedReached = true;
                setEmptyState(EmptyState.END);
            } else {
                mEmptyStateView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }

            mSwipeRefresh.setRefreshing(false);
        }
    };



    @Override
    protected void refreshData() {

        OngoingRequest initRequest = getInitialBlurbs(mInitResponseListener);

        addOngoingRequest(mInitResponseListener, initRequest);

        mEndOfFeedReached = false;
    }

    /**
     * Subclasses build and start the first-page request and must report its result to the given
     * listener.
     */
    protected abstract OngoingRequest getInitialBlurbs(ResponseListener<List<MagazineBlurbType>> listener);

    /**
     * Subclasses build the next-page request from the cursor values worked out in
     * getMorePagesFromServer.
     */
    protected abstract OngoingRequest getMoreBlurbs(Date currTime, long lastGameId, List<Long> lastMgIds, List<Long> gameFeed,
            ResponseListener<List<MagazineBlurbType>> listener);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = super.onCreateView(inflater, container, savedInstanceState);

        // The overlay and spinner are looked up only when the base class produced a view, yet the
        // spinner is switched on in every case below.
        if(ret != null) {
            mEmptyStateView = ret.findViewById(R.id.club_magazine_empty_state);
            mFrameLayout = (FrameLayout) ret.findViewById(R.id.loading);
            mProgressBar = (ProgressBar) ret.findViewById(R.id.progressBar);
        }

        // start loading spinner
        setLoadingSpinnerVisibility(true);

        return ret;
    }

    /**
     * Switches the loading overlay and its progress bar together, so they are never shown apart.
     */
    private void setLoadingSpinnerVisibility(boolean visible) {
        if(visible) {
            mFrameLayout.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mFrameLayout.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getMagazineLayout() {
        return R.layout.fragment_magazine_club_feed;
    }

    @Override
    protected void getMorePagesFromServer() {

        // Only one page request at a time; the base class listener clears currentRequest when the
        // page returns.
        if(currentRequest != null)
            return;

        if(mEndOfFeedReached)
            return;

        // Requires a non-empty mData, since the last element is read at once; an empty first page
        // sets the end flag, so paging stops before it gets here.
        List<MagazineBlurbType> blurbs = mData;

        MagazineBlurbType lastBlurb = blurbs.get(blurbs.size()-1);

        List<Long> gameFeed = new ArrayList<>();

        // Every blurb with a positive GameID is sent, so the server receives all games already
        // shown in the feed.
        for(MagazineBlurbType blurb : blurbs) {
            if(blurb.GameID > 0) {
                gameFeed.add(blurb.GameID);
            }
        }

        List<Long> lastMgIds = new ArrayList<>();
        // Takes the type IDs of at most the last three blurbs: with 5 blurbs startIndex is 2 and
        // indices 2, 3 and 4 are sent; with 2 blurbs startIndex is 0 and both are sent.
        int startIndex = Math.max(0, blurbs.size() - 3);

        for(int i = startIndex; i < blurbs.size(); i++) {
            lastMgIds.add(blurbs.get(i).MagazineBlurbTypeID);
        }

        // A MagazineBlurbType0 as the last item ends the feed without a request, and the footer
        // switches to the end state.
        if(lastBlurb instanceof MagazineBlurbType0) {
            setEmptyState(EmptyState.END);
            mEndOfFeedReached = true;
            return;
        }

        // The next page is keyed by the last blurb's time stamp and game ID.
        currentRequest = getMoreBlurbs(lastBlurb.TimeStamp, lastBlurb.GameID, lastMgIds, gameFeed, this);
        addOngoingRequest(this, currentRequest);
    }
}
