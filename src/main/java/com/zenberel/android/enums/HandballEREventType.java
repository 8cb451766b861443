/*
 * Numbers handball event-report entry types. Incidents such as goals, cards, free throws and
 * time-outs take ids 1 to 10, and half, overtime and penalty markers up to FinalWhistle take 11 to
 * 18.
 */
package com.zenberel.android.enums;

public enum HandballEREventType {
    Goal(1),
    Penalty(2),
    Chance(3),
    Comment(4),
    YellowCard(5),
    RedCard(6),
    PenaltyShot(7),
    FreeThrow(8),
    Substitution(9),
    TimeOut(10),
    FirstHalfStart(11),
    FirstHalfEnd(12),
    SecondHalfStart(13),
    SecondHalfEnd(14),
    OvertimeStart(15),
    OvertimeEnd(16),
    PenaltiesStart(17),
    FinalWhistle(18),
    INVALID(Integer.MAX_VALUE);

    private static HandballEREventType[] sValues;
    private final int id;

    HandballEREventType(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }

    /**
     * Caches values() on first use and scans linearly. For example, 10 returns TimeOut and 19
     * returns INVALID.
     */
    public static HandballEREventType GetValue(int value) {
        if (sValues == null) {
            sValues = values();
        }

        for(HandballEREventType v: sValues){
            if(v.getValue() == value){
                return v;
            }
        }
        return INVALID;
    }
}
