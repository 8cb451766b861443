/*
 * One member's ID and name together with the list of invites for that member.
 */
package com.zenberel.android.viewmodels;

import java.util.List;

public class MemberInvitesForMember {
    public long MemberID;
    public String MemberName;
    public List<MemberInviteForSelectList> MemberInvites;
}
