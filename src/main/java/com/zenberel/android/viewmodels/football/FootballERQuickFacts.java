/*
 * Football report summary on top of the shared base: lists of goals, substitutions and cards, plus
 * a count of reports.
 */
package com.zenberel.android.viewmodels.football;

import com.zenberel.android.viewmodels.androidspecifics.BaseERQuickFacts;

import java.util.List;

public class FootballERQuickFacts extends BaseERQuickFacts {

	public List<FootballERQuickFactsGoal> Goals;

	public List<FootballERQuickFactsSub> Subs;

	public List<FootballERQuickFactsCard> Cards;

	public int EventReportsCount;
}
