/*
 * Data holder for a lineup player's id, player id and nullable X and Y offsets.
 */
package com.zenberel.android.models.parameters;

public class GameLineUpPlayerParameters {

    public long GameLineUpPlayerID;
    public Double OffsetX;
    public Double OffsetY;
    public long PlayerID;
}
