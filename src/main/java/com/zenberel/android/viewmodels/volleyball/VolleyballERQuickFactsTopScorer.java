package com.zenberel.android.viewmodels.volleyball;

/**
 * One scorer entry: player name, player ID and a score count.
 */
public class VolleyballERQuickFactsTopScorer {
    public String ScorePlayerName;
    public long ScorePlayerID;
    public int Scores;
}
