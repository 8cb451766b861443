/*
 * A sport-specific formation with a name key, display name and player count; being Serializable,
 * it can go into a Bundle or Intent extra.
 */
package com.zenberel.android.models;

import java.io.Serializable;

public class GameLineUpFormation implements Serializable {

    public long GameLineUpFormationID;
    public long SportID;
    public Sport Sport;
    public String NameKey;
    public String Name;
    public int NumberOfPlayers;
}
