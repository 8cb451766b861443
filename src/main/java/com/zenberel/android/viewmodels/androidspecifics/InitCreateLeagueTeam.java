/*
 * Serializable starting values for creating a league team: the sport, gender and age category,
 * plus the team and league-team IDs.
 */
package com.zenberel.android.viewmodels.androidspecifics;

import com.zenberel.android.viewmodels.AgeCategoryForSelectList;

import java.io.Serializable;

public class InitCreateLeagueTeam implements Serializable {

	public long LeagueTeamID;
	
	public long SportID;
	
	public String SportName;
	
	public long GenderID;
	
	public String GenderName;
	
	public AgeCategoryForSelectList AgeCategory;
	
	public long TeamID;
	
}
