/*
 * Lists a team's past games: newInstance stores the team header under TEAM, and onCreate reads it
 * back, marks the list as not showing coming games and starts loading previous games with this
 * fragment as listener.
 */
package com.zenberel.android.ui.fragments.teamadmin;

import android.os.Bundle;

import com.zenberel.android.viewmodels.TeamHeaderInfo;

public class PreviousGamesFragmentTab extends BaseGamesListFragment {

    public static PreviousGamesFragmentTab newInstance(TeamHeaderInfo teamHeaderInfo) {
        PreviousGamesFragmentTab instance = new PreviousGamesFragmentTab();

        Bundle b = new Bundle();
        b.putSerializable("TEAM", teamHeaderInfo);
        instance.setArguments(b);

        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle b = getArguments();
        if (b != null) {
            mTeamHeaderInfo = (TeamHeaderInfo) b.getSerializable("TEAM");
            mComingGames = false;
            // newInstance does not put PLAYER_ID, so this reads 0 unless a caller adds it.
            mPlayerId = b.getLong("PLAYER_ID");

            // Runs only when there are arguments, so a tab created without them loads nothing.
            mDataManager.getPreviousTeamGames(mTeamHeaderInfo.TeamID, 0L, this);
        }

    }
}
