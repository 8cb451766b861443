/*
 * A football game status whose fields are package-private, unlike those of sibling models.
 */
package com.zenberel.android.models;

public class FootballERGameStatus extends BaseZenberelModel {
    long FootballERGameStatusID;
    String Name;
    String Description;
}
