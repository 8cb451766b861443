/*
 * Single callback that receives a team's header info and a discard flag for invite insertion.
 */
package com.zenberel.android.ui.activities.social;

import com.zenberel.android.viewmodels.TeamHeaderInfo;

/**
 * Team/Club invite/share listener
 *
 */
public interface MemberInviteListener {

    public void onInsertInvites(TeamHeaderInfo team, boolean discard);

}
