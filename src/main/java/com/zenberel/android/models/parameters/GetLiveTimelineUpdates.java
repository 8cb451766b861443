/*
 * Immutable request holding a game id, a member id and the first and last timeline item insert
 * times.
 */
package com.zenberel.android.models.parameters;

import java.util.Date;

public class GetLiveTimelineUpdates {

    private final long GameID;
    private final long MemberID;
    private final Date LastTimelineItemInsertTime;
    private final Date FirstTimelineItemInsertTime;

    /**
     * All four values are fixed here, and no accessor is declared, so the object cannot change
     * after construction.
     */
    public GetLiveTimelineUpdates(long GameID, long memberID,
                                  Date lastTimelineItemInsertTime, Date firstTimelineItemInsertTime) {
        this.GameID = GameID;
        MemberID = memberID;
        LastTimelineItemInsertTime = lastTimelineItemInsertTime;
        FirstTimelineItemInsertTime = firstTimelineItemInsertTime;
    }
}
