/*
 * One goal in a football summary: its minute, the score text and the scorer's name.
 */
package com.zenberel.android.viewmodels.football;

public class FootballERQuickFactsGoal {
	public long Minute;
	public String Score;
	public String GoalPlayerName;
}
