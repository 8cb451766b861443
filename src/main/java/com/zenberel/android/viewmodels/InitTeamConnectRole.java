package com.zenberel.android.viewmodels;

import java.util.List;

/**
 * Roles a member can take in a team, the member's current roles, and whether a new team or
 * follower role must be requested rather than taken.
 */
public class InitTeamConnectRole {
    public boolean MustRequestTeamRole;
    public boolean MustRequestFollowerRole;
    public List<PlayerPositionForSelectList> PlayerPositions;
    public List<TeamStaffRoleForSelectList> TeamStaffRoles;
    public List<TeamRoleForSelectList> FollowerRoles;
    public List<TeamRoleForSelectList> MemberRoles;
    public List<MemberTeamRoleForConnectCheck> MemberTeamRoles;
}
