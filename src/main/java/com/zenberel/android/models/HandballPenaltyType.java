/*
 * A handball penalty type with a name key, name and description.
 */
package com.zenberel.android.models;

public class HandballPenaltyType extends BaseZenberelModel {

    public long HandballPenaltyTypeID;
    public String NameKey;
    public String Name;
    public String Description;
}
