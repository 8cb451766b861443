/*
 * Links a member to a team as administrator, with ids and nested objects.
 */
package com.zenberel.android.models;

public class TeamAdministrator extends BaseZenberelModel {
    public long TeamAdministratorID;
    public long MemberID;
    public Member Member;
    public long TeamID;
    public Team Team;
}
