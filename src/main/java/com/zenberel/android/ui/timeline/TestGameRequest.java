/*
 * A timeline row that invites the user to try a test game. ContentRequest builds the row, and the
 * overrides here supply its layout, its click action, its view type and a background value of -1.
 * A click opens GameviewProxyActivity, flagged as a test game and tagged with the game timeline as
 * its source.
 */
package com.zenberel.android.ui.timeline;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.enums.LiveTimelineItemType;
import com.zenberel.android.ui.activities.GameviewProxyActivity;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType19;

public class TestGameRequest extends ContentRequest {

    public TestGameRequest(ImageLoader imageLoader, LayoutInflater inflater, Resources resources,
                           TimelineItemBlurbType19 liveTimelineListItem, Activity activity) {
        super(imageLoader, inflater, resources, liveTimelineListItem, activity);
    }

    @Override
    protected int getLayout() {
        return R.layout.view_test_game_request;
    }

    @Override
    protected void viewClicked() {
        // Without an activity the click is ignored.
        if (mActivity == null)
            return;

        final Intent run = new Intent(mActivity, GameviewProxyActivity.class);
        run.putExtra("FROM", "Game timeline");
        run.putExtra("IS_TEST_GAME", true);
        mActivity.startActivity(run);
    }

    @Override
    public int getViewType() {
        // Reports the GameLineupRequest ordinal as its view type rather than a value of its own.
        return LiveTimelineItemType.GameLineupRequest.ordinal();
    }

    @Override
    protected int getBackgroundImage() {
        return -1;
    }
}
