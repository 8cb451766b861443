/*
 * Sports and media kinds that can be shared, each with a long id from 1 to 12. GetValue turns an
 * id into a constant, falling back to INVALID, and getStringName turns a constant back into a
 * display string. These two methods handle ids and names independently of each other.
 */
package com.zenberel.android.enums;

public enum ShareType {
    Football(1L),
    Floorball(2L),
    Icehockey(3L),
    Handball(4L),
    Volleyball(5L),
    Futsal(6L),
    Picture(7L),
    Video(8L),
    FairPlayCard(9L),
    Lineup(10L),
    Interview(11L),
    Roster(12L),
    INVALID(Long.MAX_VALUE);

    /**
     * Filled on the first GetValue call so that values() is copied only once.
     */
    private static ShareType[] sValues;
    private final long id;

    private ShareType(long value) {
        id = value;
    }

    public long getValue() {
        return id;
    }

    /**
     * Linear scan by id; for example 10 returns Lineup and 13 returns INVALID.
     */
    public static ShareType GetValue(long value) {
        if (sValues == null) {
            sValues = ShareType.values();
        }
        for (ShareType v : sValues) {
            if (v.getValue() == value)
                return v;
        }
        return INVALID;
    }

    /**
     * Each listed case returns text equal to that constant's name(). Any constant that reaches
     * default gets an empty string. A null argument throws NullPointerException when the switch
     * runs.
     */
    public static String getStringName(ShareType shareType) {
        switch (shareType) {
            case Football:
                return "Football";
            case Floorball:
                return "Floorball";
            case Icehockey:
                return "Icehockey";
            case Handball:
                return "Handball";
            case Volleyball:
                return "Volleyball";
            case Futsal:
                return "Futsal";
            case Picture:
                return "Picture";
            case Video:
                return "Video";
            case FairPlayCard:
                return "FairPlayCard";
            case Lineup:
                return "Lineup";
            case Interview:
                return "Interview";
            case INVALID:
                return "INVALID";
            default:
                return "";
        }
    }


}
