/*
 * Data holder for one team in a select list with its club and logo.
 */
package com.zenberel.android.viewmodels;

public class TeamForSelectList
{
	public long TeamID;
	public String Name;
	public String ClubName;
	public String ClubLogoURL;
}
