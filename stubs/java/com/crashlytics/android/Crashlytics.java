// Stand-in for Crashlytics (com.crashlytics.android.Crashlytics): no crash-report service here, so
// logs go to logcat and user keys are dropped.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";

    public static void log(String msg) { Log.i(TAG, msg); }

    public static void logException(Throwable throwable) { Log.w(TAG, throwable); }

    public static void setUserIdentifier(String identifier) {}

    public static void setUserName(String name) {}

    public static void setString(String key, String value) {}

    public static void setBool(String key, boolean value) {}
}
