/*
 * Ties one member team role to a related player or team staff entry, carrying both the id and the
 * nested object for each link.
 */
package com.zenberel.android.models;

public class MemberTeamRoleRelation extends BaseZenberelModel {
    public long MemberTeamRoleRelationID;

    public long MemberTeamRoleID;
    public MemberTeamRole MemberTeamRole;

    public long RelationPlayerID;
    public Player RelationPlayer;

    public long RelationTeamStaffID;
    public TeamStaff RelationTeamStaff;

}
