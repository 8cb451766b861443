/*
 * Plain holder for one scoring-list entry: the player's identity, points, goals, assists and
 * display texts.
 */
package com.zenberel.android.viewmodels;

public class TopScoringPlayer {
	public long PlayerID;
	public String Name;
	public String ThumbnailURL;
	public int Points;
	public int Goals;
	public int Assists;
	public String ScoringText;
	public String ClubAndTeamName;
}
