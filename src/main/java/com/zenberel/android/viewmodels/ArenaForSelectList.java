/*
 * Serializable arena entry with country and location text; Latitude and Longitude are boxed
 * Doubles, so they stay null unless assigned.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;

public class ArenaForSelectList implements Serializable {

    public long ArenaID;
    public String ArenaName;
    public long CountryID;
    public String CountryName;
    public String Location;

    // Location Info fields
    public Double Latitude;
    public Double Longitude;
}
