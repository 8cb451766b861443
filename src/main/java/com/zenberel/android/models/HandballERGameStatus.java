/*
 * A handball event report status with a name key, name and description.
 */
package com.zenberel.android.models;

public class HandballERGameStatus extends BaseZenberelModel {
    public long HandballERGameStatusID;
    public String NameKey;
    public String Name;
    public String Description;
}
