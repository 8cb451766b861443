/*
 * An ice hockey penalty type with a name key, name and description.
 */
package com.zenberel.android.models;

public class IceHockeyPenaltyType extends BaseZenberelModel {

    public long IceHockeyPenaltyTypeID;
    public String NameKey;
    public String Name;
    public String Description;
}
