/*
 * Serializable game event record: display texts, club and reporter names, game minute, and sport,
 * member and type ids. It also has a flag for an away team action and flags marking goals, game
 * comments, and period starts and ends.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;

public class EREventInfo implements Serializable {

    public String Text;
    public String ClubDisplayName;
    public String ReporterMemberName;
    public String ReporterMemberThumbnailUrl;
    public String GameMinute;
    public boolean IsAwayTeamAction;
    public String ShortText;
    public String CommentText;
    public String DetailsText;
    public long SportID;
    public long MemberID;
    public long TypeID;
    public boolean IsGoal;
    public boolean IsGameComment;
    public boolean IsPeriodStart;
    public boolean IsPeriodEnd;

}
