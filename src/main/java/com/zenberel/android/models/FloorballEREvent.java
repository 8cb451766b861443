/*
 * One floorball event-report entry for a team at a given game-clock second, naming goal,
 * first-assist, second-assist and penalty players and a penalty type. Each related object has a
 * matching ID field. Every object field carries Expose(serialize = false), so only the IDs are
 * meant to be written out.
 */
package com.zenberel.android.models;

import com.google.gson.annotations.Expose;
import com.zenberel.android.interfaces.IEREvent;

/**
 * Represents a FloorballEREvent for Zenberel.
 */
public class FloorballEREvent extends BaseZenberelModel implements IEREvent {
    public long FloorballEREventID;
    public long FloorballEventReportID;
    @Expose(serialize = false)
    public FloorballEventReport FloorballEventReport;
    public long TeamID;
    @Expose(serialize = false)
    public Team Team;
    public long FloorballEREventTypeID;
    @Expose(serialize = false)
    public FloorballEREventType FloorballEREventType;
    public long GoalPlayerID;
    @Expose(serialize = false)
    public Player GoalPlayer;
    public long Assist1PlayerID;
    @Expose(serialize = false)
    public Player Assist1Player;
    public long Assist2PlayerID;
    @Expose(serialize = false)
    public Player Assist2Player;
    public long FloorballPenaltyTypeID;
    @Expose(serialize = false)
    public FloorballPenaltyType FloorballPenaltyType;
    public long PenaltyPlayerID;
    @Expose(serialize = false)
    public Player PenaltyPlayer;
    /**
     * Clock time of the event in seconds; for example, 125 means 2:05.
     */
    public long GameClockSecond;
    public String CurrentScore;
    public boolean IsOwnGoal;
    public long SocialEntityID;
    public String EventText;
}
