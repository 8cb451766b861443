/*
 * Holds a team staff member: staff role, team, member and optional member team role ids, name
 * parts, contact details, gender, picture, notes, a Deleted flag and an external source id and
 * key. The nested role, team and gender objects are marked so Gson skips them when writing JSON.
 */
package com.zenberel.android.models;

import com.google.gson.annotations.Expose;

public class TeamStaff extends BaseZenberelModel {
    public long TeamStaffID;
    public long TeamStaffRoleID;
    @Expose(serialize = false)
    public TeamStaffRole TeamStaffRole;
    public long TeamID;

    @Expose(serialize = false)
    public Team Team;

    public long MemberID;
    public Long MemberTeamRoleID;
    public String FirstName;
    public String MiddleName;
    public String LastName;
    public String FullName;
    public String Email;
    public String MobilePhone;
    public long GenderID;

    @Expose(serialize = false)
    public Gender Gender;

    public String PictureURL;
    public String PictureBase64;
    public String ThumbnailURL;
    public String InternalNotes;
    public boolean Deleted;

    public long ExternalDataSourceID;
    public String ExternalDataSourceKey;
}
