/*
 * Search results split into players, referees and team staff, together with an activate-team ID
 * and a member invite ID.
 */
package com.zenberel.android.viewmodels;

import java.util.List;

public class SearchResultPlayerTeamStaffReferee {

    public long ActivateTeamID;

    public List<PlayerForConnectToMember> Players;
    public List<RefereeForSelectList> Referees;
    public List<TeamStaffForConnectToMember> TeamStaffs;

    public long MemberInviteID;

}
