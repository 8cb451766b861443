/*
 * Shows a club's coming games through the infinite-scroll calendar base class. The first page is
 * fetched with anchor 0, and each further page is fetched with the anchor game id that the base
 * class passes in. Test or demo headers are turned off, and a team-specific empty message is
 * supplied.
 */
package com.zenberel.android.ui.fragments.leagueadmin;

import android.os.Bundle;

import com.zenberel.android.R;
import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.fragments.calendar.CalendarInfiniteScrollingFragment;
import com.zenberel.android.viewmodels.GamesForDate;

import java.util.List;

public class ComingClubGamesFragment extends CalendarInfiniteScrollingFragment {
    private long mClubID;

    public static ComingClubGamesFragment newInstance(long clubID) {
        ComingClubGamesFragment fragment = new ComingClubGamesFragment();
        Bundle args = new Bundle();
        args.putLong("CLUB_ID", clubID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            mClubID = args.getLong("CLUB_ID", 0);
        }
        // The club id is read before super.onCreate, so it is already set if the base class
        // requests data from onCreate.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.no_games_coming_for_this_team);
    }

    @Override
    protected boolean shouldAddTestDemoGameHeader() {
        return false;
    }

    @Override
    protected OngoingRequest getInitialData(ResponseListener<List<GamesForDate>> listener) {
        // An anchor of 0 requests the first batch; later batches pass the anchor game id through
        // getMoreGames.
        return mDataManager.getComingClubGames(mClubID, 0L, listener);
    }

    @Override
    protected OngoingRequest getMoreGames(long anchorGameId, ResponseListener<List<GamesForDate>> listener) {
        return mDataManager.getComingClubGames(mClubID, anchorGameId, listener);
    }
}
