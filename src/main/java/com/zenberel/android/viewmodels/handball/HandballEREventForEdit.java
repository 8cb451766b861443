/*
 * Bundles the data for editing one handball event. It holds the team's selectable players, the
 * chosen goal, assist, penalty and card players, the chosen penalty type, the team's ID and name,
 * the event model and a handball event report view model.
 */
package com.zenberel.android.viewmodels.handball;

import com.zenberel.android.models.HandballEREvent;
import com.zenberel.android.viewmodels.PlayerForSelectList;

import java.util.List;

public class HandballEREventForEdit {

	public List<PlayerForSelectList> EventTeamPlayers;
	
	public PlayerForSelectList GoalPlayer;
	public PlayerForSelectList AssistPlayer;
	public PlayerForSelectList PenaltyPlayer;
	public PlayerForSelectList CardPlayer;
	public HandballPenaltyTypeForSelectList PenaltyType;
	
	public long TeamID;
	public String TeamName;
	
	public HandballEREvent HandballEREvent;
	
	public HandballEventReportViewModel HandballEventReport;
}
