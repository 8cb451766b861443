/*
 * One team's ID and name together with the list of invites for that team.
 */
package com.zenberel.android.viewmodels;

import java.util.List;

public class MemberInvitesForTeam {
    public long TeamID;
    public String TeamName;
    public List<MemberInviteForSelectList> MemberInvites;
}
