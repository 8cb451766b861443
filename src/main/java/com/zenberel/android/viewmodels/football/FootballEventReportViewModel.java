/*
 * Football event report on top of the shared base. It holds IDs for the game, the reporter, both
 * teams and a social entity, plus a status ID, the latest game clock second, the period count, the
 * period length in seconds and an update time.
 */
package com.zenberel.android.viewmodels.football;

import com.zenberel.android.viewmodels.androidspecifics.BaseEventReport;

import java.util.Date;

public class FootballEventReportViewModel extends BaseEventReport {
	public long FootballEventReportID;

	public long GameID;

	public long ReporterMemberID;

	public long HomeTeamID;
	public long AwayTeamID;
	public long SocialEntityID;

	public long FootballERGameStatusID;
	public long LatestReportedGameClockSecond;
	public long NumberOfPeriods;
	public long PeriodLengthInSeconds;

	public Date UpdateTime;

}
