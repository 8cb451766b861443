/*
 * Holds the summary of one game (teams, scores, league, time, arena, referee, media counts and
 * permission flags) and carries it between Android components as a Parcelable. writeToParcel and
 * the private Parcel constructor work as a pair: CREATOR calls the constructor, which reads the
 * values back in the order they were written. equals, hashCode and contentSameAs each compare
 * GameID and nothing else. fromMagazineGameviewRelatedGame builds a partial header from a
 * related-game record and leaves the fields it does not map at their Java defaults.
 */
package com.zenberel.android.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenberel.android.models.SortedListComparable;

import java.util.Date;

public class GameHeaderInfo extends SortedListComparable implements Parcelable
{
    public long GameID;
    public long GameStatusID;
    public long SportID;
    public long HomeTeamID;
    public long AwayTeamID;
    public long HomeTeamCupClassTeamID;
    public long AwayTeamCupClassTeamID;
    public boolean HomeTeamIsZenberelTeam;
    public boolean AwayTeamIsZenberelTeam;
    private boolean MemberIsFollowingHomeTeam;
    private boolean MemberIsFollowingAwayTeam;
    public long LeagueID;
    public String LeagueName;
    private String LeagueDisplayName;
    public String FederationOrCupName;

    public String HomeTeamScoreAndName;
    public String AwayTeamScoreAndName;

    public String HomeTeamScore;
    public String HomeTeamClubLogoURL;
    public String HomeTeamClubName;
    public String HomeTeamTeamName;
    public String HomeTeamDisplayName;

    public String AwayTeamScore;
    public String AwayTeamClubLogoURL;
    public String AwayTeamClubName;
    public String AwayTeamTeamName;
    public String AwayTeamDisplayName;

    private String GameNumber;

    /**
     * Travels through the Parcel as epoch milliseconds.
     */
    public Date GameTime;

    public long ArenaID;
    public String ArenaName;
    public double ArenaLatitude;
    public double ArenaLongitude;

    public String RefereeName;

    public int NumberOfPics;
    public int NumberOfVideos;
    public int NumberOfDiscussionPosts;
    public int NumberOfAttendees;

    public int NumberOfEventReports;
    public int NumberOfGameReports;

    private int NumberOfInterviews;

    private int NumberOfLineUps;

    public String HomeTeamSetScore;
    public String AwayTeamSetScore;
    private String LiveStreamKey;
    public long LiveStreamProviderID;

    public boolean EventReportingForbidden;
    public boolean PhotographyForbidden;
    public boolean FairPlayCardEnabled;
    public long SocialEntityID;



