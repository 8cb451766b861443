/*
 * League-admin feed screen that reuses the magazine league feed, hides its league header, and
 * loads blurbs for the league id held by the base fragment.
 */
package com.zenberel.android.ui.fragments.leagueadmin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.fragments.MagazineLeagueFeedFragment;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType;

import java.util.Date;
import java.util.List;

public class FeedFragment extends MagazineLeagueFeedFragment {
    /**
     * The league id goes into the arguments bundle under LEAGUE_ID.
     */
    public static FeedFragment newInstance(long leagueId) {
        FeedFragment feedFragment = new FeedFragment();
        Bundle args = new Bundle();
        args.putLong("LEAGUE_ID", leagueId);
        feedFragment.setArguments(args);
        return feedFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before the base builds its view, so it is already in place when super.onCreateView
        // runs.
        hideLeagueHeader=true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    protected OngoingRequest getInitialBlurbs(ResponseListener<List<MagazineBlurbType>> listener) {
        // First page of blurbs for the league.
        return mDataManager.initLeagueFeed(mLeagueID, listener);
    }
    @Override
    protected OngoingRequest getMoreBlurbs(Date lastBlurbDateTime, long lastBlurbId, List<Long> blurbIdList, ResponseListener<List<MagazineBlurbType>> responseListener) {
        // The next page is keyed by the current member's id, the last blurb's time and id, the
        // league, and the passed list of blurb ids.
        return mDataManager.getBlurbsForLeagueFeed(getMember().MemberID, lastBlurbDateTime, mLeagueID, lastBlurbId, blurbIdList, responseListener);
    }
}
