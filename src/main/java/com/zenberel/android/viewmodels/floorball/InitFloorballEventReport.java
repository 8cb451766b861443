/*
 * Starting data for floorball reporting: the existing report view models and a new report model.
 */
package com.zenberel.android.viewmodels.floorball;

import com.zenberel.android.models.FloorballEventReport;

import java.util.List;

public class InitFloorballEventReport {
	public List<FloorballEventReportViewModel> ExistingEventReports;
	
	public FloorballEventReport NewEventReport;
}
