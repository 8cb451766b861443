package com.zenberel.android.viewmodels;

import com.zenberel.android.models.MemberInvite;

import java.util.List;

/**
 * The invite being edited, if any, and the teams a member can invite others to.
 */
public class InitMemberInviteAddEdit {
    public MemberInvite MemberInvite;
    public List<TeamHeaderInfo> MemberTeams;
}
