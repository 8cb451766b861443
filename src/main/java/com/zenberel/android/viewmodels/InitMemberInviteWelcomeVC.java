package com.zenberel.android.viewmodels;

/**
 * Welcome texts of a member invite and the team and role it is for.
 */
public class InitMemberInviteWelcomeVC {
    public long TeamID;
    public long TeamRoleID;
    public boolean IsAdminInvite;
    public boolean InviteAlreadyAccepted;
    public String ClubLogoURL;
    public String InviteWelcomeTitle;
    public String InviteWelcomeText;
}
