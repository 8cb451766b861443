/*
 * Data holder pairing a member team role with a staff role id and a player position id, both kept
 * as strings.
 */
package com.zenberel.android.models.parameters;

import com.zenberel.android.models.MemberTeamRole;

public class InsertMemberTeamRoleData {

    public MemberTeamRole MemberTeamRole;
    public String TeamStaffRoleID;
    public String PlayerPositionID;
}
