/*
 * Bundles the data for editing one football event. It holds the team's selectable players, the
 * chosen goal, card, assist, substituted-in and substituted-out players, the team's ID and name,
 * the event model and a football event report view model.
 */
package com.zenberel.android.viewmodels.football;

import com.zenberel.android.models.FootballEREvent;
import com.zenberel.android.viewmodels.PlayerForSelectList;

import java.util.List;

public class FootballEREventForEdit {

	public List<PlayerForSelectList> EventTeamPlayers;
	
	public PlayerForSelectList GoalPlayer;
	public PlayerForSelectList CardPlayer;
	public PlayerForSelectList AssistPlayer;
	public PlayerForSelectList SubInPlayer;
	public PlayerForSelectList SubOutPlayer;
	
	public long TeamID;
	public String TeamName;
	
	public FootballEREvent FootballEREvent;
	
	public FootballEventReportViewModel FootballEventReport;
}
