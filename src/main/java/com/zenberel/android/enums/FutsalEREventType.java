/*
 * Numbers futsal event-report entry types. Incidents such as goals, cards and substitutions take
 * ids 1 to 8, and phase markers follow. The third-half pair takes ids 17 and 18 and the
 * fourth-half pair 19 and 20, both above FinalWhistle's 16.
 */
package com.zenberel.android.enums;

public enum FutsalEREventType {
    Goal(1),
    Corner(2),
    Chance(3),
    Substitution(4),
    PenaltyKick(5),
    YellowCard(6),
    RedCard(7),
    Comment(8),
    KickOff(9),
    EndOfFirstHalf(10),
    StartSecondHalf(11),
    EndOfSecondHalf(12),
    StartOvertime(13),
    EndOvertime(14),
    StartPenalties(15),
    FinalWhistle(16),
    StartThirdHalf(17),
    EndOfThirdHalf(18),
    FourthHalfStart(19),
    FourthHalfEnd(20),
    INVALID(Integer.MAX_VALUE);

    private static FutsalEREventType[] sValues;
    private final int id;

    FutsalEREventType(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }

    /**
     * Linear scan over the cached values(). For example, 19 returns FourthHalfStart and 21 returns
     * INVALID.
     */
    public static FutsalEREventType GetValue(int value) {
        if (sValues == null) {
            sValues = values();
        }

        for(FutsalEREventType v: sValues){
            if(v.getValue() == value){
                return v;
            }
        }
        return INVALID;
    }
}
