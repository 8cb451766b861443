package com.zenberel.android.ui.activities;

import android.support.v4.app.Fragment;

import com.zenberel.android.ui.fragments.TimeLineItemFragment;

/**
 * One picture, video or live stream of a game with its likes and comments. Callers pass GAME_ID,
 * LIVE_TIMELINE_ITEM_ID and LIVE_TIMELINE_ITEM_TYPE_ID.
 */
public class TimeLineItemActivity extends FragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new TimeLineItemFragment();
    }
}
