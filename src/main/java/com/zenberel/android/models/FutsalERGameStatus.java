/*
 * A futsal game status with package-private name and description fields.
 */
package com.zenberel.android.models;

public class FutsalERGameStatus extends BaseZenberelModel {
    long FutsalERGameStatusID;
    String Name;
    String Description;
}
