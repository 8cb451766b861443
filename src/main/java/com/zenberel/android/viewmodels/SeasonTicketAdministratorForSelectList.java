/*
 * Season ticket administrator entry that moves between Android components as a Parcelable. The
 * private constructor and writeToParcel carry the same five fields in the same order, and CREATOR
 * rebuilds instances and arrays from a Parcel.
 */
package com.zenberel.android.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;

public class SeasonTicketAdministratorForSelectList implements Parcelable {

    public long SeasonTicketAdministratorID;
    public long MemberID;
    public String MemberName;
    public String MemberThumbnailURL;
    /**
     * This field is private with no accessor, yet it is written to and read from the parcel, so it
     * survives a round trip.
     */
    private long TeamID;

    public SeasonTicketAdministratorForSelectList() {
    }

    /**
     * Reads the two IDs, then both strings, then TeamID, matching the write order exactly; any
     * difference would shift values into the wrong fields.
     */
    private SeasonTicketAdministratorForSelectList(Parcel in) {
        SeasonTicketAdministratorID = in.readLong();
        MemberID = in.readLong();
        MemberName = in.readString();
        MemberThumbnailURL = in.readString();
        TeamID = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(SeasonTicketAdministratorID);
        dest.writeLong(MemberID);
        dest.writeString(MemberName);
        dest.writeString(MemberThumbnailURL);
        dest.writeLong(TeamID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform looks up this static CREATOR field by name when it unparcels instances or
     * creates arrays of them.
     */
    public static final Creator<SeasonTicketAdministratorForSelectList> CREATOR = new Creator<SeasonTicketAdministratorForSelectList>() {
        @Override
        public SeasonTicketAdministratorForSelectList createFromParcel(Parcel in) {
            return new SeasonTicketAdministratorForSelectList(in);
        }

        @Override
        public SeasonTicketAdministratorForSelectList[] newArray(int size) {
            return new SeasonTicketAdministratorForSelectList[size];
        }
    };
}
