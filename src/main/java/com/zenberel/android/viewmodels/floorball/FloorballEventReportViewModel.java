/*
 * Serializable floorball event report on top of the shared base. It holds IDs for the game, the
 * reporter, both teams and a social entity, plus a status ID, the latest game clock second, the
 * period count and period length. Both time fields count seconds, so a 20-minute period is 1200,
 * and the report also keeps an update time.
 */
package com.zenberel.android.viewmodels.floorball;

import com.zenberel.android.viewmodels.androidspecifics.BaseEventReport;

import java.io.Serializable;
import java.util.Date;

public class FloorballEventReportViewModel extends BaseEventReport implements Serializable {
    public long FloorballEventReportID;

    public long GameID;

    public long ReporterMemberID;

    public long HomeTeamID;
    public long AwayTeamID;
    public long SocialEntityID;

    public long FloorballERGameStatusID;
    public long LatestReportedGameClockSecond;
    public long NumberOfPeriods;
    public long PeriodLengthInSeconds;

    public Date UpdateTime;
}
