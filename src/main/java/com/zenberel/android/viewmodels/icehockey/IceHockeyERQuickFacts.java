/*
 * Adds to the shared quick-facts base a report count, penalty text for each team, and a list of
 * goal summaries.
 */
package com.zenberel.android.viewmodels.icehockey;

import com.zenberel.android.viewmodels.androidspecifics.BaseERQuickFacts;

import java.util.List;

public class IceHockeyERQuickFacts extends BaseERQuickFacts {

    public int EventReportsCount;
    public String HomeTeamPenalties;
    public String AwayTeamPenalties;
    public List<IceHockeyERQuickFactsGoal> Goals;
}
