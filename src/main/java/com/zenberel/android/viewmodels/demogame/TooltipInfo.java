/*
 * Serializable tooltip text with an integer Anchor code and a timeline item ID.
 */
package com.zenberel.android.viewmodels.demogame;

public class TooltipInfo implements java.io.Serializable {
	public int Anchor;
	public long TimelineItemID;
	public String Text;
}
