/*
 * Serializable per-player game entry that keeps shirt number, player ID, position ID and the
 * captain and substitute flags. It is copied from a GamePlayerForSelectList, or left at defaults
 * through the empty constructor.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;

public class GamePlayersForGame implements Serializable
{
    public int ShirtNumber;
    public long PlayerID;
    public long PlayerPositionID;
    public boolean IsTeamCaptain;
    public boolean IsSubstitute;

    /**
     * Copies five fields and drops names, photo and contact data; a null argument throws
     * NullPointerException.
     */
    public GamePlayersForGame(GamePlayerForSelectList gamePlayerForSelectList)
    {
        this.ShirtNumber = gamePlayerForSelectList.ShirtNumber;
        this.PlayerID = gamePlayerForSelectList.PlayerID;
        this.PlayerPositionID = gamePlayerForSelectList.PlayerPositionID;
        this.IsTeamCaptain = gamePlayerForSelectList.IsTeamCaptain;
        this.IsSubstitute = gamePlayerForSelectList.IsSubstitute;
    }

    public GamePlayersForGame()
    {

    }
}
