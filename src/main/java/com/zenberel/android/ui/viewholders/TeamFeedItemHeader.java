/*
 * Binds a team feed item into the shared timeline header. Each media part that is present is
 * applied in a fixed order: picture, then video, then discussion post. The code then sets the
 * avatar, insert time, team role and footer counts, and shows the wrapper.
 */
package com.zenberel.android.ui.viewholders;

import android.app.Activity;
import android.view.View;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.TeamFeedItemForDetailsView;

public class TeamFeedItemHeader extends TimeLineBaseHeader
{
	/**
	 * Leaves the base fields null, so update would fail on mProfilePicture.
	 */
	public TeamFeedItemHeader() {
		super();
	}
	
	public TeamFeedItemHeader(View view, ImageLoader imageLoader, Activity activity,
							  SocialEntityFooter.SocialInteractionListener listener)
	{
		super(view, imageLoader, activity, listener);
	}

	public void update(TeamFeedItemForDetailsView data)
	{
		// The parts are not exclusive. Later setters overwrite shared views; for example, a
		// discussion post hides the picture an earlier picture or video part showed.
		if(data.PictureInfo != null) {
			setPictureInfo(data.PictureInfo);
		}
		
		if(data.VideoInfo != null) {
			setVideoInfo(data.VideoInfo);
		}
		
		if(data.DiscussionPostInfo != null) {
			setDiscussionPostInfo(data.DiscussionPostInfo);
		}
		
		mProfilePicture.setImageUrl(data.MemberThumbnailURL, mImageLoader);
		mTimeStamp.setText(TextFormattingHelper.formatLongDate(data.InsertTime));
		// The description view shows the member's team role name.
		mDescription.setText(data.MemberTeamRoleName);
		mWrapper.setVisibility(View.VISIBLE);

		if(mSocialEntityFooter != null) {
			mSocialEntityFooter.updateContents(data.SocialEntityInfo);
		}
	}
}
