/*
 * Floorball report summary on top of the shared base: a list of goals, each team's penalties as
 * text, and a count of reports.
 */
package com.zenberel.android.viewmodels.floorball;

import com.zenberel.android.viewmodels.androidspecifics.BaseERQuickFacts;

import java.util.List;

public class FloorballERQuickFacts extends BaseERQuickFacts {
	public List<FloorballERQuickFactsGoal> Goals;
	public String HomeTeamPenalties;
	public String AwayTeamPenalties;

	public int EventReportsCount;
}
