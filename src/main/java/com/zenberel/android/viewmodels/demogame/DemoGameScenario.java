/*
 * Serializable script for a demo game: an opening and a closing alert, the timeline view model to
 * start from, and an ordered list of steps.
 */
package com.zenberel.android.viewmodels.demogame;

import com.zenberel.android.viewmodels.InitLiveTimelineBlurbs;

import java.io.Serializable;
import java.util.List;

public class DemoGameScenario implements Serializable {
	public AlertDescription OpeningAlert;
	public AlertDescription ClosingAlert;

	public InitLiveTimelineBlurbs InitialViewModel;
	public List<DemoGameScenarioStep> Steps;
}
