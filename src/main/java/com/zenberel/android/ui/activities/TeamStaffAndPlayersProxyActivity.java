/*
 * Hosts either the players list or the staff list for one team, chosen by the IS_PLAYER_FRAGMENT
 * extra, and passes the TEAM header from the intent to the chosen fragment, which replaces
 * whatever is in content_frame.
 */
package com.zenberel.android.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.zenberel.android.R;
import com.zenberel.android.ui.fragments.teamadmin.PlayersFragment;
import com.zenberel.android.ui.fragments.teamadmin.StaffFragment;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

public class TeamStaffAndPlayersProxyActivity extends ZenberelBaseActivity {

    private boolean isPlayerFragment;
    private TeamHeaderInfo mTeamHeaderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_staff_and_players_proxy);

        Intent intent = getIntent();
        if (null != intent) {
            // getBooleanExtra returns false when the extra is absent, so a caller that omits it
            // gets the staff list.
            isPlayerFragment = intent.getBooleanExtra("IS_PLAYER_FRAGMENT", false);
            mTeamHeaderInfo = (TeamHeaderInfo) intent.getSerializableExtra("TEAM");
        } else {
            finish();
        }

        if (isPlayerFragment) {
            PlayersFragment playersFragment = PlayersFragment.newInstanceViaMemberNotificationsFragment(mTeamHeaderInfo);
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, playersFragment).commit();
        } else {
            StaffFragment staffFragment = StaffFragment.newInstanceViaMemberNotificationsFragment(mTeamHeaderInfo);
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, staffFragment).commit();
        }

    }
}
