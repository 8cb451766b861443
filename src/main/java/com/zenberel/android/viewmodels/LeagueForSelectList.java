/*
 * Lets league rows travel inside Intents and Bundles. Android rebuilds an instance through
 * CREATOR, which hands the Parcel to the private constructor. If a field is added to only one
 * side, or out of position, every later field is read from the wrong slot.
 */
package com.zenberel.android.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable league row for lists and searches. A positive CupID marks a cup rather than a
 * league. The parcel constructor reads in writeToParcel's order.
 */
public class LeagueForSelectList implements Parcelable {
    public long LeagueID;
    public long CupID;
    public String LeagueName;
    public long SeasonID;
    public String SeasonName;
    public long SportID;
    public String SportName;
    public long GenderID;
    public String GenderName;
    public String CountryName;
    public String FederationName;

    /**
     * Leaves every long at 0 and every String null, so a CupID of 0 reads as a league.
     */
    public LeagueForSelectList() {
    }

    /**
     * Private, so parcels are only turned into objects through CREATOR.
     */
    private LeagueForSelectList(Parcel in) {
        LeagueID = in.readLong();
        CupID = in.readLong();
        LeagueName = in.readString();
        SeasonID = in.readLong();
        SeasonName = in.readString();
        SportID = in.readLong();
        SportName = in.readString();
        GenderID = in.readLong();
        GenderName = in.readString();
        CountryName = in.readString();
        FederationName = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(LeagueID);
        dest.writeLong(CupID);
        // A null string is written and read back as null, so unset names survive the round trip.
        dest.writeString(LeagueName);
        dest.writeLong(SeasonID);
        dest.writeString(SeasonName);
        dest.writeLong(SportID);
        dest.writeString(SportName);
        dest.writeLong(GenderID);
        dest.writeString(GenderName);
        dest.writeString(CountryName);
        dest.writeString(FederationName);
    }

    /**
     * Android finds this field by the exact name CREATOR, so it must stay public, static and named
     * this way.
     */
    public static final Parcelable.Creator<LeagueForSelectList> CREATOR = new Parcelable.Creator<LeagueForSelectList>() {
        public LeagueForSelectList createFromParcel(Parcel in) {
            return new LeagueForSelectList(in);
        }

        public LeagueForSelectList[] newArray(int size) {
            // The array's slots start as null; the framework fills them.
            return new LeagueForSelectList[size];
        }
    };
}
