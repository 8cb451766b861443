/*
 * Starting data for football reporting: the existing report view models and a new report model.
 */
package com.zenberel.android.viewmodels.football;

import com.zenberel.android.models.FootballEventReport;

import java.util.List;

public class InitFootballEventReport {
	public List<FootballEventReportViewModel> ExistingEventReports;
	
	public FootballEventReport NewEventReport;
}
