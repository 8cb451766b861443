/*
 * One card in a futsal summary: its minute, card type name and player name.
 */
package com.zenberel.android.viewmodels.futsal;

public class FutsalERQuickFactsCard {
	public long Minute;
	public String CardTypeName;
	public String CardPlayerName;
}
