package com.zenberel.android.viewmodels;

import java.util.List;

/**
 * The events one member reported for a game, headed by that reporter.
 */
public class MagazineGameviewDetailsEventReport {
    public String ReporterMemberFullName;
    public String ReporterMemberThumbnailURL;
    public String ReporterMemberTeamConnection;
    public List<EREventInfo> EREvents;
}
