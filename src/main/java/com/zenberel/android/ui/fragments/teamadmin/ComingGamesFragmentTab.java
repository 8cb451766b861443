/*
 * Tab listing a team's coming games. newInstance puts the team under "TEAM", and onCreate reads it
 * back with an optional PLAYER_ID, then asks DataManager for the games with this fragment as the
 * listener.
 */
package com.zenberel.android.ui.fragments.teamadmin;

import android.os.Bundle;

import com.zenberel.android.viewmodels.TeamHeaderInfo;

public class ComingGamesFragmentTab extends BaseGamesListFragment {
    public static ComingGamesFragmentTab newInstance(TeamHeaderInfo teamHeaderInfo) {
        ComingGamesFragmentTab comingGamesFragment = new ComingGamesFragmentTab();
        Bundle b = new Bundle();
        b.putSerializable("TEAM", teamHeaderInfo);
        comingGamesFragment.setArguments(b);
        return comingGamesFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTeamHeaderInfo = (TeamHeaderInfo)bundle.getSerializable("TEAM");
            // newInstance never sets PLAYER_ID, so getLong returns its default of 0 here.
            mPlayerId = bundle.getLong("PLAYER_ID");
            mDataManager.getComingTeamGames(mTeamHeaderInfo.TeamID, 0L, null, this);
        }
    }
}
