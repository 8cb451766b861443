/*
 * Data for activating a team: league branding (name, organizer logo, mobile and regular banners, a
 * theme colour as hex), the team's identity, sport, gender and age category, the
 * TeamIsAlreadyActivated flag, other league teams of the same team, and the club header.
 */
package com.zenberel.android.viewmodels;

import java.util.ArrayList;

public class InitActivateTeam
{
    public String LeagueName;
    public String LeagueOrganizerLogoURL;
    public PictureInfo LeagueMobileBannerPictureInfo;
    public PictureInfo LeagueBannerPictureInfo;
    public String ThemeColorHex;
    public long TeamID;
    public String TeamName;
    public String ClubName;
    public long LeagueTeamID;
    public String ClubLogoURL;
    public long SportID;
    public String SportName;
    public long GenderID;
    public String GenderName;
    public AgeCategoryForSelectList AgeCategory;
    public long LeagueID;
    public boolean TeamIsAlreadyActivated;

    /**
     * Headings, body texts and button labels come as plain strings inside the model.
     */
    public String ActivateYourTeamHeading;
    public String ContactPersonText;
    public String IfYouDoNotHaveATeamHeading;
    public String IfYouDoNotHaveATeamText;
    public String CreateNewTeamButtonText;
    public String IfYouAlreadyHaveATeamHeading;
    public String IfYouAlreadyHaveATeamText;
    public String ConnectButtonText;

    public String FederationOrCupName;
    public ArrayList<LeagueTeamForSelectList> OtherLeagueTeamsForTeam;
    public ClubHeaderInfo ClubHeaderInfo;
}
