/*
 * Holds a team's identity, type, names, sport, club, arena, gender, colours and permission
 * settings, and lets Android pass it as a Parcel. writeToParcel writes a fixed sequence of fields,
 * and the private Parcel constructor, reached through CREATOR, reads them back in the same
 * sequence. Any field added to one side must be added to the other at the same position. Nested
 * objects are marked so Gson leaves them out when writing JSON but can still fill them when
 * reading.
 */
package com.zenberel.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class Team extends BaseZenberelModel implements Parcelable{
    public long AgeCategoryID;
    public long TeamID;
    public long TeamTypeID;

    @Expose(serialize = false)
    private TeamType TeamType;

    public String Name;
    private String ShortName;
    private String DisplayName;
    private String TeamDisplayName;
    public boolean EventReportingForbidden;
    public boolean PhotographyForbidden;
    private boolean IsConnected;
    private String Description;
    public long SportID;

    @Expose(serialize = false)
    private Sport Sport;

    public long ClubID;

    @Expose(serialize = false)
    private Club Club;

    public long ArenaID;

    @Expose(serialize = false)
    private Arena Arena;

    public long GenderID;

    @Expose(serialize = false)
    private Gender Gender;
    public String AlternateShirtColor;
    public String ShirtColor;
    public int YearOfBirth;
    public String BannerBase64;

    private String PhotoAlbumURL;

    public boolean IsZenberelTeam;

    private Date ZenberelSignUpTime;
    private long ExternalDataSourceID;
    private String ExternalDataSourceKey;

    public boolean PlayersAndStaffCanOnlyJoinWithInvite;
    public boolean OnlyTeamAdminsCanCreateLineUp;
    public boolean FollowersNeedToBeAccepted; //Brugerne skal godkendes for at kunne blive medlem, hvis aktiveret
    public boolean HideExtendedPlayerInformation; // Spillere skal markeres som medlemmer, før deres profiler kan ses.

    //--------------------------------------------------------------------------------------------
    // Boilerplate for team parcelable implementation
    //--------------------------------------------------------------------------------------------

    public Team() {}

    /**
     * Fields outside this sequence, such as AgeCategoryID, ShirtColor, AlternateShirtColor,
     * YearOfBirth and BannerBase64, keep their default values after unparcelling.
     */
    private Team(Parcel in) {
        TeamID = in.readLong();
        TeamTypeID = in.readLong();
        // TeamType is Java-serialized, while Sport, Club, Arena and Gender are parcelables; each
        // read must match the writer's choice for that field.
        TeamType = (com.zenberel.android.models.TeamType)in.readSerializable();
        Name = in.readString();
        ShortName = in.readString();
        DisplayName = in.readString();
        TeamDisplayName = in.readString();
        // Booleans travel as single bytes: 1 means true, and any other value means false.
        EventReportingForbidden = (in.readByte() == 1);
        PhotographyForbidden = (in.readByte() == 1);
        IsConnected = in.readByte() == 1;
        Description = in.readString();
        SportID = in.readLong();
        // Each nested parcelable is read with its own class's loader so the Parcel can find the
        // app class.
        Sport = (com.zenberel.android.models.Sport) in.readParcelable(com.zenberel.android.models.Sport.class.getClassLoader());
        ClubID = in.readLong();
        Club = (com.zenberel.android.models.Club)in.readParcelable(com.zenberel.android.models.Club.class.getClassLoader());
        ArenaID = in.readLong();
        Arena = (com.zenberel.android.models.Arena)in.readParcelable(com.zenberel.android.models.Arena.class.getClassLoader());
        GenderID = in.readLong();
        Gender = (com.zenberel.android.models.Gender)in.readParcelable(com.zenberel.android.models.Gender.class.getClassLoader());
        PhotoAlbumURL = in.readString();
        IsZenberelTeam = in.readByte() == 1;
        // The time travels as epoch milliseconds, so a written 0 reads back as a Date at the epoch
        // rather than null.
        ZenberelSignUpTime = new Date(in.readLong());
        ExternalDataSourceID = in.readLong();
        ExternalDataSourceKey = in.readString();

        // These four settings come last in the parcel, matching the final four writes.
        PlayersAndStaffCanOnlyJoinWithInvite = in.readByte() == 1;
        OnlyTeamAdminsCanCreateLineUp = in.readByte() == 1;
        FollowersNeedToBeAccepted = in.readByte() == 1;
        HideExtendedPlayerInformation = in.readByte() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the parcel layout that Team(Parcel) reads; reordering shifts
        // every later field.
        dest.writeLong(TeamID);
        dest.writeLong(TeamTypeID);
        dest.writeSerializable(TeamType);
        dest.writeString(Name);
        dest.writeString(ShortName);
        dest.writeString(DisplayName);
        dest.writeString(TeamDisplayName);
        dest.writeByte((byte) (EventReportingForbidden ? 1 : 0));
        dest.writeByte((byte) (PhotographyForbidden ? 1 : 0));
        dest.writeByte((byte) (IsConnected ? 1 : 0));
        dest.writeString(Description);
        dest.writeLong(SportID);
        dest.writeParcelable(Sport, flags);
        dest.writeLong(ClubID);
        dest.writeParcelable(Club, flags);
        dest.writeLong(ArenaID);
        dest.writeParcelable(Arena, flags);
        dest.writeLong(GenderID);
        dest.writeParcelable(Gender, flags);
        dest.writeString(PhotoAlbumURL);
        dest.writeByte((byte) (IsZenberelTeam ? 1: 0));
        // writeLong needs a value, so a null sign-up time is written as 0 and otherwise as its
        // epoch milliseconds.
        dest.writeLong((ZenberelSignUpTime == null) ? 0 : ZenberelSignUpTime.getTime());
        dest.writeLong(ExternalDataSourceID);
        dest.writeString(ExternalDataSourceKey);

        dest.writeByte((byte) (PlayersAndStaffCanOnlyJoinWithInvite ? 1 : 0));
        dest.writeByte((byte) (OnlyTeamAdminsCanCreateLineUp ? 1 : 0));
        dest.writeByte((byte) (FollowersNeedToBeAccepted ? 1 : 0));
        dest.writeByte((byte) (HideExtendedPlayerInformation ? 1 : 0));
    }


    /**
     * Android finds this static CREATOR field by name to rebuild Team objects and arrays; it is
     * the only path from outside the class to the private Parcel constructor.
     */
    public static final Parcelable.Creator<Team> CREATOR
            = new Parcelable.Creator<Team>() {
        public Team createFromParcel(Parcel in) {
            return new Team(in);
        }

        public Team[] newArray(int size) {
            return new Team[size];
        }
    };
}
