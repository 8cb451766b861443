/*
 * Plain data holder with a team id, the ids of teams to connect, and chosen player, staff and
 * external player lists. It also holds three boolean options, all unset until assigned.
 */
package com.zenberel.android.models.parameters;

import com.zenberel.android.models.ExternalPlayer;

import java.util.List;

public class ConnectZenberelTeamViewModel {
    public long TeamID;
    public List<Long> ConnectTeamIDs;
    public List<Long> PlayerIDs;
    public List<Long> TeamStaffIDs;
    public boolean CopyPlayerAndTeamStaff;
    public boolean AllowNonAdmin;
    public boolean ConnectAllPlayersAndTeamStaff;
    public List<ExternalPlayer> ExternalPlayers;
}
