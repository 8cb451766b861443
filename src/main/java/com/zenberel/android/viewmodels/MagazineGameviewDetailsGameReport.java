/*
 * Holds one game report: its ID, the reporter's name, thumbnail and team connection, a title, the
 * text and an insert time.
 */
package com.zenberel.android.viewmodels;

import java.util.Date;

public class MagazineGameviewDetailsGameReport {
    public long GameReportID;
    public String ReporterMemberFullName;
    public String ReporterMemberThumbnailURL;
    public String ReporterMemberTeamConnection;
    public String Title;
    public String Text;
    public Date InsertTime;
}
