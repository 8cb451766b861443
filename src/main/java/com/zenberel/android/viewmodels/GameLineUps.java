/*
 * Holds the home and away line-ups of one game side by side. Each side has matching fields for
 * line-up ID, creator name, insert time, lines of players and SocialEntityInfo.
 */
package com.zenberel.android.viewmodels;

import java.util.ArrayList;
import java.util.Date;

public class GameLineUps
{
    public long HomeTeamGameLineUpID;
    public long AwayTeamGameLineUpID;

    public String CreatorNameHomeTeamLineup;
    public String CreatorNameAwayTeamLineup;
    public Date InsertTimeHomeTeamLineup;
    public Date InsertTimeAwayTeamLineup;
    public ArrayList<GameLineUpLineForSelectList> HomeTeamLines;
    public ArrayList<GameLineUpLineForSelectList> AwayTeamLines;

    public SocialEntityInfo HomeTeamSocialEntityInfo;
    public SocialEntityInfo AwayTeamSocialEntityInfo;
}
