/*
 * Counts started activities to detect when the app enters and leaves the foreground. The listener
 * gets onStart on the transition from 0 to 1 and onStop on the transition from 1 to 0, and
 * setStateListener must run before the first call.
 */
package com.zenberel.android.utils;

public class ApplicationStateTracker {
    private static StateListener stateListener;
    private static int sActiveActivities = 0;

    public static void applicationStarted() {
        sActiveActivities++;
        if (sActiveActivities == 1) {
            // the first active activity started: notify the registered listener
            stateListener.onStart();
        }
    }
    public static int getSaSctiveActivities() {
        return sActiveActivities;
    }

    public static void applicationStopped() {
        sActiveActivities--;
        if (sActiveActivities == 0) {
            stateListener.onStop();
        }
    }

    public static void setStateListener(StateListener listener) {
        stateListener = listener;
    }

    public interface StateListener {
        void onStart();

        void onStop();
    }
}
