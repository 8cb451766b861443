/*
 * Joins a member, a team and a team role by id, with nested objects that Gson skips when writing
 * JSON but may fill when reading.
 */
package com.zenberel.android.models;

import com.google.gson.annotations.Expose;

public class MemberTeamRole extends BaseZenberelModel {
    public long MemberTeamRoleID;

    public long TeamRoleID;
    @Expose(serialize = false)
    public TeamRole TeamRole;

    public long TeamID;
    @Expose(serialize = false)
    public Team Team;

    public long MemberID;
    @Expose(serialize = false)
    public Member Member;
}
