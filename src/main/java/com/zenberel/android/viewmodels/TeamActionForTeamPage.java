/*
 * Serializable team action row for a sorted list, carrying IDs, heading, text, picture and video
 * info.
 */
package com.zenberel.android.viewmodels;

import com.zenberel.android.models.SortedListComparable;

import java.io.Serializable;

public class TeamActionForTeamPage extends SortedListComparable implements Serializable
{
	public TeamActionForTeamPage()
	{}
	
	public long TeamActionID;
	public long TeamActionTypeID;
	public long TeamActionStatusID;
	public String TeamActionHeading;
	public String TeamActionText;
	
	public PictureInfo PictureInfo;
	public VideoInfo VideoInfo;

	/**
	 * Two items have the same content when both are TeamActionForTeamPage with equal TeamActionID.
	 * Heading, text and media are not compared.
	 */
	@Override
	public boolean contentSameAs(SortedListComparable o) {
		return ((o instanceof TeamActionForTeamPage)&&((TeamActionForTeamPage)o).TeamActionID==this.TeamActionID);
	}
}
