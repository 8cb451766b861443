/*
 * Holds the home and away players for a game as two separate lists.
 */
package com.zenberel.android.viewmodels;

import java.util.List;

public class PlayersForGameSelectLists {

    public List<PlayerForSelectList> HomeTeamPlayers;
    public List<PlayerForSelectList> AwayTeamPlayers;
}
