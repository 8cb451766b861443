/*
 * Named staff role belonging to one sport by id.
 */
package com.zenberel.android.models;

public class TeamStaffRole extends BaseZenberelModel {
    public long TeamStaffRoleID;
    public long SportID;
    public String Name;
}
