/*
 * An ice hockey event report status with a name key, name and description.
 */
package com.zenberel.android.models;

public class IceHockeyERGameStatus extends BaseZenberelModel {
    public long IceHockeyERGameStatusID;
    public String NameKey;
    public String Name;
    public String Description;
}
