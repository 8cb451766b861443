/*
 * Serializable base for event reports: home and away scores as longs, plus the reporter's name,
 * team connection and thumbnail URL.
 */
package com.zenberel.android.viewmodels.androidspecifics;

import java.io.Serializable;

public class BaseEventReport implements Serializable {

    public long HomeTeamScore;

    public long AwayTeamScore;

    public String ReporterName;

    public String ReporterTeamConnection;

    public String ReporterThumbnailURL;

}
