/*
 * Serializable ice hockey report on top of BaseEventReport, with ids linking game, reporter,
 * teams, status and latest event, plus clock, period and update time data.
 */
package com.zenberel.android.viewmodels.icehockey;

import com.zenberel.android.viewmodels.androidspecifics.BaseEventReport;

import java.io.Serializable;
import java.util.Date;

public class IceHockeyEventReportViewModel extends BaseEventReport implements Serializable {
    public long IceHockeyEventReportID;
    public long GameID;
    public long ReporterMemberID;
    public long HomeTeamID;
    public long AwayTeamID;
    public long LatestReportedGameClockSecond;
    public long IceHockeyERGameStatusID;
    public long NumberOfPeriods;
    /**
     * Period length is counted in seconds, the same unit as the latest reported game clock value.
     */
    public long PeriodLengthInSeconds;
    public long IceHockeyEREventID;
    public Date UpdateTime;
    public long SocialEntityID;
}
