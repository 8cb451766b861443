/*
 * Serializable content report, identified by its own ID, a game ID and a content type ID, with a
 * reason text and a ReportType.
 */
package com.zenberel.android.viewmodels;

import com.zenberel.android.enums.ReportType;

import java.io.Serializable;

public class ReportContent implements Serializable {
    public long ReportContentID;
    public long ReportContentGameID;
    public long ReportContentTypeID;
    public String ReportContentReason;
    public ReportType ReportTypeID;
}
