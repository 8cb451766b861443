/*
 * Serializable staff details for a cup class team: names, contact data, gender and staff role
 * names, internal notes, and ids for the staff member, team and cup class team.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;

public class CupClassTeamTeamStaffForDetailsView implements Serializable {

    public String ThumbnailURL;
    public String FirstName;
    public String LastName;
    public String InternalNotes;
    public String Email;
    public String MobilePhone;
    public String GenderName;
    public String TeamStaffRoleName;
    public String FullName;
    public long CupClassTeamID;
    public long CupClassTeamTeamStaffID;
    public long TeamStaffID;
    public long TeamID;
}
