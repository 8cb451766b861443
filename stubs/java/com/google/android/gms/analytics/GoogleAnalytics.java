// Stand-in for Google Analytics' GoogleAnalytics: hands out trackers; no analytics service here.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

    public static GoogleAnalytics getInstance(Context context) { return INSTANCE; }

    public Tracker newTracker(int configResId) { return new Tracker(); }
}
