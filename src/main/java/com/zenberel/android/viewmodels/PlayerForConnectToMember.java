/*
 * Player search result that moves between Android components as a Parcelable. writeToParcel and
 * the private Parcel constructor are a matched pair that handle all thirteen fields by position,
 * and CREATOR lets the platform rebuild single instances and arrays. Several fields are private
 * with no accessors here, so they are set only by unparcelling.
 */
package com.zenberel.android.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayerForConnectToMember implements Parcelable{
    public long PlayerID;
    public String FullName;
    public String Position;
    public String ThumbnailURL;
    private String ClubLogoURL;
    public String TeamName;
    public String SportName;
    private long MemberID;
    private String LastName;
    private long TeamID;
    private String ClubName;
    private boolean Selected;
    private int ShirtNumber;

    public PlayerForConnectToMember() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; a Parcel stores no field names,
     * so reordering or adding a field on one side only would assign values to the wrong fields.
     */
    private PlayerForConnectToMember(Parcel source) {
        PlayerID = source.readLong();
        MemberID = source.readLong();
        ShirtNumber = source.readInt();
        LastName = source.readString();
        FullName = source.readString();
        Position = source.readString();
        ThumbnailURL = source.readString();
        TeamID = source.readLong();
        ClubLogoURL = source.readString();
        ClubName = source.readString();
        TeamName = source.readString();
        SportName = source.readString();
        // Selected travels as one byte, 1 for true and 0 for false, so only 1 reads back as true.
        Selected = source.readByte() == 1;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(PlayerID);
        dest.writeLong(MemberID);
        dest.writeInt(ShirtNumber);
        dest.writeString(LastName);
        dest.writeString(FullName);
        dest.writeString(Position);
        dest.writeString(ThumbnailURL);
        dest.writeLong(TeamID);
        dest.writeString(ClubLogoURL);
        dest.writeString(ClubName);
        dest.writeString(TeamName);
        dest.writeString(SportName);
        dest.writeByte((byte) (Selected ? 1 : 0));

    }

    /**
     * Parcelable needs this static field named CREATOR, which the platform uses to unparcel
     * instances and to allocate typed arrays.
     */
    public static final Creator<PlayerForConnectToMember> CREATOR = new Creator<PlayerForConnectToMember>() {
        public PlayerForConnectToMember createFromParcel(Parcel source) {
            return new PlayerForConnectToMember(source);
        }

        public PlayerForConnectToMember[] newArray(int size) {
            return new PlayerForConnectToMember[size];
        }
    };
}
