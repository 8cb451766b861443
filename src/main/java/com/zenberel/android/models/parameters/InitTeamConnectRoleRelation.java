/*
 * Data holder with two lists, players and team staff, in select-list form; both start null until
 * assigned.
 */
package com.zenberel.android.models.parameters;

import com.zenberel.android.viewmodels.PlayerForSelectList;
import com.zenberel.android.viewmodels.TeamStaffForSelectList;

import java.util.List;

public class InitTeamConnectRoleRelation {
    public List<PlayerForSelectList> Players;
    public List<TeamStaffForSelectList> TeamStaff;
}
