/*
 * Data holder linking a game team roster id to a list of game players for that game.
 */
package com.zenberel.android.models.parameters;

import com.zenberel.android.viewmodels.GamePlayersForGame;

import java.util.ArrayList;
import java.util.List;

public class ConnectGamePlayerToGameParameters {

    public long GameTeamRosterID;
    public List<GamePlayersForGame> GamePlayersForGame;

    /**
     * The no-argument constructor leaves the player list null until a caller assigns one.
     */
    public ConnectGamePlayerToGameParameters() {

    }

    /**
     * Starts the player list empty, so callers can add players without a null check.
     */
    public ConnectGamePlayerToGameParameters(long GameTeamRosterID) {
        this.GameTeamRosterID = GameTeamRosterID;
        GamePlayersForGame = new ArrayList<>();
    }
}
