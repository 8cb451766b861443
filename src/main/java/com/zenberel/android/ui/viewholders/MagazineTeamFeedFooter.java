/*
 * Fills a footer row with a member name and a relative timestamp for a magazine blurb. The
 * constructor looks up both text views once, and updateContents rebinds them for each blurb shown.
 */
package com.zenberel.android.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import com.zenberel.android.R;
import com.zenberel.android.interfaces.IBlurbTeamFeedType;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType;

public class MagazineTeamFeedFooter
{
	private final TextView memberName;
	private final TextView timeStamp;

	public MagazineTeamFeedFooter(View view) {

		memberName = (TextView) view.findViewById(R.id.footerfeeditem_member_name);
		timeStamp = (TextView) view.findViewById(R.id.footerfeeditem_timestamp);
	}

	public void updateContents(MagazineBlurbType blurbData)
	{
		// Only blurbs that also implement IBlurbTeamFeedType carry a member name. Any other blurb
		// gets an empty name, so a reused view does not keep the previous blurb's member.
		if(blurbData instanceof IBlurbTeamFeedType) {
			IBlurbTeamFeedType teamFeedBlurb = (IBlurbTeamFeedType)blurbData;
			memberName.setText(teamFeedBlurb.getMemberName().toUpperCase());
		}
		else {
			memberName.setText("");
		}
		// The timestamp is read from TeamFeedHeaderInfo whatever the blurb type, so every blurb
		// passed in needs TeamFeedHeaderInfo and its TimeStamp set.
		timeStamp.setText(TextFormattingHelper.getTimeAgoString(blurbData.TeamFeedHeaderInfo.TimeStamp.getTime()));
	}
}
