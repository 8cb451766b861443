/*
 * Starting data for handball reporting: the existing report view models and a new report model.
 */
package com.zenberel.android.viewmodels.handball;

import com.zenberel.android.models.HandballEventReport;

import java.util.List;

public class InitHandballEventReport {
	public List<HandballEventReportViewModel> ExistingEventReports;
	
	public HandballEventReport NewEventReport;
}
