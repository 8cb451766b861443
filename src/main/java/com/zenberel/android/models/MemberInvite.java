/*
 * An invitation for a person, identified by email or mobile phone with country code prefix, to
 * join a team in a given team role. A sent time, a GUID and a status track the invite; TeamRole
 * and MemberInviteStatus are read but not serialized, while nested Member and Team carry no Expose
 * annotation.
 */
package com.zenberel.android.models;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class MemberInvite extends BaseZenberelModel {

    public long MemberInviteID;
    public String Email;
    public String CountryCodePrefix;
    public String MobilePhone;
    public String FirstName;
    public String MiddleName;
    public String LastName;
    public String FullName;
    public long MemberID;
    public Member Member;
    public long TeamID;
    public Team Team;
    public long TeamRoleConnectionID;
    public long TeamRoleID;
    @Expose(serialize = false)
    public TeamRole TeamRole;
    public Date InviteSentTime;
    public String MemberInviteGuid;
    public long MemberInviteStatusID;
    @Expose(serialize = false)
    public MemberInviteStatus MemberInviteStatus;


}
