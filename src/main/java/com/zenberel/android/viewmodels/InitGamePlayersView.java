package com.zenberel.android.viewmodels;

import java.util.ArrayList;

/**
 * A game roster's players: those picked for the game and the rest of the squad.
 */
public class InitGamePlayersView {
    public ArrayList<GamePlayerForSelectList> SelectedPlayers;
    public ArrayList<GamePlayerForSelectList> NotSelectedPlayers;
}
