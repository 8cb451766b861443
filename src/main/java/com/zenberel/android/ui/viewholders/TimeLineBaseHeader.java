/*
 * Base for timeline item headers. It caches the profile picture, timestamp, member, caption,
 * picture and wrapper views, and builds a SocialEntityFooter with handlers that uses the given
 * listener. Subclasses call the set*Info methods for whichever media an item has, then fill the
 * package-private fields. The caption and video play icon are only ever made visible here, so a
 * reused holder keeps them from earlier binds.
 */
package com.zenberel.android.ui.viewholders;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.zenberel.android.R;
import com.zenberel.android.ui.activities.AzureVideoActivity;
import com.zenberel.android.ui.widget.CircularNetworkImageView;
import com.zenberel.android.utils.MediaHelper;
import com.zenberel.android.viewmodels.DiscussionPostInfo;
import com.zenberel.android.viewmodels.LiveStreamInfo;
import com.zenberel.android.viewmodels.PictureInfo;
import com.zenberel.android.viewmodels.VideoInfo;

class TimeLineBaseHeader
{
	ImageLoader mImageLoader;

	private ImageView mPicture;
	CircularNetworkImageView mProfilePicture;
	TextView mTimeStamp;
	private TextView mMember;
	private TextView mComment;
	TextView mDescription;
	private Activity mActivity;
	private View mVideoPlayIcon;

	SocialEntityFooter mSocialEntityFooter;
	View mWrapper;

	/**
	 * Leaves every field null, so showShare and the setters would throw until fields are assigned.
	 */
	TimeLineBaseHeader() {}
	
	TimeLineBaseHeader(View view, ImageLoader imageLoader, Activity activity, SocialEntityFooter.SocialInteractionListener listener)
	{
		mActivity = activity;
		mImageLoader = imageLoader;

		mProfilePicture = (CircularNetworkImageView) view.findViewById(R.id.tlipicture_profilepic);
		mTimeStamp = (TextView) view.findViewById(R.id.tlipicture_timestamp);
		mMember = (TextView) view.findViewById(R.id.tlipicture_member_name);
		mDescription = (TextView) view.findViewById(R.id.tlipicture_member_team_role);
		mPicture = (ImageView) view.findViewById(R.id.tlipicture_picture);
		mVideoPlayIcon = view.findViewById(R.id.tlipicture_video_play_button);
		mComment = (TextView) view.findViewById(R.id.tlipicture_caption);
		mWrapper = view.findViewById(R.id.tlipicture_container);

		View socialEntityFooterView = view.findViewById(R.id.tlipicture_socialfooter);
		// isCardLayout is false, so the footer's like, comment and share buttons get click
		// handlers.
		mSocialEntityFooter = new SocialEntityFooter(socialEntityFooterView, mActivity, listener, false);
		mSocialEntityFooter.useSquareBackground(true);
	}

	/**
	 * Affects only the share button; setDiscussionPostInfo also hides it.
	 */
	public void showShare(boolean shouldShow) {
		int visibility = shouldShow? View.VISIBLE : View.GONE;
		mSocialEntityFooter.shareLayout.setVisibility(visibility);
	}

	void setPictureInfo(final PictureInfo pictureInfo)
	{
		// An in-memory bitmap wins. Otherwise a FullScreen-width URL from MediaHelper is loaded
		// through Volley, which shows the placeholder and then the error drawable on failure.
		if(pictureInfo.Thumbnail != null) {
			mPicture.setImageBitmap(pictureInfo.Thumbnail);
		}
		else {
			String url = MediaHelper.getImageUrl(pictureInfo,
					MediaHelper.ImageWidth.FullScreen);
			mImageLoader.get(url, ImageLoader.getImageListener(mPicture, R.drawable.missing_img_placeholder,
					R.drawable.ic_error_red_300_24dp));
		}
		mPicture.setVisibility(View.VISIBLE);
		
		// An empty or null description leaves the caption unchanged.
		if(!TextUtils.isEmpty(pictureInfo.Description)) {
			mComment.setVisibility(View.VISIBLE);
			mComment.setText(pictureInfo.Description);
		}

		mMember.setText(pictureInfo.Photographer);
		mProfilePicture.setImageUrl(pictureInfo.PhotographerThumbnailURL, mImageLoader);
	}

	/**
	 * Sets only the member, avatar and caption; the picture and play icon are untouched.
	 */
	void setLiveStreamInfo(final LiveStreamInfo liveStreamInfo)
	{
  		mMember.setText(liveStreamInfo.Photographer);
		mProfilePicture.setImageUrl(liveStreamInfo.PhotographerThumbnailURL, mImageLoader);

		if(!TextUtils.isEmpty(liveStreamInfo.Description)) {
			mComment.setVisibility(View.VISIBLE);
			mComment.setText(liveStreamInfo.Description);
		}
	}
	
	void setVideoInfo(final VideoInfo videoInfo)
	{
		// The play icon is shown for every video.
		mVideoPlayIcon.setVisibility(View.VISIBLE);
		if (videoInfo.Thumbnail != null) {
			mPicture.setImageBitmap(videoInfo.Thumbnail);
		} else {
			mImageLoader.get(videoInfo.ThumbnailURL, ImageLoader.getImageListener(mPicture, R.drawable.missing_img_placeholder,
					R.drawable.ic_error_red_300_24dp));
		}
		mPicture.setVisibility(View.VISIBLE);
		
		if(!TextUtils.isEmpty(videoInfo.Description)) {
			mComment.setVisibility(View.VISIBLE);
			mComment.setText(videoInfo.Description);
		}

		mMember.setText(videoInfo.Photographer);
		mProfilePicture.setImageUrl(videoInfo.PhotographerThumbnailURL, mImageLoader);

		// The listener captures this videoInfo, and each call replaces the previous listener.
		mPicture.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// With no YouTube ID the video opens in AzureVideoActivity, with the VideoInfo as
				// an extra. With an ID, the standalone YouTube player starts at 0 ms, autoplays
				// and runs full screen rather than in a lightbox.
				if(TextUtils.isEmpty(videoInfo.YouTubeVideoID))
				{
					// Status 1: the video is still being encoded
					if(videoInfo.Status == 1) {
						Toast.makeText(mActivity, R.string.feeditem_video_is_encoding, Toast.LENGTH_LONG).show();
					}
					else {
						Intent intent = new Intent(mActivity, AzureVideoActivity.class);
						intent.putExtra("VIDEO_INFO", videoInfo);
						mActivity.startActivity(intent);
					}
				}
				else {
					Intent intent = YouTubeStandalonePlayer.createVideoIntent(mActivity,
							"YOUR_YOUTUBE_API_KEY", videoInfo.YouTubeVideoID, 0, true, false);
					mActivity.startActivity(intent);
				}
			}
		});
	}	

	void setDiscussionPostInfo(final DiscussionPostInfo discussionPostInfo)
	{
		// Discussion posts hide both the share button and the picture; the play icon is left as it
		// was.
		mSocialEntityFooter.shareLayout.setVisibility(View.GONE);
		if(!TextUtils.isEmpty(discussionPostInfo.Text)) {
			mComment.setVisibility(View.VISIBLE);
			mComment.setText(discussionPostInfo.Text);
		}

		mMember.setText(discussionPostInfo.MemberName);
		mPicture.setVisibility(View.GONE);
	}
}
