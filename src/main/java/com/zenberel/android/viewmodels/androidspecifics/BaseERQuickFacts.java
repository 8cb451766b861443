/*
 * Holds the reporter's name, team connection and thumbnail URL for an event report.
 */
package com.zenberel.android.viewmodels.androidspecifics;

public class BaseERQuickFacts {

    public String EventReportReporterName;

    public String EventReportReporterTeamConnection;

    public String EventReportReporterThumbnailUrl;

}
