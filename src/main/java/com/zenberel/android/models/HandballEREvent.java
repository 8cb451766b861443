/*
 * One reported event in a handball game, tied to its event report, team and event type, with
 * optional goal, assist, card and penalty players and a penalty type. Each relation is an ID plus
 * a nested object that serialize = false keeps out of written output, so only IDs are sent back.
 * The event also records the game clock, the score as text and free event text, and implements
 * IEREvent.
 */
package com.zenberel.android.models;

import com.google.gson.annotations.Expose;
import com.zenberel.android.interfaces.IEREvent;

public class HandballEREvent extends BaseZenberelModel implements IEREvent {
    public long HandballEREventID;
    public String CurrentScore;
    public long HandballEventReportID;
    @Expose(serialize = false)
    public HandballEventReport HandballEventReport;
    public long TeamID;
    @Expose(serialize = false)
    public Team Team;
    public long HandballEREventTypeID;
    @Expose(serialize = false)
    public HandballEREventType HandballEREventType;
    public long GoalPlayerID;
    @Expose(serialize = false)
    public Player GoalPlayer;
    public long AssistPlayerID;
    @Expose(serialize = false)
    public Player AssistPlayer;
    public long CardPlayerID;
    @Expose(serialize = false)
    public Player CardPlayer;
    public boolean IsOwnGoal;
    public long HandballPenaltyTypeID;
    @Expose(serialize = false)
    public HandballPenaltyType HandballPenaltyType;
    public long PenaltyPlayerID;
    @Expose(serialize = false)
    public Player PenaltyPlayer;
    public long SocialEntityID;
    public long GameClockSecond;
    public String EventText;
}
