/*
 * One serializable step of a demo scenario: a numeric Type code, a timeline item and its ID, a
 * nullable Delay, tooltip data, both team scores and a line-up index.
 */
package com.zenberel.android.viewmodels.demogame;

import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType;

import java.io.Serializable;

public class DemoGameScenarioStep implements Serializable {
	public int Type;
	public long TimelineItemID;
	public TimelineItemBlurbType TimelineItem;
	public Double Delay;
	public TooltipInfo TooltipInfo;
	public int HomeTeamScore;
	public int AwayTeamScore;
	public int VisibleLineUpIndex;
}
