/*
 * Sends Google Analytics hits through one Tracker passed in at construction. logScreen sends a
 * screen-view hit. Button and subview logs become events in the "ui_event" category, with a fixed
 * action for each method and the given name as the label.
 */
package com.zenberel.android.analytics;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsHelper implements CanTrack {

    private final Tracker mTracker;

    public AnalyticsHelper(Tracker aTracker) {
        mTracker = aTracker;
    }

    public void logScreen(String aScreenName) {
        // The screen name stays set on the tracker, so hits sent through it later also carry it.
        mTracker.setScreenName(aScreenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void logButtonTapped(String aButtonName) {
        logUIEventWithAction("button_tapped", aButtonName);
    }

    public void logSubviewShown(String aSubviewName) {
        logUIEventWithAction("subview_shown", aSubviewName);
    }

    private void logUIEventWithAction(String action, String label) {
        String category = "ui_event";
        logEventWithCategory(category, action, label);
    }

    private void logEventWithCategory(String category, String action, String label) {
        mTracker.send(new HitBuilders.EventBuilder(category, action).setLabel(label).build());
    }
}
