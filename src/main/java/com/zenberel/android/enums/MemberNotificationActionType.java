/*
 * Long ids for the actions behind a member notification, such as staff, player and follower
 * requests and their acceptance, likes, comments and interview events. Id 11 is not used, and
 * getValue is private, so conversion only runs from id to constant.
 */
package com.zenberel.android.enums;

public enum MemberNotificationActionType {
    TeamStaffAdded(1),
    InterviewAdded(2),
    TeamStaffRequest(3),
    PlayerRequest(4),
    TeamStaffRequestAccept(5),
    PlayerRequestAccept(6),
    FollowerRequest(7),
    FollowerRequestAccept(8),
    Like(9),
    Comment(10),
    InterviewPublished(12),
    InterviewRequest(13),
    INVALID(Long.MAX_VALUE);

    private static MemberNotificationActionType[] sValues;
    private final long id;

    MemberNotificationActionType(long id) {
        this.id = id;
    }

    private long getValue() {
        return id;
    }

    /**
     * Caches values() once and scans it. For example, 12 returns InterviewPublished, while 11 or
     * any other unmatched id returns INVALID.
     */
    public static MemberNotificationActionType GetValue(long value) {
        if(sValues == null){
            sValues = values();
        }

        for(MemberNotificationActionType m: sValues){
            if(m.getValue() == value){
                return m;
            }
        }
        return INVALID;
    }
}
