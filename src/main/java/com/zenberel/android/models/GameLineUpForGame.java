/*
 * Groups the selectable players of one game's line-up with flags for deletable and locked, and its
 * number of lines.
 */
package com.zenberel.android.models;

import com.zenberel.android.viewmodels.GameLineUpPlayerForSelectList;

import java.util.List;

public class GameLineUpForGame {

    public List<GameLineUpPlayerForSelectList> Players;
    public boolean IsPossibleToDelete;
    public boolean LineUpIsLocked;
    public long NumberOfLines;
}
