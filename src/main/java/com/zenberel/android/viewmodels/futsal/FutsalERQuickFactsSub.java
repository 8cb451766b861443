/*
 * One futsal substitution: its minute, the incoming and outgoing player names and the team name.
 */
package com.zenberel.android.viewmodels.futsal;

public class FutsalERQuickFactsSub {
	public long Minute;
	public String SubPlayerIn;
	public String SubPlayerOut;
	public String TeamName;
}
