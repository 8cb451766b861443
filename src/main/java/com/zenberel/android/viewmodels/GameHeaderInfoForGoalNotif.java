/*
 * Serializable snapshot of a game at the moment of a goal: teams, logos, score strings, league,
 * arena and time, plus GoalAndAssistInfo text, the PushNotificationID, and HomeTeamScored to tell
 * which side scored.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;
import java.util.Date;

public class GameHeaderInfoForGoalNotif implements Serializable
{
    public long GameID;
    public long SportID;
    public String HomeTeamClubName;
    public String HomeTeamTeamName;
    public String HomeTeamClubLogoURL;
    public String AwayTeamClubName;
    public String AwayTeamTeamName;
    public String AwayTeamClubLogoURL;
    public Date GameTime;
    public String ArenaName;
    public String HomeTeamScore;
    public String AwayTeamScore;
    public String LeagueName;
    public String PushNotificationID;
    public String GoalAndAssistInfo;
    public boolean HomeTeamScored;
}
