/*
 * Carries one team staff entry, with its team, club and sport context and a selection flag,
 * through an Android Parcel. writeToParcel and the private Parcel constructor mirror each other
 * field for field, as longs, strings and one byte in a single fixed order. Adding or moving a
 * field therefore means changing both methods at the same position.
 */
package com.zenberel.android.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;

public class TeamStaffForConnectToMember implements Parcelable {

    public long TeamStaffID;
    private long MemberID;
    public String FullName;
    public String TeamStaffRoleName;
    public String ThumbnailURL;

    private long TeamID;
    private String ClubLogoURL;
    private String ClubName;
    public String TeamName;
    public String SportName;

    private boolean Selected;

    public TeamStaffForConnectToMember() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(TeamStaffID);
        dest.writeLong(MemberID);
        dest.writeString(FullName);
        dest.writeString(TeamStaffRoleName);
        dest.writeString(ThumbnailURL);
        dest.writeLong(TeamID);
        dest.writeString(ClubLogoURL);
        dest.writeString(ClubName);
        dest.writeString(TeamName);
        dest.writeString(SportName);
        // The flag is stored as byte 1 for true and 0 for false.
        dest.writeByte((byte) (Selected ? 1 : 0));
    }

    private TeamStaffForConnectToMember(Parcel in) {
        TeamStaffID = in.readLong();
        MemberID = in.readLong();
        FullName = in.readString();
        TeamStaffRoleName = in.readString();
        ThumbnailURL = in.readString();

        TeamID = in.readLong();
        ClubLogoURL = in.readString();
        ClubName = in.readString();
        TeamName = in.readString();
        SportName = in.readString();
        // Any byte other than 1 reads back as false.
        Selected = in.readByte() == 1;
    }

    /**
     * Platform hook that rebuilds instances through the private constructor and allocates typed
     * arrays.
     */
    public static final Parcelable.Creator<TeamStaffForConnectToMember> CREATOR = new Parcelable.Creator<TeamStaffForConnectToMember>() {
        @Override
        public TeamStaffForConnectToMember createFromParcel(Parcel in) {
            return new TeamStaffForConnectToMember(in);
        }

        @Override
        public TeamStaffForConnectToMember[] newArray(int size) {
            return new TeamStaffForConnectToMember[size];
        }
    };

}
