/*
 * Long ids for a game's attention notices: event reporting forbidden and fair-play card enabled.
 * GetValue returns the matching constant through a cached linear scan, or INVALID for any other id
 * such as 0 or 3.
 */
package com.zenberel.android.enums;

public enum GameAttentionType {
    EventReportingForbidden(1),
    FairPlayCardEnabled(2),
    INVALID(Long.MAX_VALUE);

    private static GameAttentionType[] sValues;
    private final long id;

    GameAttentionType(long id) {
        this.id = id;
    }

    public long getValue() {
        return id;
    }

    public static GameAttentionType GetValue(long value) {
        if (sValues == null) {
            sValues = GameAttentionType.values();
        }

        for (GameAttentionType v : sValues) {

            if (v.getValue() == value) {
                return v;
            }
        }
        return GameAttentionType.INVALID;
    }
}
