/*
 * Numbers ice hockey event-report entry types. Id 3 is not used, and periods, overtime and
 * penalties follow from 5 to the final whistle at 14.
 */
package com.zenberel.android.enums;

public enum IceHockeyEREventType {
    Goal(1),
    Penalty(2),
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

    private static IceHockeyEREventType[] sValues;
    private final int id;

    IceHockeyEREventType(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }

    /**
     * Caches values() once and scans it. Because no constant holds 3, GetValue(3) returns INVALID,
     * as does any other unmatched id.
     */
    public static IceHockeyEREventType GetValue(int value) {
        if (sValues == null) {
            sValues = values();
        }

        for(IceHockeyEREventType v: sValues){
            if(v.getValue() == value){
                return v;
            }
        }
        return INVALID;
    }
}
