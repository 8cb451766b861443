/*
 * Data holder for a team member's header: thumbnail, name, role, club, shirt number and sport,
 * plus member, staff and administrator flags.
 */
package com.zenberel.android.viewmodels;

public class TeamMemberHeaderInfo
{
    public TeamMemberHeaderInfo()
    {}

    public String ThumbnailURL;
    public String MemberFullName;
    public String MemberRoleName;
    public String ClubName;
    public String ClubLogoURL;
    public long MemberTeamShirtNumber;
    public String MemberTeamSport;
    
    public boolean MemberIsTeamMember;    
    public boolean MemberIsStaff;
    public boolean MemberIsTeamAdministrator;
}
