/*
 * A selectable floorball penalty type: its ID and name.
 */
package com.zenberel.android.viewmodels.floorball;

public class FloorballPenaltyTypeForSelectList {
	public long FloorballPenaltyTypeID;
	public String Name;
}
