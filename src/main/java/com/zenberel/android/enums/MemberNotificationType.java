/*
 * Maps numeric member-notification ids (1 to 11) to constants, with INVALID as the fallback.
 * GetValue finds a constant by scanning a cached copy of values() and comparing each stored id.
 * The id getter is private, so GetValue is the only public way to use the ids.
 */
package com.zenberel.android.enums;

public enum MemberNotificationType {
    Game(1L),
    Team(2L),
    CupClassTeam(3L),
    Picture(4L),
    Video(5L),
    DiscussionPost(6L),
    Interview(7L),
    TeamStaff(8L),
    Players(9L),
    Followers(10L),
    LiveStream(11L),
    INVALID(Long.MAX_VALUE);

    /**
     * Filled on the first GetValue call, so values() copies the constants only once.
     */
    private static MemberNotificationType[] sValues;
    private final long id;

    private MemberNotificationType(long value) {
        id = value;
    }

    private long getValue() {
        return id;
    }

    /**
     * Linear scan by id; for example 5 returns Video, while 0 or 12 scan every entry and return
     * INVALID.
     */
    public static MemberNotificationType GetValue(long value) {
        if (sValues == null) {
            sValues = MemberNotificationType.values();
        }
        for (MemberNotificationType v : sValues) {
            if (v.getValue() == value)
                return v;
        }
        return INVALID;
    }

}
