/*
 * Short referee entry for lists: ID, name, thumbnail, location and country.
 */
package com.zenberel.android.viewmodels;

public class RefereeForSelectList {
    public long RefereeID;
    public String FullName;

    public String ThumbnailURL;
    public String Location;
    public String CountryName;
    public long CountryID;
}
