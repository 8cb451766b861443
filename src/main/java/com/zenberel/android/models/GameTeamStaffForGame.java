/*
 * Holds the role ID and staff ID of one staff member assigned to a game.
 */
package com.zenberel.android.models;

import com.zenberel.android.viewmodels.GameTeamStaffForSelectList;

public class GameTeamStaffForGame {

    public GameTeamStaffForGame() {}

    /**
     * Copies just the two IDs from a select-list entry; a null argument throws
     * NullPointerException.
     */
    public GameTeamStaffForGame(GameTeamStaffForSelectList staffForSelectList) {

        TeamStaffRoleID = staffForSelectList.TeamStaffRoleID;
        TeamStaffID = staffForSelectList.TeamStaffID;
    }

    public long TeamStaffRoleID;
    public long TeamStaffID;
}
