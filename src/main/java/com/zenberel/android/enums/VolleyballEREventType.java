/*
 * Maps integer volleyball event ids to constants. Ids 1 to 8 cover game events and 98 to 102 cover
 * the rest. GetValue scans a cached array and returns INVALID on a miss.
 */
package com.zenberel.android.enums;

public enum VolleyballEREventType {
    Point(1),
    Substitution(2),
    Card(3),
    PeriodStart(4),
    PeriodEnd(5),
    TimeOut(6),
    FinalWhistle(7),
    Comment(8),
    Undo(98),
    RotationBack(99),
    Rotation(100),
    SwitchServe(101),
    SwitchSides(102),
    /**
     * The ids jump from 8 to 98, so any value from 9 to 97 resolves to INVALID.
     */
    INVALID(Integer.MAX_VALUE);

    private static VolleyballEREventType[] sValues;
    private final int id;

    private VolleyballEREventType(int value) {
        id = value;
    }

    public int getValue() {
        return id;
    }

    /**
     * Scans by id; for example 100 returns Rotation and 9 returns INVALID.
     */
    public static VolleyballEREventType GetValue(int value) {
        if (sValues == null) {
            sValues = VolleyballEREventType.values();
        }
        for (VolleyballEREventType v : sValues) {
            if (v.getValue() == value)
                return v;
        }
        return INVALID;
    }
}
