/*
 * Maps integer share-destination ids (1 to 7) to constants. GetValue scans a lazily cached array
 * and returns INVALID when no id matches.
 */
package com.zenberel.android.enums;

public enum ShareToType {
    More(1),
    Facebook(2),
    Twitter(3),
    Messenger(4),
    Clipboard(5),
    Email(6),
    SMS(7),
    INVALID(Integer.MAX_VALUE);

    private static ShareToType[] sValues;
    private final int id;

    private ShareToType(int value) {
        id = value;
    }

    public int getValue() {
        return id;
    }


    /**
     * Compares each cached constant's id with value; for example 6 returns Email and 8 returns
     * INVALID.
     */
    public static ShareToType GetValue(int value) {
        if (sValues == null) {
            sValues = ShareToType.values();
        }
        for (ShareToType v : sValues) {
            if (v.getValue() == value)
                return v;
        }
        return INVALID;
    }

}
