/*
 * A selectable handball penalty type: its ID and name.
 */
package com.zenberel.android.viewmodels.handball;

public class HandballPenaltyTypeForSelectList {
	public long HandballPenaltyTypeID;
	public String Name;
}
