/*
 * Futsal report summary on top of the shared base: lists of goals, substitutions and cards, plus a
 * count of reports.
 */
package com.zenberel.android.viewmodels.futsal;

import com.zenberel.android.viewmodels.androidspecifics.BaseERQuickFacts;

import java.util.List;

public class FutsalERQuickFacts extends BaseERQuickFacts {

	public List<FutsalERQuickFactsGoal> Goals;

	public List<FutsalERQuickFactsSub> Subs;

	public List<FutsalERQuickFactsCard> Cards;

	public int EventReportsCount;
}
