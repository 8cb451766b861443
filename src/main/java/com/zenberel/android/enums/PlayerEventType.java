/*
 * Maps integer player-event ids (1 to 9) to constants. GetValue scans a lazily cached constant
 * array and falls back to INVALID.
 */
package com.zenberel.android.enums;

public enum PlayerEventType {
    GoalPlayer(1),
    Assist1Player(2),
    Assist2Player(3),
    SubInPlayer(4),
    SubOutPlayer(5),
    PenaltyPlayer(6),
    PointPlayer(7),
    CardPlayer(8),
    CardTeamStaff(9),
    /**
     * INVALID holds Integer.MAX_VALUE, so GetValue(Integer.MAX_VALUE) returns INVALID through a
     * normal match.
     */
    INVALID(Integer.MAX_VALUE);

    private static PlayerEventType[] sValues;
    private final int id;

    private PlayerEventType(int value) {
        id = value;
    }

    public int getValue() {
        return id;
    }

    /**
     * The first id match wins; for example 8 returns CardPlayer and 0 returns INVALID.
     */
    public static PlayerEventType GetValue(int value) {
        if (sValues == null) {
            sValues = PlayerEventType.values();
        }
        for (PlayerEventType v : sValues) {
            if (v.getValue() == value)
                return v;
        }
        return INVALID;
    }
}
