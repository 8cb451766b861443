/*
 * A football event type with a display name and an image URL.
 */
package com.zenberel.android.models;

public class FootballEREventType extends BaseZenberelModel {
    public long FootballEREventTypeID;
    public String Name;
    public String ImageURL;
}
