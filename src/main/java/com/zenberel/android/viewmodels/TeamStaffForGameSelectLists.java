/*
 * Groups the staff selection lists for the home and away sides of a game.
 */
package com.zenberel.android.viewmodels;

import java.util.List;

public class TeamStaffForGameSelectLists {

	public List<TeamStaffForSelectList> HomeTeamTeamStaff;
	
	public List<TeamStaffForSelectList> AwayTeamTeamStaff;

}
