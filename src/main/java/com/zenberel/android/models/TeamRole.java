/*
 * Named team role, flagged by whether it is a team member role.
 */
package com.zenberel.android.models;

public class TeamRole extends BaseZenberelModel  {
    public long TeamRoleID;
    public String Name;
    public String Description;

    public boolean IsTeamMemberRole;
}
