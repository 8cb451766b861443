/*
 * One football event-report entry for a team at a game-clock second, naming goal, assist, card and
 * substitution players. Each related player, type and report object sits next to its ID and is
 * marked not to be serialized, so the IDs carry the links when sending.
 */
package com.zenberel.android.models;

import com.google.gson.annotations.Expose;
import com.zenberel.android.interfaces.IEREvent;

/**
 * Represents a FootballEREvent for Zenberel.
 */
public class FootballEREvent extends BaseZenberelModel implements IEREvent {
    public long FootballEREventID;
    public long FootballEventReportID;
    @Expose(serialize = false)
    public FootballEventReport FootballEventReport;
    public long TeamID;
    /**
     * Unlike the other related objects, Team has no Expose annotation.
     */
    public Team Team;
    public long FootballEREventTypeID;
    @Expose(serialize = false)
    public FootballEREventType FootballEREventType;
    public long GoalPlayerID;
    @Expose(serialize = false)
    public Player GoalPlayer;
    public long AssistPlayerID;
    @Expose(serialize = false)
    public Player AssistPlayer;
    public long CardPlayerID;
    @Expose(serialize = false)
    public Player CardPlayer;
    public long SubInPlayerID;
    @Expose(serialize = false)
    public Player SubInPlayer;
    public long SubOutPlayerID;
    @Expose(serialize = false)
    public Player SubOutPlayer;
    public long GameClockSecond;
    public String CurrentScore;
    public boolean IsOwnGoal;
    public long SocialEntityID;
    public String EventText;
}
