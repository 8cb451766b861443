/*
 * Running totals for one floorball game's event report: scores, penalties and chances for each
 * side, plus period setup, status and reporter.
 */
package com.zenberel.android.models;

import com.google.gson.annotations.Expose;
import com.zenberel.android.interfaces.IEventReport;

import java.io.Serializable;

/**
 * Represents an FloorballEventReport for Zenberel
 */
public class FloorballEventReport extends BaseZenberelModel implements IEventReport, Serializable {
    public long FloorballEventReportID;
    public long GameID;
    /**
     * The game, status and reporter objects are marked not to be serialized; the ID fields carry
     * those links.
     */
    @Expose(serialize = false)
    public Game Game;
    public long HomeTeamScore;
    public long AwayTeamScore;
    public long HomeTeamPenalties;
    public long AwayTeamPenalties;
    public long HomeTeamChances;
    public long AwayTeamChances;
    /**
     * Length of one period in seconds; for example, a value of 1200 with NumberOfPeriods 3 gives
     * 3600 seconds of play.
     */
    public long PeriodLengthInSeconds;
    public long NumberOfPeriods;
    public long FloorballERGameStatusID;
    @Expose(serialize = false)
    public FloorballERGameStatus FloorballERGameStatus;
    public long LatestReportedGameClockSecond;
    public long ReporterMemberID;
    @Expose(serialize = false)
    public Member ReporterMember;
}
