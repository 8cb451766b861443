/*
 * Serializable list entry for one member invite, with the team, role, club logo, status, and both
 * the sent time and the insert time.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;
import java.util.Date;

public class MemberInviteForSelectList implements Serializable {
    public long MemberInviteID;
    public String FullName;
    public long MemberID;
    public long TeamID;
    public long MemberInviteStatusID;
    public String MemberInviteStatusName;
    public Date MemberInviteSentTime;
    public String TeamName;
    public String TeamRoleName;
    public String ClubLogoURL;
    public Date MemberInviteInsertTime;
}
