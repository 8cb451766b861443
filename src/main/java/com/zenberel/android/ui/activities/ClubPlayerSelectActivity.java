package com.zenberel.android.ui.activities;

import android.support.v4.app.Fragment;

import com.zenberel.android.ui.fragments.ClubPlayerSelectFragment;

/**
 * Picks players of the club for the team passed as TEAM. The fragment sets RESULT_OK and finishes
 * once the players are connected.
 */
public class ClubPlayerSelectActivity extends FragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new ClubPlayerSelectFragment();
    }
}
