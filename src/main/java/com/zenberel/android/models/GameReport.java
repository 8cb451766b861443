/*
 * A titled text report on a game by a member, with game and reporter each held as an ID and an
 * object.
 */
package com.zenberel.android.models;

public class GameReport extends BaseZenberelModel {
    public long GameReportID;
    public long GameID;
    public Game Game;
    public long ReporterMemberID;
    public Member ReporterMember;
    public String Title;
    public String Text;
}
