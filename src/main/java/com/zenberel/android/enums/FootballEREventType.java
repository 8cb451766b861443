/*
 * Numbers football event-report entry types. Match incidents such as goals, cards and
 * substitutions take ids 1 to 8, and phase markers follow. The third-half start and end pair takes
 * ids 17 and 18, above FinalWhistle's 16.
 */
package com.zenberel.android.enums;

public enum FootballEREventType {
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
    INVALID(Integer.MAX_VALUE);

    private static FootballEREventType[] sValues;
    private final int id;

    FootballEREventType(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }

    /**
     * Linear scan over the cached values(). For example, 17 returns StartThirdHalf and an unknown
     * id returns INVALID.
     */
    public static FootballEREventType GetValue(int value) {
        if (sValues == null) {
            sValues = values();
        }

        for(FootballEREventType v: sValues){
            if(v.getValue() == value){
                return v;
            }
        }
        return INVALID;
    }
}
