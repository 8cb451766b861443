/*
 * Running state of a volleyball event report: reporter, game status, points, sets, cards, serving
 * side, last reported clock second, period and whether events may name players, all tied to one
 * game.
 */
package com.zenberel.android.models;

import com.zenberel.android.interfaces.IEventReport;

import java.io.Serializable;

public class VolleyballEventReport extends BaseZenberelModel implements IEventReport, Serializable {

    public long VolleyballEventReportID;

    public long ReporterMemberID;

    public long VolleyballERGameStatusID;

    public long HomeTeamScore;
    public long AwayTeamScore;

    public long HomeTeamSet; //Number of set won
    public long AwayTeamSet;

    public long AwayTeamCards;
    public long HomeTeamCards;

    public boolean HomeTeamIsServingTeam;

    public long LatestReportedGameClockSecond;

    public int Period;
    public boolean CanSelectPlayersInErEvents;

    public long GameID;
}
