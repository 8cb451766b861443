/*
 * Holds one game between a home and an away team as plain fields, pairing most related entities
 * with an ID field and a nested object that the Expose annotation marks as read-only for
 * serialization. It also implements Parcelable so a Game can be passed between Android components:
 * writeToParcel writes every field in a fixed order, and the private Parcel constructor, reached
 * through CREATOR, reads them back in exactly that order. Nested League, Referee and GameStatus
 * travel as Serializable, while Team and Arena travel as Parcelable.
 */
package com.zenberel.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class Game extends BaseZenberelModel implements Parcelable{

    private long GameID;
    public long LeagueID;
    /**
     * The nested league is read with the game, but serialize = false keeps it out of written
     * output, so only LeagueID goes back.
     */
    @Expose(serialize = false)
    private League League;
    public long HomeTeamID;
    @Expose(serialize = false)
    private Team HomeTeam;
    public long AwayTeamID;
    @Expose(serialize = false)
    private Team AwayTeam;
    private long HomeTeamCupClassTeamID;
    private long AwayTeamCupClassTeamID;
    private long OriginalHomeTeamID;
    private long OriginalAwayTeamID;
    public long ArenaID;
    @Expose(serialize = false)
    private Arena Arena;
    public Date Time;
    public long RefereeID;
    @Expose(serialize = false)
    private Referee Referee;
    private String PhotoAlbumURL;
    public long GameStatusID;
    @Expose(serialize = false)
    private GameStatus GameStatus;
    private String GameNumber;
    private String GameName;
    private long HomeTeamScore;
    private long AwayTeamScore;
    public long LiveStreamProviderID;
    private String LiveStreamKey;
    private int NumberOfPics;
    private int NumberOfVideos;
    private int NumberOfDiscussionPosts;
    private int NumberOfAttendees;
    private int NumberOfEventReports;
    private int NumberOfGameReports;
    private long ExternalDataSourceID;
    private String ExternalDataSourceKey;

    /**
     * Empty constructor for callers that fill the public fields directly.
     */
    public Game() {}

    /**
     * Rebuilds a Game from a parcel; each read must match the type and position of the matching
     * write in writeToParcel, or every later field is read from the wrong offset.
     */
    private Game(Parcel in) {
        GameID = in.readLong();
        LeagueID = in.readLong();
        League = (League)in.readSerializable();
        HomeTeamID = in.readLong();
        // Team's class loader is passed so the parcel can find Team's CREATOR; a HomeTeam that was
        // null when written comes back as null.
        HomeTeam = in.readParcelable(Team.class.getClassLoader());
        AwayTeamID = in.readLong();
        AwayTeam = in.readParcelable(Team.class.getClassLoader());
        HomeTeamCupClassTeamID = in.readLong();
        AwayTeamCupClassTeamID = in.readLong();
        OriginalHomeTeamID = in.readLong();
        OriginalAwayTeamID = in.readLong();
        ArenaID = in.readLong();
        Arena = in.readParcelable(Arena.class.getClassLoader());
        // Time is read back as a Serializable Date, which may be null.
        Time = (Date)in.readSerializable();
        RefereeID =in.readLong();
        // Read back through Java serialization and cast, so the result is a new deserialized
        // object, not the instance that was written.
        Referee = (Referee)in.readSerializable();
        PhotoAlbumURL = in.readString();
        GameStatusID = in.readLong();
        GameStatus = (GameStatus)in.readSerializable();
        GameNumber = in.readString();
        GameName = in.readString();
        HomeTeamScore = in.readLong();
        AwayTeamScore = in.readLong();
        LiveStreamProviderID = in.readLong();
        LiveStreamKey = in.readString();
        NumberOfPics = in.readInt();
        NumberOfVideos = in.readInt();
        NumberOfDiscussionPosts = in.readInt();
        NumberOfAttendees = in.readInt();
        NumberOfEventReports = in.readInt();
        NumberOfGameReports = in.readInt();
        ExternalDataSourceID = in.readLong();
        ExternalDataSourceKey = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are stored, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel format that the Parcel constructor reads; a new
        // field has to be added at the same position in both.
        dest.writeLong(GameID);
        dest.writeLong(LeagueID);
        dest.writeSerializable(League);
        dest.writeLong(HomeTeamID);
        // flags are passed on to the nested Parcelables so they receive the same write options as
        // the Game.
        dest.writeParcelable(HomeTeam, flags);
        dest.writeLong(AwayTeamID);
        dest.writeParcelable(AwayTeam, flags);
        dest.writeLong(HomeTeamCupClassTeamID);
        dest.writeLong(AwayTeamCupClassTeamID);
        dest.writeLong(OriginalHomeTeamID);
        dest.writeLong(OriginalAwayTeamID);
        dest.writeLong(ArenaID);
        dest.writeParcelable(Arena, flags);
        // Time is written as a Serializable Date (null allowed) and must stay between ArenaID's
        // Parcelable and RefereeID.
        dest.writeSerializable(Time);
        dest.writeLong(RefereeID);
        dest.writeSerializable(Referee);
        dest.writeString(PhotoAlbumURL);
        dest.writeLong(GameStatusID);
        dest.writeSerializable(GameStatus);
        dest.writeString(GameNumber);
        dest.writeString(GameName);
        dest.writeLong(HomeTeamScore);
        dest.writeLong(AwayTeamScore);
        dest.writeLong(LiveStreamProviderID);
        dest.writeString(LiveStreamKey);
        dest.writeInt(NumberOfPics);
        dest.writeInt(NumberOfVideos);
        dest.writeInt(NumberOfDiscussionPosts);
        dest.writeInt(NumberOfAttendees);
        dest.writeInt(NumberOfEventReports);
        dest.writeInt(NumberOfGameReports);
        dest.writeLong(ExternalDataSourceID);
        dest.writeString(ExternalDataSourceKey);
    }

    /**
     * Android looks up this static field by the name CREATOR when unparceling a Game;
     * createFromParcel delegates to the private constructor and newArray allocates an array of
     * nulls.
     */
    public static final Parcelable.Creator<Game> CREATOR = new Parcelable.Creator<Game>(){

        @Override
        public Game createFromParcel(Parcel source) {
            return new Game(source);
        }

        @Override
        public Game[] newArray(int size) {
            return new Game[size];
        }
    };
}
