/*
 * Lists a club's previous games through the infinite-scrolling calendar of
 * CalendarInfiniteScrollingFragment. The club ID comes from the arguments that newInstance sets.
 * getInitialData and getMoreGames both ask DataManager for previous club games and differ only in
 * the game ID they start from. The test demo game header is turned off.
 */
package com.zenberel.android.ui.fragments.leagueadmin;

import android.os.Bundle;

import com.zenberel.android.R;
import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.fragments.calendar.CalendarInfiniteScrollingFragment;
import com.zenberel.android.viewmodels.GamesForDate;

import java.util.List;

public class PreviousClubGamesFragment extends CalendarInfiniteScrollingFragment {

    private long mClubID;

    public static PreviousClubGamesFragment newInstance(long clubID) {
        PreviousClubGamesFragment fragment = new PreviousClubGamesFragment();
        Bundle args = new Bundle();
        args.putLong("CLUB_ID", clubID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the club ID before super.onCreate, so the ID is already set while the base class
        // runs its creation step. Missing arguments or a missing key leave it at 0.
        Bundle args = getArguments();
        if(args != null){
            mClubID = args.getLong("CLUB_ID", 0L);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.no_previous_games);
    }

    @Override
    protected OngoingRequest getInitialData(ResponseListener<List<GamesForDate>> responseListener) {
        // Passing 0L as the starting game ID requests the first page. Later pages pass the
        // fromGameID given by the base class.
        return mDataManager.getPreviousClubGames(mClubID, 0L, responseListener);
    }

    @Override
    protected OngoingRequest getMoreGames(long fromGameID, ResponseListener<List<GamesForDate>> responseListener) {
        return mDataManager.getPreviousClubGames(mClubID, fromGameID, responseListener);
    }

    @Override
    protected boolean shouldAddTestDemoGameHeader() {
        return false;
    }
}
