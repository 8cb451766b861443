/*
 * Serializable attendee display data: thumbnail url, name, location and team connection text.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;

public class AttendeeInfo implements Serializable {

    public String ThumbnailUrl;
    public String Name;
    public String Location;
    public String TeamConnection;
}
