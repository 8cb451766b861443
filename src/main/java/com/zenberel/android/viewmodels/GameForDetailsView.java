/*
 * Serializable game details covering arena, referee, both teams, season, league, status and live
 * stream provider data.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;
import java.util.Date;

public class GameForDetailsView implements Serializable {

    public long GameID;
    public long ArenaID;
    public long RefereeID;
    public String RefereeName;
    public String ArenaName;
    public Date GameTime;
    public String HomeTeamClubName;
    public String HomeTeamTeamName;
    public String AwayTeamClubName;
    public String AwayTeamTeamName;
    public String SeasonName;
    public String LeagueName;
    public long GameStatusID;
    public String GameStatusName;
    public long LiveStreamProviderID;
    public String LiveStreamProviderName;
    public String LiveStreamKey;

    public String getHomeTeamClubTeamName() {
        // Joins club and team names with a space and trims the result, so "Club" with an empty
        // team name gives "Club"; a null part is concatenated as the text null.
        return (HomeTeamClubName + " " + HomeTeamTeamName).trim();
    }

    public String getAwayTeamClubTeamName() {
        // Applies the same join and trim to the away side.
        return (AwayTeamClubName + " " + AwayTeamTeamName).trim();
    }
}
