/*
 * Hosts one team screen, picked by the integer TEAM_SUBVIEW extra. Each case builds that
 * fragment's arguments from the TEAM extra, sets the title and may set a tag, then the fragment
 * replaces the container. setReloadTeamActivity lets the hosted screen return RESULT_OK with a
 * TEAM_NEEDS_REFRESH flag to the activity that opened this one.
 */
package com.zenberel.android.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.zenberel.android.R;
import com.zenberel.android.interfaces.SetResultListener;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.ui.fragments.teamadmin.AdministratorsFragment;
import com.zenberel.android.ui.fragments.teamadmin.CupsFragment;
import com.zenberel.android.ui.fragments.teamadmin.FollowersFragmentNew;
import com.zenberel.android.ui.fragments.teamadmin.GamesFragment;
import com.zenberel.android.ui.fragments.teamadmin.LeaguesFragment;
import com.zenberel.android.ui.fragments.teamadmin.NotificationsFragment;
import com.zenberel.android.ui.fragments.teamadmin.PlayersFragment;
import com.zenberel.android.ui.fragments.teamadmin.StaffFragment;
import com.zenberel.android.ui.fragments.teamadmin.TeamInfoFragment;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

public class TeamSubViewActivity extends ZenberelBaseActivity implements SetResultListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        Intent intent = getIntent();
        TeamHeaderInfo team = (TeamHeaderInfo) intent.getSerializableExtra("TEAM");
        // Falls back to -1 when the extra is missing, a value no case handles.
        int fragmentID = intent.getIntExtra("TEAM_SUBVIEW", -1);

        ZenberelBaseFragment fragment = null;
        // Only the players, staff and games screens (0, 1 and 3) get the "INVITE_FRAGMENT" tag;
        // the rest keep the empty tag, so a lookup by that tag finds only those three.
        String fragmentTag = "";
        Bundle fragmentArgs = null;

        switch (fragmentID) {
            case 0:
                fragmentArgs = PlayersFragment.makeBundle(team);
                fragment = new PlayersFragment();
                setTitle(R.string.team_players_title);
                fragmentTag = "INVITE_FRAGMENT";
                break;
            case 1:
                fragmentArgs = StaffFragment.makeBundle(team);
                fragment = new StaffFragment();
                setTitle(R.string.team_staff_title);
                fragmentTag = "INVITE_FRAGMENT";
                break;
            case 2:
                fragmentArgs = FollowersFragmentNew.makeBundle(team);
                fragment = new FollowersFragmentNew();
                setTitle(R.string.team_followers_title);
                break;
            case 3:
                fragmentArgs = GamesFragment.makeBundle(team);
                fragment = new GamesFragment();
                setTitle(R.string.team_games_title);
                fragmentTag = "INVITE_FRAGMENT";
                break;
            case 4:
                fragmentArgs = CupsFragment.makeBundle(team);
                fragment = new CupsFragment();
                setTitle(R.string.team_cups_title);
                break;
            case 5:
                fragmentArgs = LeaguesFragment.makeBundle(team);
                fragment = new LeaguesFragment();
                setTitle(R.string.team_leagues_title);
                break;
            case 6:
                // The info screen also gets the member's team-membership flag, and the
                // notifications screen below gets only the team ID rather than the whole header.
                fragmentArgs = TeamInfoFragment.makeBundle(team, team.MemberIsTeamMember);
                fragment = new TeamInfoFragment();
                setTitle(R.string.team_info_title);
                break;
            case 7:
                fragmentArgs = NotificationsFragment.makeBundle(team.TeamID);
                fragment = new NotificationsFragment();
                setTitle(R.string.notifications_title);
                break;
            case 8:
                fragmentArgs = AdministratorsFragment.makeBundle(team);
                fragment = new AdministratorsFragment();
                setTitle(R.string.team_administrators_title);
                break;
        }

        // Arguments are attached only when a case produced a bundle.
        if (fragmentArgs != null) {
            fragment.setArguments(fragmentArgs);
        }

        // replace swaps out any fragment already in the container, such as one restored after
        // recreation, so only one screen is shown.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, fragmentTag).commit();
    }

    /**
     * The result stays set until the activity finishes, and a later call overwrites it; passing
     * false still returns RESULT_OK, only with the flag false.
     */
    public void setReloadTeamActivity(boolean reload) {
        Intent data = new Intent();
        data.putExtra("TEAM_NEEDS_REFRESH", reload);
        setResult(RESULT_OK, data);
    }

    /**
     * The result is set only through setReloadTeamActivity.
     */
    @Override public void setResultActivityOK() {
        //intentionally empty
    }
}
