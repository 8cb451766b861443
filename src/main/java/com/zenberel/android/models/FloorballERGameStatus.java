/*
 * A floorball report's game status with a name, a name key and a description.
 */
package com.zenberel.android.models;

public class FloorballERGameStatus extends BaseZenberelModel {
    public long FloorballERGameStatusID;
    public String Name;
    public String NameKey;
    public String Description;
}
