/*
 * Summary of one ice hockey game's event report: the game, the reporting member, the report's own
 * status, the period setup and running totals for score, chances and penalties per side. Nested
 * Game, Member and status objects are read but left out of serialized output. It implements
 * IEventReport and Serializable.
 */
package com.zenberel.android.models;

import com.google.gson.annotations.Expose;
import com.zenberel.android.interfaces.IEventReport;

import java.io.Serializable;

public class IceHockeyEventReport extends BaseZenberelModel implements IEventReport, Serializable {
    public long IceHockeyEventReportID;
    public long GameID;
    @Expose(serialize = false)
    public Game Game;
    public long ReporterMemberID;
    @Expose(serialize = false)
    public Member ReporterMember;
    public long IceHockeyERGameStatusID;
    @Expose(serialize = false)
    public IceHockeyERGameStatus IceHockeyERGameStatus;
    public long NumberOfPeriods;
    public long PeriodLengthInSeconds;
    public long LatestReportedGameClockSecond;
    public long HomeTeamScore;
    public long AwayTeamScore;
    public long HomeTeamChances;
    public long AwayTeamChances;
    public long HomeTeamPenalties;
    public long AwayTeamPenalties;
}
