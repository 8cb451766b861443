/*
 * Kinds of start-page response blocks with integer ids 1 to 5, plus INVALID. No accessor is
 * declared here.
 */
package com.zenberel.android.enums;

public enum StartPageResponseType {
    TopPicture(1),
    FourPicture(2),
    TopVideo(3),
    FourVideo(4),
    MostLiked(5),
    INVALID(Integer.MAX_VALUE);

    private static StartPageResponseType[] sValues;
    private final int id;

    private StartPageResponseType(int value) {
        id = value;
    }
}
