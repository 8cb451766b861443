/*
 * Running totals for one futsal game's event report: score, cards, substitutions, corners, penalty
 * kicks and chances for each side. It also holds period setup, status, reporter and the list of
 * events.
 */
package com.zenberel.android.models;

import com.google.gson.annotations.Expose;
import com.zenberel.android.interfaces.IEventReport;

import java.io.Serializable;
import java.util.List;

/**
 * Represents a FutsalEventReport for Zenberel.
 */
public class FutsalEventReport extends BaseZenberelModel implements IEventReport, Serializable {
    public long FutsalEventReportID;
    public long GameID;
    /**
     * The game, status, reporter and event list are marked not to be serialized; the ID fields
     * carry those links.
     */
    @Expose(serialize = false)
    public Game Game;
    public long HomeTeamScore;
    public long AwayTeamScore;
    public long HomeTeamYellowCards;
    public long AwayTeamYellowCards;
    public long HomeTeamRedCards;
    public long AwayTeamRedCards;
    public long HomeTeamSubstitutions;
    public long AwayTeamSubstitutions;
    public long HomeTeamCorners;
    public long AwayTeamCorners;
    public long HomeTeamPenaltyKicks;
    public long AwayTeamPenaltyKicks;
    public long HomeTeamChances;
    public long AwayTeamChances;
    public long PeriodLengthInSeconds;
    public long NumberOfPeriods;
    public long FutsalERGameStatusID;
    @Expose(serialize = false)
    public FutsalERGameStatus FutsalERGameStatus;
    public long LatestReportedGameClockSecond;
    public long ReporterMemberID;
    @Expose(serialize = false)
    public Member ReporterMember;
    /**
     * Holds FutsalEREvent entries, each of which points back to its report through
     * FutsalEventReportID.
     */
    @Expose(serialize = false)
    public List<FutsalEREvent> FutsalEREvents;
}
