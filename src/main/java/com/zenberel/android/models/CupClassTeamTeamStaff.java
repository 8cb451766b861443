/*
 * Links a staff member to a cup class team with a staff role, keeping each ID next to its object.
 */
package com.zenberel.android.models;

/**
 * Represents CupClassTeamTeamStaff for Zenberel.
 */
public class CupClassTeamTeamStaff extends BaseZenberelModel {
    public long CupClassTeamTeamStaffID;
    public long CupClassTeamID;
    public long TeamStaffID;
    public TeamStaff TeamStaff;
    public long TeamStaffRoleID;
    public TeamStaffRole TeamStaffRole;
}
