/*
 * Holds one goal summary: score text, scorer name and minute.
 */
package com.zenberel.android.viewmodels.icehockey;

public class IceHockeyERQuickFactsGoal {
    public String Score;
    public String GoalPlayerName;
    public long Minute;
}
