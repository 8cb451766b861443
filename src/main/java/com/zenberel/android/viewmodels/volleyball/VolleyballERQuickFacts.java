/*
 * Volleyball summary values added to BaseERQuickFacts: team names, report count, game and set
 * score text, scorer lists, heading texts and penalty text per team.
 */
package com.zenberel.android.viewmodels.volleyball;

import com.zenberel.android.viewmodels.androidspecifics.BaseERQuickFacts;

import java.util.List;

public class VolleyballERQuickFacts extends BaseERQuickFacts {

    public String HomeTeamName;
    public String AwayTeamName;
    public int EventReportsCount;
    /**
     * Each side has two scorer lists, these and the Top ones below; nothing here limits, sorts or
     * links them.
     */
    public List<VolleyballERQuickFactsTopScorer> HomeTeamScorers;
    public List<VolleyballERQuickFactsTopScorer> AwayTeamScorers;
    public String GameScore;
    public String SetScore;
    public String BestScorersHeadingText;
    public List<VolleyballERQuickFactsTopScorer> HomeTeamTopScorers;
    public List<VolleyballERQuickFactsTopScorer> AwayTeamTopScorers;
    public String PenaltiesHeadingText;
    public String HomeTeamPenalties;
    public String AwayTeamPenalties;
    /**
     * Typed as List<Object>, so this class does not fix what each set score element is.
     */
    public List<Object> SetScores;

}
