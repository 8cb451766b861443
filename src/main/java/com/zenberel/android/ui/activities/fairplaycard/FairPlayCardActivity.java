package com.zenberel.android.ui.activities.fairplaycard;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zenberel.android.ui.activities.FragmentHostActivity;
import com.zenberel.android.ui.fragments.TeamAdminTeamSelectFragment;
import com.zenberel.android.ui.fragments.TeamSelectFairPlayCardFragment;
import com.zenberel.android.viewmodels.GameHeaderInfo;

/**
 * Registers a fair play card. From a game the user picks one of its two teams; from a league page
 * the user picks one of their own teams. The last step finishes this screen with RESULT_OK.
 */
public class FairPlayCardActivity extends FragmentHostActivity {

    public static Intent getFairPlayCardFromGameIntent(Context context, GameHeaderInfo gameHeaderInfo) {
        Intent intent = new Intent(context, FairPlayCardActivity.class);
        intent.putExtra("GAME_HEADER_INFO", gameHeaderInfo);
        return intent;
    }

    @Override
    protected Fragment createFragment() {
        if (getIntent().hasExtra("GAME_HEADER_INFO")) {
            return new TeamSelectFairPlayCardFragment();
        }
        // League pages pass no game; the team list then runs in its green-card mode.
        return TeamAdminTeamSelectFragment.instantiateFragmentWithGreenCard();
    }
}
