/*
 * Maps integer tooltip-anchor ids (1 to 7) to constants. GetValue scans a lazily cached array and
 * falls back to INVALID.
 */
package com.zenberel.android.enums;

public enum TooltipAnchor {
    GameScore(1),
    AttendeesList(2),
    Timeline(3),
    TimelineItem(4),
    ReportBar(5),
    ReportBarMoreMenu(6),
    ReportMenuGoalAndEventReport(7),
    INVALID(Integer.MAX_VALUE);

    private static TooltipAnchor[] sValues;
    private final int id;

    private TooltipAnchor(int value) {
        id = value;
    }

    public int getValue() {
        return id;
    }

    /**
     * The first matching id wins; for example 4 returns TimelineItem, while 0 or 8 return INVALID.
     */
    public static TooltipAnchor GetValue(int value) {
        if (sValues == null) {
            sValues = TooltipAnchor.values();
        }
        for (TooltipAnchor v : sValues) {
            if (v.getValue() == value)
                return v;
        }
        return INVALID;
    }

}
