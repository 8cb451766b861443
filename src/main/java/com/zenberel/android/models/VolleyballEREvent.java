/*
 * One event in a volleyball event report, holding the active set, event type, team, score type,
 * current score and sets as text, game clock second, text, a Deleted flag, substitution, point and
 * card player or staff ids, and a social entity id.
 */
package com.zenberel.android.models;

import com.zenberel.android.interfaces.IEREvent;

public class VolleyballEREvent extends BaseZenberelModel implements IEREvent {

    public long VolleyballEREventID;
    public int ActiveSet;
    public long VolleyballEventReportID;

    public long VolleyballEREventTypeID;

    public long TeamID;

    public long VolleyballScoreTypeID;

    public String CurrentScore;
    public String CurrentScoreInSets;
    public long GameClockSecond;

    public String EventText;
    public boolean Deleted;

    public long SubInPlayerID;

    public long SubOutPlayerID;

    public long PointPlayerID;

    public long CardPlayerID;

    public long CardTeamStaffID;
    public long VolleyballCardTypeID;

    public long SocialEntityID;
}
