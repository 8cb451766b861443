/*
 * One football substitution: its minute, the incoming and outgoing player names and the team name.
 */
package com.zenberel.android.viewmodels.football;

public class FootballERQuickFactsSub {
	public long Minute;
	public String SubPlayerIn;
	public String SubPlayerOut;
	public String TeamName;
}
