/*
 * Named accommodation location with a description and float latitude and longitude.
 */
package com.zenberel.android.viewmodels;

public class CupAccommodationLocation {

    public String Name;
    public float Latitude;
    public float Longitude;
    public String Description;
}
