package com.zenberel.android.ui.activities;

import android.support.v4.app.Fragment;

import com.zenberel.android.ui.fragments.TeamFeedItemFragment;

/**
 * One team feed post with its likes and comments. Callers pass TEAM_FEED_ITEM_ID,
 * TEAM_FEED_ITEM_TYPE_ID and MEMBER_CAN_EDIT_ITEM.
 */
public class TeamFeedItemActivity extends FragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new TeamFeedItemFragment();
    }
}
