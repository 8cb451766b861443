/*
 * Holds a club's names, logo, contact details, address, country, home arena and external-source
 * key. It is read from JSON by Gson and carried between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel must handle the same nineteen fields in the same order,
 * because a Parcel stores no field names. CREATOR rebuilds a Club, or an array of them, from that
 * stream. Country and Arena travel as nested Parcelables, so both types must stay Parcelable.
 */
package com.zenberel.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * Represents a Club for Zenberel.
 */

public class Club extends BaseZenberelModel implements Parcelable {

    public long ClubID;
    public String Name;
    public String ShortName;
    private String DisplayName;
    public String LogoBase64;
    private String LogoURL;
    private String ThumbnailURL;
    public String Email;
    private String Phone;
    private String WebsiteURL;
    public String Address;
    public String PostalCode;
    public String PostalAddress;
    public long CountryID;
    /**
     * Country and Arena are read from JSON but not written back when Gson honours Expose;
     * CountryID and ArenaID carry the links instead.
     */
    @Expose(serialize = false)
    private Country Country;
    public long ArenaID;
    @Expose(serialize = false)
    private Arena Arena;
    private long ExternalDataSourceID;
    private String ExternalDataSourceKey;

    public Club() {}

    /**
     * To add a field, insert its read here and its write below at the same position; otherwise
     * every later field reads shifted data.
     */
    public Club(Parcel in) {
        ClubID = in.readLong();
        Name = in.readString();
        ShortName = in.readString();
        DisplayName = in.readString();
        LogoBase64 = in.readString();
        LogoURL = in.readString();
        ThumbnailURL = in.readString();
        Email = in.readString();
        Phone = in.readString();
        WebsiteURL = in.readString();
        Address = in.readString();
        PostalCode = in.readString();
        PostalAddress = in.readString();
        CountryID = in.readLong();
        Country = in.readParcelable(Country.class.getClassLoader());
        ArenaID = in.readLong();
        Arena = in.readParcelable(Arena.class.getClassLoader());
        ExternalDataSourceID = in.readLong();
        ExternalDataSourceKey = in.readString();
    }

    public static final Parcelable.Creator<Club> CREATOR = new Parcelable.Creator<Club>() {
        public Club createFromParcel(Parcel in) {
            return new Club(in);
        }

        public Club[] newArray(int size) {
            return new Club[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(ClubID);
        parcel.writeString(Name);
        parcel.writeString(ShortName);
        parcel.writeString(DisplayName);
        parcel.writeString(LogoBase64);
        parcel.writeString(LogoURL);
        parcel.writeString(ThumbnailURL);
        parcel.writeString(Email);
        parcel.writeString(Phone);
        parcel.writeString(WebsiteURL);
        parcel.writeString(Address);
        parcel.writeString(PostalCode);
        parcel.writeString(PostalAddress);
        parcel.writeLong(CountryID);
        parcel.writeParcelable(Country, i);
        parcel.writeLong(ArenaID);
        parcel.writeParcelable(Arena, i);
        parcel.writeLong(ExternalDataSourceID);
        parcel.writeString(ExternalDataSourceKey);
    }
}
