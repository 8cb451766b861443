/*
 * Holds just the league type ID beyond what it inherits.
 */
package com.zenberel.android.models;

public class LeagueType extends BaseZenberelModel {
    public long LeagueTypeID;
}
