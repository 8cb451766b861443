/*
 * Player status with integer ids, where Accepted is 0. Only the forward getter exists, with no
 * lookup by id.
 */
package com.zenberel.android.enums;

public enum PlayerStatus {
    Accepted(0),
    Requested(1),
    Dismissed(2),
    INVALID(Integer.MAX_VALUE);

    private static PlayerStatus[] sValues;
    private final int id;

    private PlayerStatus(int value) {
        id = value;
    }

    /**
     * Returns the id given to the constructor; for example Dismissed returns 2.
     */
    public int getValue() {
        return id;
    }

}
