/*
 * Three kinds of reportable item, each with a fixed integer id, plus INVALID at Integer.MAX_VALUE.
 * No accessor is declared here.
 */
package com.zenberel.android.enums;

import java.io.Serializable;

public enum ReportType implements Serializable {
    SocialEntityComment(1),
    TimelineItem(2),
    TeamFeedItem(3),
    INVALID(Integer.MAX_VALUE);

    private static ReportType[] sValues;
    private final int id;

    private ReportType(int value) {
        id = value;
    }
}
