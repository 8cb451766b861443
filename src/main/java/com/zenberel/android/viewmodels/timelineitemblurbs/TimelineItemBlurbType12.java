/*
 * Timeline item that adds two FairPlayCardForGameView values, one for the away team and one for
 * the home team.
 */
package com.zenberel.android.viewmodels.timelineitemblurbs;

import com.zenberel.android.viewmodels.FairPlayCardForGameView;

public class TimelineItemBlurbType12 extends TimelineItemBlurbType {
    public FairPlayCardForGameView FairPlayCardAwayTeam;
    public FairPlayCardForGameView FairPlayCardHomeTeam;
}
