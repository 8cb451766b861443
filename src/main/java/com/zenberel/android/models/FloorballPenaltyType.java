package com.zenberel.android.models;

/**
 * Represents a Floorball penalty type for Zenberel.
 */
public class FloorballPenaltyType extends BaseZenberelModel {
    /**
     * Referenced from FloorballEREvent by FloorballPenaltyTypeID.
     */
    public long FloorballPenaltyTypeID;
    public String Name;
    public String NameKey;
    public String Description;
}
