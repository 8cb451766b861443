/*
 * Maps integer sport ids (1 to 6) to constants. GetValue scans a lazily cached array and falls
 * back to INVALID.
 */
package com.zenberel.android.enums;

public enum Sport {
    Football(1),
    Floorball(2),
    Icehockey(3),
    Handball(4),
    Volleyball(5),
    Futsal(6),
    INVALID(Integer.MAX_VALUE);

    private static Sport[] sValues;
    private final int id;

    private Sport(int value) {
        id = value;
    }

    public int getValue() {
        return id;
    }

    /**
     * The first matching id wins; for example 3 returns Icehockey and 7 returns INVALID.
     */
    public static Sport GetValue(int value) {
        if (sValues == null) {
            sValues = Sport.values();
        }
        for (Sport v : sValues) {
            if (v.getValue() == value)
                return v;
        }
        return INVALID;
    }

}
