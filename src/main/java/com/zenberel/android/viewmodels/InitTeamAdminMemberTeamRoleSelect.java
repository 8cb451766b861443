package com.zenberel.android.viewmodels;

import java.util.List;

/**
 * The teams and roles of a member, to pick one from.
 */
public class InitTeamAdminMemberTeamRoleSelect {
    public List<TeamMemberHeaderInfo> MemberInfo;
}
