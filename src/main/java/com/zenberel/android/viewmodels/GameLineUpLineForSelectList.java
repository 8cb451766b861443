/*
 * One row of a line-up: its SortOrder and the players placed in that row.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;
import java.util.ArrayList;

public class GameLineUpLineForSelectList implements Serializable
{
    public int SortOrder;
    public ArrayList<GameLineUpPlayerForSelectList> GameLineUpPlayers;
}
