/*
 * One goal in a floorball summary: its minute, the score text and the scorer's name.
 */
package com.zenberel.android.viewmodels.floorball;

public class FloorballERQuickFactsGoal {
	public long Minute;
	public String Score;
	public String GoalPlayerName;
}
