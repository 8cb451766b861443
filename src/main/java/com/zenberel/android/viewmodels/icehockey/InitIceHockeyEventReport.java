/*
 * Bundles a new report model with the list of reports that already exist.
 */
package com.zenberel.android.viewmodels.icehockey;

import com.zenberel.android.models.IceHockeyEventReport;

import java.util.List;

public class InitIceHockeyEventReport {
    public IceHockeyEventReport NewEventReport;
    public List<IceHockeyEventReportViewModel> ExistingEventReports;
}
