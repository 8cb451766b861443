/*
 * Bundles the data for editing one floorball event. It holds the team's selectable players, the
 * chosen goal, first and second assist and penalty players, the chosen penalty type, the team's ID
 * and name, the event model and a floorball event report view model.
 */
package com.zenberel.android.viewmodels.floorball;

import com.zenberel.android.models.FloorballEREvent;
import com.zenberel.android.viewmodels.PlayerForSelectList;

import java.util.List;

public class FloorballEREventForEdit {

	public List<PlayerForSelectList> EventTeamPlayers;
	
	public PlayerForSelectList GoalPlayer;
	public PlayerForSelectList Assist1Player;
	public PlayerForSelectList Assist2Player;
	public PlayerForSelectList PenaltyPlayer;
	public FloorballPenaltyTypeForSelectList PenaltyType;
	
	public long TeamID;
	public String TeamName;
	
	public FloorballEREvent FloorballEREvent;
	
	public FloorballEventReportViewModel FloorballEventReport;
}
