/*
 * Pairs a penalty type id with its display name for selection.
 */
package com.zenberel.android.viewmodels.icehockey;

public class IceHockeyPenaltyTypeForSelectList {
    public long IceHockeyPenaltyTypeID;
    public String Name;

}
