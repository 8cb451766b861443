/*
 * Data for connecting a team: an info text, the club header, and two team lists, the member's role
 * teams and the other club teams.
 */
package com.zenberel.android.viewmodels;

import java.util.ArrayList;

public class InitActivateTeamConnect
{
    public String ConnectTeamInfoText;
    public ClubHeaderInfo ClubHeaderInfo;
    public ArrayList<TeamHeaderInfo> MemberRoleTeams;
    public ArrayList<TeamHeaderInfo> OtherClubTeams;
}
