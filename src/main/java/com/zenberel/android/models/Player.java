/*
 * Holds a player's identity, contact details, picture, team, shirt number and position, and lets
 * Android pass it between components as a Parcel. writeToParcel writes the fields in a fixed
 * order, and the Parcel constructor reads them back in that same order when CREATOR rebuilds a
 * Player. The two sequences must change together, or every later field is read from the wrong
 * bytes. The nested Gender, Team and PlayerPosition objects are marked so Gson leaves them out
 * when writing JSON, when the Gson instance honours Expose annotations.
 */
package com.zenberel.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class Player extends BaseZenberelModel implements Parcelable{
    public String FullName;
    public long PlayerID;
    public long MemberID;
    /**
     * Boxed so it can be absent; writeToParcel stores null as 0, so after a round trip it reads
     * back as 0 rather than null.
     */
    private Long MemberTeamRoleID;
    public String FirstName;
    private String MiddleName;
    public String LastName;
    public String Email;
    public String MobilePhone;
    public String PictureURL;
    public String PictureBase64;
    public String ThumbnailURL;
    public long GenderID;

    @Expose(serialize = false)
    private Gender Gender;

    public String InternalNotes;
    public Date BirthDate;

    public long TeamID;

    @Expose(serialize = false)
    private Team Team;

    public long ShirtNumber;
    public long PlayerPositionID;
    @Expose(serialize = false)
    private PlayerPosition PlayerPosition;

    private boolean Deleted;
    private long ExternalDataSourceID;
    private String ExternalDataSourceKey;


    //--------------------------------------------------------------------------------------------
    // Boilerplate for player parcelable implementation
    //--------------------------------------------------------------------------------------------

    public Player() {}

    /**
     * Fields that writeToParcel does not write, such as FullName, keep their default values after
     * unparcelling.
     */
    public Player(Parcel in) {
        PlayerID = in.readLong();
        MemberID = in.readLong();
        MemberTeamRoleID = in.readLong();
        FirstName = in.readString();
        MiddleName = in.readString();
        LastName = in.readString();
        Email = in.readString();
        MobilePhone = in.readString();
        PictureURL = in.readString();
        PictureBase64 = in.readString();
        ThumbnailURL = in.readString();
        GenderID = in.readLong();
        // The model's own class loader is passed so the Parcel can locate the app class when it
        // recreates the nested object.
        Gender = (com.zenberel.android.models.Gender)in.readParcelable(com.zenberel.android.models.Gender.class.getClassLoader());
        InternalNotes = in.readString();
        // BirthDate and PlayerPosition travel as Java-serialized objects, while Gender and Team
        // travel as parcelables; each read must use the same mechanism as its matching write.
        BirthDate = (Date)in.readSerializable();
        TeamID = in.readLong();
        Team = (com.zenberel.android.models.Team)in.readParcelable(com.zenberel.android.models.Team.class.getClassLoader());;
        ShirtNumber = in.readLong();
        PlayerPositionID = in.readLong();
        PlayerPosition = (com.zenberel.android.models.PlayerPosition)in.readSerializable();
        // The boolean travels as one byte, 1 for true and 0 for false.
        Deleted = in.readByte() == 1;
        ExternalDataSourceID = in.readLong();
        ExternalDataSourceKey = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(PlayerID);
        dest.writeLong(MemberID);
        // writeLong takes a primitive, so a null id is written as 0L instead of being unboxed,
        // which would throw.
        dest.writeLong(MemberTeamRoleID == null ? 0L : MemberTeamRoleID);
        dest.writeString(FirstName);
        dest.writeString(MiddleName);
        dest.writeString(LastName);
        dest.writeString(Email);
        dest.writeString(MobilePhone);
        dest.writeString(PictureURL);
        dest.writeString(PictureBase64);
        dest.writeString(ThumbnailURL);
        dest.writeLong(GenderID);
        dest.writeParcelable(Gender, flags);
        dest.writeString(InternalNotes);
        dest.writeSerializable(BirthDate);
        dest.writeLong(TeamID);
        dest.writeParcelable(Team, flags);
        dest.writeLong(ShirtNumber);
        dest.writeLong(PlayerPositionID);
        dest.writeSerializable(PlayerPosition);
        dest.writeByte((byte) (Deleted ? 1 : 0));
        dest.writeLong(ExternalDataSourceID);
        dest.writeString(ExternalDataSourceKey);
    }


    /**
     * Android looks up this static CREATOR field by name to rebuild Player objects and arrays from
     * a Parcel.
     */
    public static final Parcelable.Creator<Player> CREATOR
            = new Parcelable.Creator<Player>() {
        public Player createFromParcel(Parcel in) {
            return new Player(in);
        }

        public Player[] newArray(int size) {
            return new Player[size];
        }
    };
}
