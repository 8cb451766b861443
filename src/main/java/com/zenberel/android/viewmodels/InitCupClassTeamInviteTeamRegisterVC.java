/*
 * Invite data for registering a team in a cup class: cup, class and team names, the class-team and
 * team-type IDs, the contact name, the club header, and lists of follower-role, member-role and
 * other teams.
 */
package com.zenberel.android.viewmodels;

import java.util.List;

public class InitCupClassTeamInviteTeamRegisterVC
{
    public String CupTeamName;
    public String CupClassName;
    public long CupClassTeamID;
    public long TeamTypeID;
    public List<TeamHeaderInfo> FollowerTeamRoles;
    public String ContactName;
    public String CupClassTeamName;
    public List<TeamHeaderInfo> Teams;
    public List<TeamHeaderInfo> MemberTeamRoles;
    public ClubHeaderInfo ClubHeaderInfo;
}
