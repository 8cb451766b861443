/*
 * Serializable roster of one team for a game. People are split into Players, Substitutes and
 * TeamStaff lists, next to the team, club, logo and social entity data.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;
import java.util.List;

public class GameTeamRoster implements Serializable
{
    public long GameTeamRosterID;
    public long TeamID;
    public long SocialEntityID;
    public String TeamName;
    public String ClubName;
    public String ClubLogoURL;
    public List<GamePlayerForSelectList> Players;
    public List<GamePlayerForSelectList> Substitutes;
    public List<GameTeamStaffForSelectList> TeamStaff;

    public SocialEntityInfo SocialEntityInfo;
}
