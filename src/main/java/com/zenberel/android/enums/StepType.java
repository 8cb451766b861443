/*
 * Maps integer step ids (1 to 7) to constants. GetValue scans a lazily cached copy of values() and
 * returns INVALID when nothing matches.
 */
package com.zenberel.android.enums;

public enum StepType {
    InsertTimelineItem(1),
    ShowTooltip(2),
    ScrollToTimelineItem(3),
    ScrollToTop(4),
    ToggleReportMenu(5),
    UpdateGameScore(6),
    ScrollLineUp(7),
    INVALID(Integer.MAX_VALUE);

    /**
     * Left null until GetValue first runs.
     */
    private static StepType[] sValues;
    private final int id;

    private StepType(int value) {
        id = value;
    }

    public int getValue() {
        return id;
    }

    /**
     * Compares each id in turn; for example 5 returns ToggleReportMenu and 8 returns INVALID.
     */
    public static StepType GetValue(int value) {
        if (sValues == null) {
            sValues = StepType.values();
        }
        for (StepType v : sValues) {
            if (v.getValue() == value)
                return v;
        }
        return INVALID;
    }

}
