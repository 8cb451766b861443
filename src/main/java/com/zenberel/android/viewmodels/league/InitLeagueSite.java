/*
 * Holds a league page's header, upcoming and previous games, follower summary, fair play cards,
 * two blurb lists, a table flag and descriptive texts with the team count.
 */
package com.zenberel.android.viewmodels.league;

import com.zenberel.android.viewmodels.FollowerSummaryItem;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.TeamFairPlayCards;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType;

import java.util.List;

public class InitLeagueSite {
    public LeagueHeader LeagueHeader;
    public List<GameHeaderInfo> ComingLeagueGames;
    public List<GameHeaderInfo> PreviousLeagueGames;
    public List<FollowerSummaryItem> FollowerSummaryItems;
    public List<TeamFairPlayCards> FairPlayCards;
    public List<MagazineBlurbType> MagazineBlurbs;
    /**
     * Uses the same blurb base type as MagazineBlurbs, so either list can hold any
     * MagazineBlurbType subclass.
     */
    public List<MagazineBlurbType> LeagueTeamFeedBlurbs;
    public boolean HasLeagueTable;
    public String SportName;
    public String GenderName;
    public String SeasonName;
    public String MatchLength;
    public int NumberOfTeams;
}
