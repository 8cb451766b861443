/*
 * One reported event in an ice hockey game, tied to its event report, team and event type, with
 * optional goal scorer, two assist players, penalty player and penalty type. Each relation is an
 * ID plus a nested object that serialize = false keeps out of written output. It also carries the
 * score as text, the game clock, a Deleted flag, free event text and social entity IDs, and
 * implements IEREvent.
 */
package com.zenberel.android.models;

import com.google.gson.annotations.Expose;
import com.zenberel.android.interfaces.IEREvent;

public class IceHockeyEREvent extends BaseZenberelModel implements IEREvent {
    public long IceHockeyEREventID;
    public long IceHockeyEventReportID;
    public long TeamID;
    @Expose(serialize = false)
    public Team Team;
    public long IceHockeyEREventTypeID;
    @Expose(serialize = false)
    public IceHockeyEREventType IceHockeyEREventType;
    public long GoalPlayerID;
    @Expose(serialize = false)
    public Player GoalPlayer;
    public long Assist1PlayerID;
    @Expose(serialize = false)
    public Player Assist1Player;
    public long Assist2PlayerID;
    @Expose(serialize = false)
    public Player Assist2Player;
    public boolean IsOwnGoal;
    public long IceHockeyPenaltyTypeID;
    @Expose(serialize = false)
    public IceHockeyPenaltyType IceHockeyPenaltyType;
    public long PenaltyPlayerID;
    @Expose(serialize = false)
    public Player PenaltyPlayer;
    public String CurrentScore;
    public long GameClockSecond;
    public boolean Deleted;
    public String EventText;
    public long SocialEntityID;
    public long SocialEntityPictureEntityID;
    @Expose(serialize = false)
    public IceHockeyEventReport IceHockeyEventReport;
}
