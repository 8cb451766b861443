/*
 * Shows the team selection screen in share mode. After the base setup and layout inflation, it
 * builds a TeamAdminTeamSelectFragment, marks it with the IS_SHARE_TEAM argument and puts it into
 * the container view with a single replace transaction.
 */
package com.zenberel.android.ui.activities.sharing;

import android.os.Bundle;
import com.zenberel.android.R;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.ui.fragments.TeamAdminTeamSelectFragment;

public class GeneralTeamShareActivity extends ZenberelBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_general_team_share);

        TeamAdminTeamSelectFragment fragment = new TeamAdminTeamSelectFragment();

        Bundle bun = new Bundle();
        bun.putBoolean("IS_SHARE_TEAM", true);

        // Arguments must be attached before the fragment is added, so they are in place when the
        // transaction commits.
        fragment.setArguments(bun);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.container, fragment, null);
        ft.commit();

    }


}
