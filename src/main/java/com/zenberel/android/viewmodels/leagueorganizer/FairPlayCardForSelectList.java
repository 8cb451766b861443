/*
 * Describes one fair play card entry with the player, their social entity and profile picture, the
 * game, and both sides' club and team names.
 */
package com.zenberel.android.viewmodels.leagueorganizer;

import com.zenberel.android.viewmodels.SocialEntityInfo;

public class FairPlayCardForSelectList {
    public long FairPlayCardID;
    public SocialEntityInfo SocialEntityInfo;
    public String ProfilePictureURL;
    public long SocialEntityID;
    public long GameID;
    public String PlayerName;
    public String ClubName;
    public String TeamName;
    public String LeagueName;
    public String OpponentClubName;
    public String OpponentTeamName;

}
