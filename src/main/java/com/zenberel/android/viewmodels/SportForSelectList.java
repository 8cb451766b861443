/*
 * Data holder for one sport in a select list: ID, name and image URL.
 */
package com.zenberel.android.viewmodels;

public class SportForSelectList
{	
	public long SportID;
	public String Name;	
	public String ImageURL;
}
