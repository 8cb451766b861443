/*
 * Numbers each floorball event-report entry type, from goals and penalties to period boundaries
 * and the final whistle. INVALID is the fallback for unknown ids.
 */
package com.zenberel.android.enums;

public enum FloorballEREventType {
    Goal(1),
    Penalty(2),
    Chance(3),
    Comment(4),
    FirstPeriodStart(5),
    FirstPeriodEnd(6),
    SecondPeriodStart(7),
    SecondPeriodEnd(8),
    ThirdPeriodStart(9),
    ThirdPeriodEnd(10),
    OvertimeStart(11),
    OvertimeEnd(12),
    PenaltiesStart(13),
    FinalWhistle(14),
    INVALID(Integer.MAX_VALUE);

    private static FloorballEREventType[] sValues;
    private final int id;

    FloorballEREventType(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }

    /**
     * Caches values() on the first call so later lookups skip the array clone, then scans
     * linearly. For example, 7 gives SecondPeriodStart and 0 gives INVALID.
     */
    public static FloorballEREventType GetValue(int value) {
        if (sValues == null) {
            sValues = values();
        }

        for(FloorballEREventType v: sValues){
            if(v.getValue() == value){
                return v;
            }
        }
        return INVALID;
    }
}
