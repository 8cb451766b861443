/*
 * Maps integer team-role ids to constants. GetValue scans a lazily cached constant array and
 * returns INVALID when nothing matches.
 */
package com.zenberel.android.enums;

public enum MemberTeamRole {
    TeamStaff(1),
    Player(2),
    Family(3),
    Friend(4),
    /**
     * No constant uses id 5, so GetValue(5) returns INVALID.
     */
    Follower(6),
    PlayerGuardian(7),
    INVALID(Integer.MAX_VALUE);

    private static MemberTeamRole[] sValues;
    private final int id;

    private MemberTeamRole(int value) {
        id = value;
    }

    public int getValue() {
        return id;
    }

    /**
     * The first constant whose id equals value wins; for example 7 gives PlayerGuardian.
     */
    public static MemberTeamRole GetValue(int value) {
        if (sValues == null) {
            sValues = MemberTeamRole.values();
        }
        for (MemberTeamRole v : sValues) {
            if (v.getValue() == value)
                return v;
        }
        return INVALID;
    }
}