    /**
     * Leaves every field at its default value; fromMagazineGameviewRelatedGame starts from this
     * state.
     */
    public GameHeaderInfo()
    {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so one read out of place shifts every later value onto the wrong field. Each boolean
     * comes back from one byte, and any non-zero byte means true.
     */
    private GameHeaderInfo(Parcel in)
    {
        GameID = in.readLong();
        GameStatusID = in.readLong();
        SportID = in.readLong();
        HomeTeamID = in.readLong();
        AwayTeamID = in.readLong();
        HomeTeamCupClassTeamID = in.readLong();
        AwayTeamCupClassTeamID = in.readLong();
        HomeTeamIsZenberelTeam = in.readByte() != 0;
        AwayTeamIsZenberelTeam = in.readByte() != 0;
        MemberIsFollowingHomeTeam = in.readByte() != 0;
        MemberIsFollowingAwayTeam = in.readByte() != 0;
        LeagueID = in.readLong();
        LeagueName = in.readString();
        LeagueDisplayName = in.readString();
        FederationOrCupName = in.readString();
        HomeTeamScoreAndName = in.readString();
        AwayTeamScoreAndName = in.readString();
        HomeTeamScore = in.readString();
        HomeTeamClubLogoURL = in.readString();
        HomeTeamClubName = in.readString();
        HomeTeamTeamName = in.readString();
        HomeTeamDisplayName = in.readString();
        AwayTeamScore = in.readString();
        AwayTeamClubLogoURL = in.readString();
        AwayTeamClubName = in.readString();
        AwayTeamTeamName = in.readString();
        AwayTeamDisplayName = in.readString();
        GameNumber = in.readString();
        // Rebuilds the Date from the epoch-millisecond long that writeToParcel wrote at this
        // position.
        GameTime = new Date(in.readLong());
        ArenaName = in.readString();
        ArenaLatitude = in.readDouble();
        ArenaLongitude = in.readDouble();
        RefereeName = in.readString();
        NumberOfPics = in.readInt();
        NumberOfVideos = in.readInt();
        NumberOfDiscussionPosts = in.readInt();
        NumberOfAttendees = in.readInt();
        NumberOfEventReports = in.readInt();
        NumberOfGameReports = in.readInt();
        NumberOfInterviews = in.readInt();
        NumberOfLineUps = in.readInt();
        LiveStreamKey = in.readString();
        EventReportingForbidden = in.readByte() != 0;
        PhotographyForbidden = in.readByte() != 0;
        FairPlayCardEnabled = in.readByte() != 0;
        SocialEntityID = in.readLong();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances. createFromParcel
     * hands the Parcel to the private constructor, and newArray supplies typed arrays.
     */
    public static final Creator<GameHeaderInfo> CREATOR = new Creator<GameHeaderInfo>()
    {
        @Override
        public GameHeaderInfo createFromParcel(Parcel in)
        {
            return new GameHeaderInfo(in);
        }


        @Override
        public GameHeaderInfo[] newArray(int size)
        {
            return new GameHeaderInfo[size];
        }

    };

    /**
     * Returns the stored HomeTeamDisplayName as it is; HomeTeamClubName and HomeTeamTeamName are
     * not combined here.
     */
    public String getHomeTeamClubTeamName()
    {
        return HomeTeamDisplayName;
    }

    /**
     * Same as the home getter: returns AwayTeamDisplayName unchanged.
     */
    public String getAwayTeamClubTeamName()
    {
        return AwayTeamDisplayName;
    }

    /**
     * Fills only the fields the related-game record provides. HomeTeamID, LeagueID and the media
     * counts stay 0, the flags stay false, and strings such as logos and GameNumber stay null.
     */
    public static GameHeaderInfo fromMagazineGameviewRelatedGame(MagazineGameviewRelatedGame gameviewRelatedGame)
    {
        GameHeaderInfo gameHeaderInfo = new GameHeaderInfo();
        gameHeaderInfo.GameStatusID = 1;
        gameHeaderInfo.GameID = gameviewRelatedGame.GameID;
        gameHeaderInfo.LeagueName = gameviewRelatedGame.LeagueName;
        gameHeaderInfo.HomeTeamScoreAndName = gameviewRelatedGame.HomeTeamScoreAndName;
        gameHeaderInfo.AwayTeamScoreAndName = gameviewRelatedGame.AwayTeamScoreAndName;
        // The scores become text through String.valueOf, so a score of 3 is stored as "3" in the
        // String fields.
        gameHeaderInfo.HomeTeamScore = String.valueOf(gameviewRelatedGame.HomeTeamScore);
        gameHeaderInfo.AwayTeamScore = String.valueOf(gameviewRelatedGame.AwayTeamScore);
        gameHeaderInfo.SportID = gameviewRelatedGame.SportID;
        gameHeaderInfo.GameTime = gameviewRelatedGame.GameTime;
        gameHeaderInfo.ArenaName = gameviewRelatedGame.ArenaName;
        gameHeaderInfo.RefereeName = gameviewRelatedGame.RefereeName;
        gameHeaderInfo.GameStatusID = gameviewRelatedGame.GameStatusID;
        // The full team name goes into both the display-name and club-name fields. The team-name
        // fields are set to empty strings, so they hold "" rather than null.
        gameHeaderInfo.HomeTeamDisplayName = gameviewRelatedGame.HomeTeamFullName;
        gameHeaderInfo.AwayTeamDisplayName = gameviewRelatedGame.AwayTeamFullName;
        gameHeaderInfo.HomeTeamClubName = gameviewRelatedGame.HomeTeamFullName;
        gameHeaderInfo.AwayTeamClubName = gameviewRelatedGame.AwayTeamFullName;
        gameHeaderInfo.HomeTeamTeamName = "";
        gameHeaderInfo.AwayTeamTeamName = "";
        return gameHeaderInfo;
    }

    /**
     * Returns 0 because the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }



    /**
     * Writes fields in a fixed order that the private constructor mirrors, so a new field needs a
     * write here and a read there at the same position. Each boolean goes out as a single byte, 1
     * or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeLong(GameID);
        dest.writeLong(GameStatusID);
        dest.writeLong(SportID);
        dest.writeLong(HomeTeamID);
        dest.writeLong(AwayTeamID);
        dest.writeLong(HomeTeamCupClassTeamID);
        dest.writeLong(AwayTeamCupClassTeamID);
        dest.writeByte((byte) (HomeTeamIsZenberelTeam ? 1 : 0));
        dest.writeByte((byte) (AwayTeamIsZenberelTeam ? 1 : 0));
        dest.writeByte((byte) (MemberIsFollowingHomeTeam ? 1 : 0));
        dest.writeByte((byte) (MemberIsFollowingAwayTeam ? 1 : 0));
        dest.writeLong(LeagueID);
        dest.writeString(LeagueName);
        dest.writeString(LeagueDisplayName);
        dest.writeString(FederationOrCupName);
        dest.writeString(HomeTeamScoreAndName);
        dest.writeString(AwayTeamScoreAndName);
        dest.writeString(HomeTeamScore);
        dest.writeString(HomeTeamClubLogoURL);
        dest.writeString(HomeTeamClubName);
        dest.writeString(HomeTeamTeamName);
        dest.writeString(HomeTeamDisplayName);
        dest.writeString(AwayTeamScore);
        dest.writeString(AwayTeamClubLogoURL);
        dest.writeString(AwayTeamClubName);
        dest.writeString(AwayTeamTeamName);
        dest.writeString(AwayTeamDisplayName);
        dest.writeString(GameNumber);
        // getTime is called on GameTime, so GameTime must be non-null before the object is
        // parceled.
        dest.writeLong(GameTime.getTime());
        dest.writeString(ArenaName);
        dest.writeDouble(ArenaLatitude);
        dest.writeDouble(ArenaLongitude);
        dest.writeString(RefereeName);
        dest.writeInt(NumberOfPics);
        dest.writeInt(NumberOfVideos);
        dest.writeInt(NumberOfDiscussionPosts);
        dest.writeInt(NumberOfAttendees);
        dest.writeInt(NumberOfEventReports);
        dest.writeInt(NumberOfGameReports);
        dest.writeInt(NumberOfInterviews);
        dest.writeInt(NumberOfLineUps);
        dest.writeString(LiveStreamKey);
        dest.writeByte((byte) (EventReportingForbidden ? 1 : 0));
        dest.writeByte((byte) (PhotographyForbidden ? 1 : 0));
        dest.writeByte((byte) (FairPlayCardEnabled ? 1 : 0));
        dest.writeLong(SocialEntityID);
    }

    /**
     * Two headers are equal when they share a GameID, whatever their other fields hold. Because of
     * the getClass check, a subclass instance never equals a plain GameHeaderInfo.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        GameHeaderInfo that = (GameHeaderInfo) o;

        return GameID == that.GameID;

    }

    @Override
    public int hashCode()
    {
        // Folds the 64-bit GameID into 32 bits by XORing its high half into its low half, which
        // keeps it consistent with equals. Example: GameID 0x100000002 gives 0x100000002 ^ 0x1 =
        // 0x100000003, and the int cast keeps the low 32 bits, 3.
        return (int) (GameID ^ (GameID >>> 32));
    }

    /**
     * Uses instanceof rather than getClass, so unlike equals a subclass with the same GameID also
     * matches. Any other SortedListComparable type gives false.
     */
    @Override
    public boolean contentSameAs(SortedListComparable other)
    {
        if(other instanceof GameHeaderInfo)
        {
            return ((GameHeaderInfo) other).GameID == GameID;
        }

        return false;
    }

}
