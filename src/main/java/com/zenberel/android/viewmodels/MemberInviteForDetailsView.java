/*
 * Details of one member invite: the invitee and their contact data, the team and team role, and
 * the invite's status ID, status name and sent time.
 */
package com.zenberel.android.viewmodels;

import java.util.Date;

public class MemberInviteForDetailsView {
    public long MemberInviteID;
    public long MemberID;
    public String FullName;
    public String MemberName;
    public String Email;
    public String MobilePhone;
    public long TeamID;
    public String TeamName;
    public String TeamRoleName;

    public long MemberInviteStatusID;
    public String MemberInviteStatusName;
    public Date MemberInviteSentTime;
}
