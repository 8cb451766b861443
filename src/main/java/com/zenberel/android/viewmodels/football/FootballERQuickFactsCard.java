/*
 * One card in a football summary: its minute, card type name and player name.
 */
package com.zenberel.android.viewmodels.football;

public class FootballERQuickFactsCard {
	public long Minute;
	public String CardTypeName;
	public String CardPlayerName;
}
