/*
 * Four IDs joining a team, a team role, a member, and the member's role on that team.
 */
package com.zenberel.android.viewmodels;

public class MemberTeamRoleForConnectCheck {

    public long TeamID;
    public long MemberTeamRoleID;
    public long TeamRoleID;
    public long MemberID;
}
