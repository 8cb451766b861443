/*
 * Pairs a game team roster ID with the staff entries to connect to a game.
 */
package com.zenberel.android.models;

import java.util.ArrayList;
import java.util.List;

public class ConnectGameTeamStaffToGameParameters {
    public long GameTeamRosterID;
    public List<GameTeamStaffForGame> GameTeamStaffForGame;

    public ConnectGameTeamStaffToGameParameters() {}

    /**
     * Starts with an empty, modifiable list; the no-argument constructor leaves the list null.
     */
    public ConnectGameTeamStaffToGameParameters(long gameTeamRosterID) {
        this.GameTeamRosterID = gameTeamRosterID;
        this.GameTeamStaffForGame = new ArrayList<>();
    }
}
