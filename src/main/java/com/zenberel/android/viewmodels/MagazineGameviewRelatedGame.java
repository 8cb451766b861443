/*
 * Flat record for a related game, holding both teams' names and scores, each team's score and name
 * already joined into one string, the game time, sport and status IDs, and arena, league and
 * referee names.
 */
package com.zenberel.android.viewmodels;

import java.util.Date;

public class MagazineGameviewRelatedGame {
    public long GameID;
    public String HomeTeamFullName;
    public String AwayTeamFullName;
    public long HomeTeamScore;
    public long AwayTeamScore;
    /**
     * These joined strings are stored beside the separate score and name fields, and nothing here
     * keeps the two in step.
     */
    public String HomeTeamScoreAndName;
    public String AwayTeamScoreAndName;
    public Date GameTime;
    public long SportID;
    public long GameStatusID;
    public String ArenaName;
    public String LeagueName;
    public String RefereeName;
}
