/*
 * A one-method tracking contract; AnalyticsHelper implements it by sending a ui_event hit.
 */
package com.zenberel.android.analytics;

public interface CanTrack {
    public abstract void logButtonTapped(String aButtonName);
}
