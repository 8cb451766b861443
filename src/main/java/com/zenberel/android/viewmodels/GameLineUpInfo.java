/*
 * Serializable record of one team's saved line-up for a game, with its creator and insert time. It
 * holds the players twice: as a flat GameLineUpPlayers list and grouped into GameLineUpLines.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GameLineUpInfo implements Serializable
{
    public long GameLineUpID;
    public long TeamID;
    public long SportID;
    public Date InsertTime;
    public String TeamName;
    public String Title;
    public String Creator;
    public String ClubName;
    public String ThumbnailURL;

    public List<GameLineUpPlayerForSelectList> GameLineUpPlayers;
    public ArrayList<GameLineUpLineForSelectList> GameLineUpLines;
    public SocialEntityInfo SocialEntityInfo;
}
