/*
 * Links a player to a cup class team with a position and a shirt number, keeping each ID beside
 * its object.
 */
package com.zenberel.android.models;

/**
 * Represents a CupClassTeamPlayer for Zenberel.
 */
public class CupClassTeamPlayer extends BaseZenberelModel {
    public long CupClassTeamPlayerID;
    public long CupClassTeamID;
    public long PlayerID;
    public Player Player;
    public long PlayerPositionID;
    public PlayerPosition PlayerPosition;
    public int ShirtNumber;
}
