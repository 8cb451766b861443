/*
 * Shows a club's magazine feed in a recycler list, with the first page fetched through the
 * subclass's getInitialBlurbs and later pages through getMoreBlurbs. refreshData starts the first
 * request with mInitResponseListener. That listener replaces mData, fills the adapter and switches
 * between the list and an empty-feed view. getMorePagesFromServer builds paging arguments from the
 * loaded blurbs. Both paths share mEndOfFeedReached, which is set when the first page comes back
 * empty or the last blurb is a MagazineBlurbType0.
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

public abstract class MagazineClubFeedFragment extends MagazineRecycleViewBaseFragment {

    /**
     * Set in onCreate from the "CLUB_ID" argument; a missing ID gives -1, which finishes the
     * activity instead of continuing.
     */
    protected long mClubID;
    /**
     * Empty-feed view found in onCreateView and made visible only when the first page has no
     * blurbs.
     */
    private View view;

    private final ResponseListener<List<MagazineBlurbType>> mInitResponseListener = new ResponseListener<List<MagazineBlurbType>>() {

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            removeOngoingRequestForListener(this);

            // A 403 shows the response body as the dialog text under the tag
            // "NO_VALID_SEASON_TICKET"; any other error goes to the shared fetch-failure handling.
            if (VolleyErrorHelper.is403(volleyError)) {
                ValidationDialogFragment.make(R.string.not_valid, new String(volleyError.networkResponse.data))
                        .show(getFragmentManager(), "NO_VALID_SEASON_TICKET");
            }
            else {
                ErrorHelper.defaultDataFetchFailed(MagazineClubFeedFragment.this, volleyError);
            }

            mSwipeRefresh.setRefreshing(false);
        }

        @Override
        public void onResponse(List<MagazineBlurbType> magazineBlurbTypes) {
            removeOngoingRequestForListener(this);
            // mData is replaced before the view check, so the page is kept even while the fragment
            // has no view.
            mData = new ArrayList<>();
            mData.addAll(magazineBlurbTypes);
            // Without a view only the end flag is updated; the adapter, visibilities and refresh
            // indicator stay untouched.
            if (getView() == null) {
                if (magazineBlurbTypes.isEmpty()) {
                    mEndOfFeedReached = true;
                }
                return;
            }
            mAdapter.setItems(mData);

            // An empty first page hides the list, shows the empty-feed view and ends paging.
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
        // The request is tracked under mInitResponseListener, which removes it again in both
        // callbacks; the end flag is cleared so paging can resume after a refresh.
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
        mClubID = getArguments().getLong("CLUB_ID", -1);
        if (mClubID < 0) {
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
        // At most one paging request runs at a time; while currentRequest is set, further calls
        // return at once.
        if (currentRequest != null) {
            return;
        }

        if (mEndOfFeedReached) {
            return;
        }

        List<MagazineBlurbType> blurbs = mData;
        MagazineBlurbType lastBlurb = blurbs.get(blurbs.size() - 1);

        long gameId = 0;
        // Keeps the last positive GameID in list order: GameIDs 7, 0, 9, 0 give 9, and 0 is sent
        // if no blurb has one.
        for(MagazineBlurbType blurb:blurbs) {
            if(blurb.GameID > 0) {
                gameId = blurb.GameID;
            }
        }

        List<Long> blurbIDs = new ArrayList<>();
        // Takes the IDs of the last three blurbs, or all of them if there are fewer: 5 blurbs give
        // indices 2 to 4, and 2 blurbs give 0 and 1.
        for (int i = Math.max(0, blurbs.size() - 3); i < blurbs.size(); i++) {
            blurbIDs.add(blurbs.get(i).MagazineBlurbTypeID);
        }

        // A MagazineBlurbType0 at the end is treated as the end of the feed, so no request is
        // sent.
        if (lastBlurb instanceof MagazineBlurbType0) {
            setEmptyState(EmptyState.END);
            mEndOfFeedReached = true;
        }
        else {
            // The fragment itself receives the page, and storing the request makes the guard above
            // block duplicates.
            currentRequest = getMoreBlurbs(lastBlurb.TimeStamp, gameId, blurbIDs, this);
            addOngoingRequest(this, currentRequest);
        }
    }

    protected abstract OngoingRequest getMoreBlurbs(Date lastBlurbTimestamp, long lastGameId,
                                                          List<Long> mostRecentMagazineBlurbIds, ResponseListener<List<MagazineBlurbType>> responseListener);
}
