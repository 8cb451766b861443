/*
 * Staff-membership status with integer ids, where Accepted is 0. It has a getter but no lookup by
 * id.
 */
package com.zenberel.android.enums;

public enum TeamStaffStatus {
    Accepted(0),
    Requested(1),
    Dismissed(2),
    INVALID(Integer.MAX_VALUE);

    private static TeamStaffStatus[] sValues;
    private final int id;

    private TeamStaffStatus(int value) {
        id = value;
    }

    /**
     * Returns the constructor's id; for example Requested returns 1.
     */
    public int getValue() {
        return id;
    }

}
