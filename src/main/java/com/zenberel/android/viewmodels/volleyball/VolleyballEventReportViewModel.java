/*
 * Serializable state of one volleyball event report on top of BaseEventReport: IDs for report,
 * game, reporter and teams, period settings, set counts, per-set timeouts and substitutions,
 * status and line-up.
 */
package com.zenberel.android.viewmodels.volleyball;

import com.zenberel.android.models.GameLineUpFromRotation;
import com.zenberel.android.viewmodels.androidspecifics.BaseEventReport;

import java.io.Serializable;
import java.util.Date;

public class VolleyballEventReportViewModel extends BaseEventReport implements Serializable {


    public long VolleyballEventReportID;
    public long SocialEntityID;
    public Date UpdateTime;
    public long GameID;
    public long ReporterMemberID;
    public long Period;
    public long PeriodLengthInSeconds;
    public long NumberOfPeriods;
    public long HomeTeamID;
    public long AwayTeamID;
    /**
     * One boolean selects the serving side: true means the home team, false the away team.
     */
    public boolean HomeTeamIsServingTeam;
    public long HomeTeamSet;
    public long AwayTeamSet;
    /**
     * Counters for the current set only, kept apart from the set totals above; nothing in this
     * class resets them.
     */
    public long HomeTeamTimeOutsCurrentSet;
    public long AwayTeamTimeOutsCurrentSet;
    public long HomeTeamSubstitutionsCurrentSet;
    public long AwayTeamSubstitutionsCurrentSet;
    public boolean DoNotReportGoalOrPointScorers;
    public long VolleyballERGameStatusID;
    public long LatestReportedGameClockSecond;
    public GameLineUpFromRotation GameLineUpFromRotation;
    public boolean CanAddNewPlayersInErEvents;

}
