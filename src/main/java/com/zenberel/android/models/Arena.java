/*
 * Holds one arena's name, location, country, coordinates and external-source key. It is read from
 * JSON through Gson and passed between Android components as a Parcelable. The Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them. CREATOR is what Android calls
 * to rebuild an Arena, or an array of them, from that stream.
 */
package com.zenberel.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * Represents a Arena for Zenberel.
 */

public class Arena extends BaseZenberelModel implements Parcelable {
    public long ArenaID;
    public String Name;
    public String Location;
    public long CountryID;
    /**
     * Country is filled from JSON, but a Gson setup that honours Expose never writes it back;
     * CountryID carries the link when sending.
     */
    @Expose(serialize = false)
    private Country Country;
    private String ImageURL;
    public double Latitude;
    public double Longitude;
    private long ExternalDataSourceID;
    private String ExternalDataSourceKey;

    public Arena() {}

    public Arena(Parcel in) {
        ArenaID = in.readLong();
        Name = in.readString();
        Location = in.readString();
        CountryID = in.readLong();
        Country = in.readParcelable(Country.class.getClassLoader());
        ImageURL = in.readString();
        Latitude = in.readDouble();
        Longitude = in.readDouble();
        ExternalDataSourceID = in.readLong();
        ExternalDataSourceKey = in.readString();
    }

    public static final Parcelable.Creator<Arena> CREATOR = new Parcelable.Creator<Arena>() {
        public Arena createFromParcel(Parcel in) {
            return new Arena(in);
        }

        public Arena[] newArray(int size) {
            return new Arena[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The inherited audit fields are not written, so an Arena rebuilt from a parcel has them at 0
     * and null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(ArenaID);
        parcel.writeString(Name);
        parcel.writeString(Location);
        parcel.writeLong(CountryID);
        parcel.writeParcelable(Country, i);
        parcel.writeString(ImageURL);
        parcel.writeDouble(Latitude);
        parcel.writeDouble(Longitude);
        parcel.writeLong(ExternalDataSourceID);
        parcel.writeString(ExternalDataSourceKey);
    }
}
