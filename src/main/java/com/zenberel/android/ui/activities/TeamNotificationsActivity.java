package com.zenberel.android.ui.activities;

import android.support.v4.app.Fragment;

import com.zenberel.android.R;
import com.zenberel.android.ui.fragments.teamadmin.NotificationsFragment;

/**
 * The member's push notification settings for one team. Callers pass TEAM_ID.
 */
public class TeamNotificationsActivity extends FragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        setTitle(R.string.notifications_title);
        return new NotificationsFragment();
    }
}
