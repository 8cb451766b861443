/*
 * Serializable fair play card prepared for a game view, with display strings for player, team,
 * position and club, birth year as text, and social entity info.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;

public class FairPlayCardForGameView implements Serializable {

    public long LeagueOrganizerID;
    public long FairPlayCardID;
    public long GameID;
    public String BirthYear;
    public String ProfilePictureURL;
    public String PlayerName;
    public String TeamName;
    public String PositionName;
    public String ClubName;
    public SocialEntityInfo SocialEntityInfo;
}
