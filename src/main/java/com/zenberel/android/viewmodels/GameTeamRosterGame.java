/*
 * Pairs a game's header with the ID of a team roster for that game.
 */
package com.zenberel.android.viewmodels;

public class GameTeamRosterGame
{
    public GameHeaderInfo GameHeaderInfo;
    public long GameTeamRosterID;

}
