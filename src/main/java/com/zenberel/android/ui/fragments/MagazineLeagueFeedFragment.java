/*
 * Shows a league's magazine feed in a recycler list. The subclass's getInitialBlurbs fetches the
 * first page into mInitResponseListener, which replaces mData, fills the adapter and toggles an
 * empty-feed view. getMorePagesFromServer requests later pages from the loaded blurbs until
 * mEndOfFeedReached is set by an empty first page or a final MagazineBlurbType0. onCreate requires
 * a non-negative league ID and otherwise finishes the host activity.
 */
package com.zenberel.android.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.fragments.dialogs.ValidationDialogFragment;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType0;
import com.zenberel.android.volley.VolleyErrorHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class MagazineLeagueFeedFragment extends MagazineRecycleViewBaseFragment {

    /**
     * Read from the "LEAGUE_ID" argument in onCreate, defaulting to -1 when absent.
     */
    protected long mLeagueID;
    /**
     * Empty-feed view looked up in onCreateView; the listener shows it only for an empty first
     * page.
     */
    private View view;

    private final ResponseListener<List<MagazineBlurbType>> mInitResponseListener = new ResponseListener<List<MagazineBlurbType>>() {

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            removeOngoingRequestForListener(this);

            // On a 403 the server's body text becomes the dialog message; other errors fall back
            // to the shared handler.
            if (VolleyErrorHelper.is403(volleyError)) {
                ValidationDialogFragment.make(R.string.not_valid, new String(volleyError.networkResponse.data))
                        .show(getFragmentManager(), "NO_VALID_SEASON_TICKET");
            }
            else {
                ErrorHelper.defaultDataFetchFailed(MagazineLeagueFeedFragment.this, volleyError);
            }

            mSwipeRefresh.setRefreshing(false);
        }

        @Override
        public void onResponse(List<MagazineBlurbType> magazineBlurbTypes) {
            removeOngoingRequestForListener(this);

            // The fresh list is stored before checking for a view, so the page survives until the
            // view exists.
            mData = new ArrayList<>();
            mData.addAll(magazineBlurbTypes);
            // With no view, the adapter and refresh indicator are not touched and only the end
            // flag may change.
            if (getView() == null) {
                if (magazineBlurbTypes.isEmpty()) {
                    mEndOfFeedReached = true;
                }
                return;
            }
            mAdapter.setItems(mData);

            // No blurbs: list hidden, empty-feed view shown, paging stopped.
            if (magazineBlurbTypes.isEmpty()) {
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
        // Tracks the request under mInitResponseListener, then clears the end flag so a refreshed
        // feed can page again.
        addOngoingRequest(mInitResponseListener, getInitialBlurbs(mInitResponseListener));
        mEndOfFeedReached = false;
    }

    protected abstract OngoingRequest getInitialBlurbs(ResponseListener<List<MagazineBlurbType>> mInitResponseListener);

    @Override
    protected int getMagazineLayout() {
        return R.layout.fragment_magazine_club_feed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLeagueID = getArguments().getLong("LEAGUE_ID", -1);
        // A negative ID, including the -1 default, finishes the activity and skips enabling the
        // options menu.
        if (mLeagueID < 0) {
            getActivity().finish();
            return;
        }
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView != null) {
            view = rootView.findViewById(R.id.emptyFeedView);
        }
        return rootView;
    }

    @Override
    protected void getMorePagesFromServer() {
        // Ignores the call while a previous page request is still pending.
        if (currentRequest != null) {
            return;
        }

        if (mEndOfFeedReached) {
            return;
        }

        List<MagazineBlurbType> blurbs = mData;
        MagazineBlurbType lastBlurb = blurbs.get(blurbs.size() - 1);

        long gameId = 0;
        // Ends with the GameID of the last blurb that has a positive one: 0, 4, 0, 6 gives 6; with
        // none, 0 is passed.
        for(MagazineBlurbType blurb:blurbs) {
            if(blurb.GameID > 0) {
                gameId = blurb.GameID;
            }
        }

        List<Long> blurbIDs = new ArrayList<>();
        // Up to three IDs from the end of the list: 6 blurbs give indices 3 to 5.
        for (int i = Math.max(0, blurbs.size() - 3); i < blurbs.size(); i++) {
            blurbIDs.add(blurbs.get(i).MagazineBlurbTypeID);
        }

        // A final MagazineBlurbType0 marks the end, so the END state is shown instead of
        // requesting more.
        if (lastBlurb instanceof MagazineBlurbType0) {
            setEmptyState(EmptyState.END);
            mEndOfFeedReached = true;
        }
        else {
            // This fragment receives the page, and currentRequest holds the request so the first
            // guard blocks repeats.
            currentRequest = getMoreBlurbs(lastBlurb.TimeStamp, gameId, blurbIDs, this);
            addOngoingRequest(this, currentRequest);
        }
    }

    protected abstract OngoingRequest getMoreBlurbs(Date lastBlurbTimestamp, long lastGameId,
                                                          List<Long> mostRecentMagazineBlurbIds, ResponseListener<List<MagazineBlurbType>> responseListener);
}
