/*
 * Numbers the kinds of item a live game timeline can hold, such as event-report entries, media,
 * team actions, period markers, interviews, live streams, line-ups and rosters. GetValue turns a
 * stored id back into a constant, and INVALID covers ids outside 1 to 20.
 */
package com.zenberel.android.enums;

public enum LiveTimelineItemType {
    EREvent(1),
    Pics(2),
    Attendee(3),
    DiscussionPost(4),
    Videos(5),
    GameReport(6),
    HomeTeamAction(7),
    AwayTeamAction(8),
    PeriodStart(9),
    PeriodEnd(10),
    GameAttentionInfoItem(11),
    FairPlayCard(12),
    Interview(13),
    LiveStream(14),
    GameLineUp(15),
    BeforeGameInterview(16),
    InterviewRequest(17),
    GameLineupRequest(18),
    TestGameRequest(19),
    GameRoster(20),
    INVALID(Integer.MAX_VALUE);

    private static LiveTimelineItemType[] sValues;
    private final int id;

    LiveTimelineItemType(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }

    /**
     * Caches values() on the first call and scans linearly. For example, 14 returns LiveStream and
     * 21 returns INVALID.
     */
    public static LiveTimelineItemType GetValue(int value){
        if(sValues == null){
            sValues = values();
        }

        for(LiveTimelineItemType v: sValues){
            if(v.getValue() == value){
                return v;
            }
        }
        return INVALID;
    }


}
