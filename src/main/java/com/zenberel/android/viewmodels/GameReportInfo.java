/*
 * Serializable game report: title, text, and the author's name, thumbnail and team connection.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;

public class GameReportInfo implements Serializable
{
    public String Title;
    public String Text;
    public String MemberName;
    public String MemberThumbnailUrl;
    public String MemberTeamConnection;
}
