/*
 * Plain container pairing one new VolleyballEventReport with a list of existing report view
 * models, with no behavior of its own.
 */
package com.zenberel.android.viewmodels.volleyball;

import com.zenberel.android.models.VolleyballEventReport;

import java.util.List;

public class InitVolleyballEventReport {

    public VolleyballEventReport NewEventReport;
    public List<VolleyballEventReportViewModel> ExistingEventReports;
}
