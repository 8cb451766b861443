/*
 * Team follower summary: team, club, logo, sport, follower count and a long MemberFollowsTeam
 * value.
 */
package com.zenberel.android.viewmodels;

public class FollowerSummaryItem {

    public long TeamID;
    public String TeamName;
    public int Followers;
    public long SportID;
    public String ClubName;
    public String  LogoUrl;
    public long MemberFollowsTeam;
}
