/*
 * One goal in a futsal summary: its minute, the score text and the scorer's name.
 */
package com.zenberel.android.viewmodels.futsal;

public class FutsalERQuickFactsGoal {
	public long Minute;
	public String Score;
	public String GoalPlayerName;
}
