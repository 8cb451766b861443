/*
 * Maps each club page kind to a fixed integer id read through getValue. INVALID carries
 * Integer.MAX_VALUE, so it cannot clash with the real ids 0 to 7.
 */
package com.zenberel.android.enums;

public enum ClubLinkType {
    StartPage(0),
    MagazinePage(1),
    TeamsPage(2),
    FixturesPage(3),
    LatestFromTheTeams(4),
    PicPage(5),
    VidPage(6),
    InfoPage(7),
    INVALID(Integer.MAX_VALUE);

    private static ClubLinkType[] sValues;
    private final int id;

    ClubLinkType(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }

}
