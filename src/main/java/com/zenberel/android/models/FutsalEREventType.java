/*
 * A futsal event type identified by an ID and a name.
 */
package com.zenberel.android.models;

public class FutsalEREventType extends BaseZenberelModel {
    public long FutsalEREventTypeID;
    public String Name;
}
