/*
 * Pairs a line-up ID with its players; Java serialization succeeds only if the list and each
 * element are serializable.
 */
package com.zenberel.android.models;

import com.zenberel.android.viewmodels.GameLineUpPlayerForSelectList;

import java.io.Serializable;
import java.util.List;

public class GameLineUpFromRotation implements Serializable {

    public long GameLineUpID;
    public List<GameLineUpPlayerForSelectList> GameLineUpPlayers;
}
