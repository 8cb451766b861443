/*
 * Team that can be connected to, both Parcelable and Serializable. writeToParcel and the private
 * Parcel constructor move TeamID, then six strings, in the same order. CREATOR is how Android
 * rebuilds it from a Parcel.
 */
package com.zenberel.android.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class TeamConnectable implements Parcelable, Serializable {
    public String Name;
    public long TeamID;
    /**
     * ClubName, ClubLogoURL and LatestSeason are private with no accessors here. They are carried
     * only by parceling and Java serialization.
     */
    private String ClubName;
    private String ClubLogoURL;
    public String LeaderNames;
    public String LeagueNames;
    private String LatestSeason;

    public TeamConnectable() {
    }

    /**
     * Order must match writeToParcel: TeamID, Name, ClubName, ClubLogoURL, LeaderNames,
     * LeagueNames, LatestSeason.
     */
    private TeamConnectable(Parcel in) {
        this.TeamID = in.readLong();
        this.Name = in.readString();
        this.ClubName = in.readString();
        this.ClubLogoURL = in.readString();
        this.LeaderNames = in.readString();
        this.LeagueNames = in.readString();
        this.LatestSeason = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(this.TeamID);
        out.writeString(this.Name);
        out.writeString(this.ClubName);
        out.writeString(this.ClubLogoURL);
        out.writeString(this.LeaderNames);
        out.writeString(this.LeagueNames);
        out.writeString(this.LatestSeason);
    }


    public static final Parcelable.Creator<TeamConnectable> CREATOR
            = new Parcelable.Creator<TeamConnectable>() {
        public TeamConnectable createFromParcel(Parcel in) {
            return new TeamConnectable(in);
        }

        public TeamConnectable[] newArray(int size) {
            return new TeamConnectable[size];
        }
    };
}
