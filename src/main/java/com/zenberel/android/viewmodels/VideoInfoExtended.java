/*
 * Adds a title and an extra description to VideoInfo, keeping all of its serializable fields.
 */
package com.zenberel.android.viewmodels;

public class VideoInfoExtended extends VideoInfo {

	public String Title;
	
	public String ExtraDescription;
	
}
