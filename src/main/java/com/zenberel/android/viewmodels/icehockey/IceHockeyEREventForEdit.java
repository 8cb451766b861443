/*
 * Groups one ice hockey event under edit with its team id and name, its parent report, the chosen
 * penalty type, goal, assist and penalty players, and the team's player list to pick them from.
 */
package com.zenberel.android.viewmodels.icehockey;

import com.zenberel.android.models.IceHockeyEREvent;
import com.zenberel.android.viewmodels.PlayerForSelectList;

import java.util.List;

public class IceHockeyEREventForEdit {
    public long TeamID;
    public String TeamName;

    public IceHockeyEREvent IceHockeyEREvent;
    public IceHockeyEventReportViewModel IceHockeyEventReport;
    public IceHockeyPenaltyTypeForSelectList PenaltyType;
    public PlayerForSelectList GoalPlayer;
    public PlayerForSelectList Assist1Player;
    public PlayerForSelectList Assist2Player;
    public PlayerForSelectList PenaltyPlayer;
    public List<PlayerForSelectList> EventTeamPlayers;
}
