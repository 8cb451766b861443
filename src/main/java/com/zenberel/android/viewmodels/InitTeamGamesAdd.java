package com.zenberel.android.viewmodels;

import com.zenberel.android.models.Game;

import java.util.ArrayList;

/**
 * What the game add/edit screen starts from: the game (null when adding) with the names of what
 * it points at, and the team's leagues and likely opponents to offer first in the searches.
 */
public class InitTeamGamesAdd {
    public Game Game;
    public boolean IsHomeGame;
    public String LeagueName;
    public String OpponentName;
    public String ArenaName;
    public String RefereeName;
    public ArrayList<LeagueForSelectList> Leagues;
    public ArrayList<TeamHeaderInfo> Opponents;
}
