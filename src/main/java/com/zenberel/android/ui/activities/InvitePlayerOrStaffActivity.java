/*
 * Builds launch intents for the invite screen. Both factories put the same extras and differ only
 * in IS_INVITE_PLAYER: true when inviting players, false when inviting staff.
 */
package com.zenberel.android.ui.activities;

import android.content.Context;
import android.content.Intent;

import com.zenberel.android.viewmodels.TeamHeaderInfo;

public class InvitePlayerOrStaffActivity extends BaseShareActivity {
    public static Intent getInvitePlayerIntent(TeamHeaderInfo headerInfo, Context context, boolean isTeamAdmin,String from) {
        Intent i = new Intent(context, InvitePlayerOrStaffActivity.class);
        i.putExtra("TEAM", headerInfo);
        // Both factories set this to true, so a screen started through either one is always marked
        // as coming from the team page.
        i.putExtra("FROM_TEAM_PAGE", true);
        i.putExtra("IS_INVITE_PLAYER", true);
        i.putExtra("IS_TEAM_ADMIN", isTeamAdmin);
        i.putExtra("FROM", from);
        return i;
    }

    public static Intent getInviteStaffIntent(TeamHeaderInfo headerInfo, Context context, boolean isTeamAdmin,String from) {
        Intent i = new Intent(context, InvitePlayerOrStaffActivity.class);
        i.putExtra("TEAM", headerInfo);
        i.putExtra("FROM_TEAM_PAGE", true);
        i.putExtra("IS_INVITE_PLAYER", false);
        i.putExtra("IS_TEAM_ADMIN", isTeamAdmin);
        i.putExtra("FROM",from);
        return i;
    }
}
