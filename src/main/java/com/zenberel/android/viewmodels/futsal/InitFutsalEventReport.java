/*
 * Starting data for futsal reporting: the existing report view models and a new report model.
 */
package com.zenberel.android.viewmodels.futsal;

import com.zenberel.android.models.FutsalEventReport;

import java.util.List;

public class InitFutsalEventReport {
	public List<FutsalEventReportViewModel> ExistingEventReports;
	
	public FutsalEventReport NewEventReport;
}
