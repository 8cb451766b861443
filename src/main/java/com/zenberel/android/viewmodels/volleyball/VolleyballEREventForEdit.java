/*
 * Groups, for one volleyball event report event, the report, the event, the team ID and name,
 * lists of the team's players and staff, and single card, substitution and score values.
 */
package com.zenberel.android.viewmodels.volleyball;

import com.zenberel.android.models.VolleyballEREvent;
import com.zenberel.android.viewmodels.PlayerForSelectList;
import com.zenberel.android.viewmodels.TeamStaffForSelectList;

import java.util.List;

public class VolleyballEREventForEdit {

    public VolleyballEventReportViewModel VolleyballEventReport;
    public VolleyballEREvent VolleyballEREvent;
    public long TeamID;
    public String TeamName;

    /**
     * These lists and the single-valued player and staff fields below are separate references;
     * nothing in this class ties a chosen value to an entry in the lists.
     */
    public List<PlayerForSelectList> EventTeamPlayers;
    public List<TeamStaffForSelectList> EventTeamStaffs;
    public VolleyballCardTypeForSelectList CardType;
    public TeamStaffForSelectList CardTeamStaff;
    public PlayerForSelectList CardPlayer;
    public PlayerForSelectList SubInPlayer;
    public PlayerForSelectList SubOutPlayer;
    public VolleyballScoreTypeForSelectList ScoreType;
    public PlayerForSelectList PointPlayer;

}
