/*
 * Dagger 1 module that supplies the analytics Tracker and AnalyticsHelper. The Tracker is created
 * once, from the global_tracker XML configuration, when the module is constructed, and every
 * helper it provides wraps that same tracker.
 */
package com.zenberel.android.dependencyinjection.containers;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.zenberel.android.R;
import com.zenberel.android.analytics.AnalyticsHelper;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module(complete = false, library = true)
public class AnalyticsModule {

    private final Tracker appTracker;

    public AnalyticsModule(Context context) {
        appTracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.global_tracker);
    }

    @Provides
    @Singleton
    Tracker provideTracker(Context context) {
        return appTracker;
    }


    @Provides
    AnalyticsHelper provideAnalyticsHelper(Tracker tracker) {
        return new AnalyticsHelper(tracker);
    }
}
