/*
 * Shows a league's team feed as magazine blurbs through MagazineLeagueFeedFragment. Both loaders
 * ask DataManager for five blurbs, passing the current member's ID and the league ID from the base
 * class.
 */
package com.zenberel.android.ui.fragments.leagueadmin;

import android.os.Bundle;

import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.fragments.MagazineLeagueFeedFragment;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType;

import java.util.Date;
import java.util.List;

public class TeamFeedFragment extends MagazineLeagueFeedFragment {

    public static TeamFeedFragment newInstance(long leagueID) {
        TeamFeedFragment fragment = new TeamFeedFragment();
        Bundle args = new Bundle();
        args.putLong("LEAGUE_ID", leagueID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected OngoingRequest getInitialBlurbs(ResponseListener<List<MagazineBlurbType>> blurbTypeResponseListener) {
        // The first page passes a constant Date built here as its start.
        return mDataManager.getLeagueTeamFeedBlurbs(getMember().MemberID, new Date(1899,1,1), mLeagueID, 5, blurbTypeResponseListener);
    }

    @Override
    protected OngoingRequest getMoreBlurbs(Date startDate, long itemId, List<Long> itemTypes, ResponseListener<List<MagazineBlurbType>> blurbTypeResponseListener) {
        // Later pages pass on the startDate supplied by the base class, with the same page size of
        // five.
        return mDataManager.getLeagueTeamFeedBlurbs(getMember().MemberID, startDate, mLeagueID,5, blurbTypeResponseListener);
    }
}
