/*
 * One team's line-up for a game, linking game, team, formation and social entity by ID next to
 * their full objects, with flags for starting line-up, hidden until game start and locked, plus a
 * line count.
 */
package com.zenberel.android.models;

import com.zenberel.android.viewmodels.SocialEntityInfo;

public class GameLineUp {

    public long GameLineUpID;
    public long GameID;
    public Game Game;
    public long TeamID;
    public Team Team;
    public long GameLineUpFormationID;
    public GameLineUpFormation GameLineUpFormation;
    public long SocialEntityID;
    public long SocialEntityPictureEntityID;
    public SocialEntityInfo SocialEntityInfo;
    public boolean IsStartLineUp;
    public boolean InvisibleUntilGameStart;
    public int NumberOfLines;
    public boolean LineUpIsLocked;
}
