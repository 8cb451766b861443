/*
 * Player list entry that moves between Android components as a Parcelable and can also be
 * converted into an ExternalPlayer. writeToParcel and the private Parcel constructor must list the
 * same fields in the same order, and CREATOR rebuilds instances from a Parcel. Identity rests only
 * on PlayerID, through equals and hashCode, so collections treat two entries with the same ID as
 * one player even when their other fields differ. toString gives the label shown in lists.
 */
package com.zenberel.android.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenberel.android.models.ExternalPlayer;

public class PlayerForSelectList implements Parcelable {

    /**
     * Marks a missing shirt number; toString shows only FullName when ShirtNumber holds this
     * value.
     */
    public final static int NO_PLAYER_NUMBER = -5563;

    public long PlayerID;
    public long TeamID;
    public long MemberID;
    public int ShirtNumber;
    public String FirstName;
    public String LastName;
    public String FullName;
    public String Email;
    public String MobilePhone;
    public long PlayerPositionID;
    public String Position;
    public String ThumbnailURL;
    public long TeamRoleID;
    public long MemberTeamRoleID;

    public int Status;
    public int NumberOfTimesInvited;

    public int ExternalDataSourceID;
    public String ExternalDataSourceKey;

    public PlayerForSelectList() {
    }

    /**
     * Copies the player, team, shirt number, name parts, contact, position and external-source
     * fields into a new ExternalPlayer. MemberID, FullName, ThumbnailURL, both role IDs, Status
     * and NumberOfTimesInvited are not carried over.
     */
    public ExternalPlayer toExternalPlayer(){
        ExternalPlayer externalPlayer = new ExternalPlayer();
        externalPlayer.PlayerID = PlayerID;
        externalPlayer.TeamID = TeamID;
        externalPlayer.ShirtNumber = ShirtNumber;
        externalPlayer.FirstName = FirstName;
        externalPlayer.LastName = LastName;
        externalPlayer.Email = Email;
        externalPlayer.MobilePhone = MobilePhone;
        externalPlayer.PlayerPositionID = PlayerPositionID;
        externalPlayer.Position = Position;

        externalPlayer.ExternalDataSourceID = ExternalDataSourceID;
        externalPlayer.ExternalDataSourceKey = ExternalDataSourceKey;

        return externalPlayer;
    }

    /**
     * Reads values in the same order writeToParcel writes them. MemberTeamRoleID is neither
     * written nor read, so it comes back as 0 after a parcel round trip.
     */
    private PlayerForSelectList(Parcel in) {
        PlayerID = in.readLong();
        TeamID = in.readLong();
        MemberID = in.readLong();
        ShirtNumber = in.readInt();
        FirstName = in.readString();
        LastName = in.readString();
        FullName = in.readString();
        Email = in.readString();
        MobilePhone = in.readString();
        PlayerPositionID = in.readLong();
        Position = in.readString();
        ThumbnailURL = in.readString();
        TeamRoleID = in.readLong();
        Status = in.readInt();
        NumberOfTimesInvited = in.readInt();

        ExternalDataSourceID = in.readInt();
        ExternalDataSourceKey = in.readString();
    }

    /**
     * The order here is the wire format: every added or moved field must change the constructor
     * above in the same way.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(PlayerID);
        dest.writeLong(TeamID);
        dest.writeLong(MemberID);
        dest.writeInt(ShirtNumber);
        dest.writeString(FirstName);
        dest.writeString(LastName);
        dest.writeString(FullName);
        dest.writeString(Email);
        dest.writeString(MobilePhone);
        dest.writeLong(PlayerPositionID);
        dest.writeString(Position);
        dest.writeString(ThumbnailURL);
        dest.writeLong(TeamRoleID);
        dest.writeInt(Status);
        dest.writeInt(NumberOfTimesInvited);

        dest.writeInt(ExternalDataSourceID);
        dest.writeString(ExternalDataSourceKey);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PlayerForSelectList> CREATOR = new Creator<PlayerForSelectList>() {
        @Override
        public PlayerForSelectList createFromParcel(Parcel in) {
            return new PlayerForSelectList(in);
        }

        @Override
        public PlayerForSelectList[] newArray(int size) {
            return new PlayerForSelectList[size];
        }
    };

    @Override
    public String toString() {
        // Both NO_PLAYER_NUMBER and any number below 1 return FullName alone; otherwise
        // ShirtNumber 10 gives "10. " followed by FullName.
        if (ShirtNumber == NO_PLAYER_NUMBER)
            return FullName;

        if (ShirtNumber < 1)
            return FullName;

        return String.format("%d. %s", ShirtNumber, FullName);
    }

    /**
     * Two entries are equal when their PlayerIDs match, whatever the names, team or status.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PlayerForSelectList that = (PlayerForSelectList) o;

        return PlayerID == that.PlayerID;
    }

    @Override
    public int hashCode() {
        // Casting keeps only the low 32 bits of the ID before adding 31; PlayerID 5 gives 36.
        // Equal PlayerIDs always give equal hashes, as equals requires.
        return 31 + (int) PlayerID;
    }
}
