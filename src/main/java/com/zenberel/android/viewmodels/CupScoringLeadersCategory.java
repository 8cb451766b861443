/*
 * Serializable scoring leaders category with id, name and description.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;

public class CupScoringLeadersCategory implements Serializable {

    public long ScoringLeadersCategoryID;
    public String Name;
    public String Description;
}
