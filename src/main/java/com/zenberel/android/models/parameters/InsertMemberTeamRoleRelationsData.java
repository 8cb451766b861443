/*
 * Data holder pairing one member team role with a list of its relations; the list starts null
 * until assigned.
 */
package com.zenberel.android.models.parameters;

import com.zenberel.android.models.MemberTeamRole;
import com.zenberel.android.models.MemberTeamRoleRelation;

import java.util.List;

public class InsertMemberTeamRoleRelationsData {


    public MemberTeamRole MemberTeamRole;
    public List<MemberTeamRoleRelation> MemberTeamRoleRelations;

}
