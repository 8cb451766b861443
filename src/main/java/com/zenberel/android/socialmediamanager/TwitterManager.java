package com.zenberel.android.socialmediamanager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.zenberel.android.ui.activities.TwitterActivity;

import io.fabric.sdk.android.Fabric;

/**
 * Twitter implementation of SocialMedia, beside FacebookManager. Linking runs the Twitter login in
 * TwitterActivity; the session it hands back is kept in the TwitterSession preferences. Links are
 * tweeted through Twitter's web intent and images through the Twitter app. onInit must run before
 * any other call.
 */
public class TwitterManager implements SocialMedia {

	private SocialMediaManager mSocialMediaManager;

	@Override
	public void onInit(SocialMediaManager socialMediaManager) {
		mSocialMediaManager = socialMediaManager;
		// Like FacebookActivity, TwitterActivity uses the most recently initialised manager.
		TwitterActivity.setSocialMediaManager(mSocialMediaManager);
	}

	/**
	 * A stored Twitter token is not checked against the server, so the interface is never told.
	 */
	@Override
	public void onInit(SocialMediaManager socialMediaManager, SocialMediaManager.AuthenticateSocialMediaTokenInterface authenticateSocialMediaTokenInterface) {
		onInit(socialMediaManager);
	}

	@Override
	public void link() {
		Intent intent = new Intent(mSocialMediaManager.getActivity(), TwitterActivity.class);
		mSocialMediaManager.getActivity().startActivity(intent);
	}

	/**
	 * The tweet holds the content and the link; the SocialMediaManager has made sure both are set.
	 */
	@Override
	public void share(ShareObject shareObject) {
		Uri tweetUri = Uri.parse("https://twitter.com/intent/tweet").buildUpon()
				.appendQueryParameter("text", shareObject.getContent())
				.appendQueryParameter("url", shareObject.getContentUrl())
				.build();
		Intent tweet = new Intent(Intent.ACTION_VIEW, tweetUri);
		if (mSocialMediaManager.getActivity() != null) {
			mSocialMediaManager.getActivity().startActivity(tweet);
		} else {
			// A direct share (DirectSharingHelper) has no screen: the composer opens in a task of its own.
			Fabric.getKit(TweetComposer.class).getContext().startActivity(tweet.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}

	@Override
	public void shareImage(Bitmap bitmap, String caption) {
		String imageUri = MediaStore.Images.Media.insertImage(mSocialMediaManager.getActivity().getContentResolver(), bitmap, caption, null);
		if (imageUri == null) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.setPackage("com.twitter.android");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUri));
		intent.putExtra(Intent.EXTRA_TEXT, caption);
		mSocialMediaManager.getActivity().startActivity(intent);
	}

	@Override
	public boolean isLinked() {
		return getPreferences().getString("TokenKey", null) != null;
	}

	/**
	 * The object passed in must wrap the TwitterSession from the login, or the cast fails.
	 */
	@Override
	public void setSession(SocialMediaObject socialMediaObject) {
		TwitterSession session = (TwitterSession) socialMediaObject.getSocialMediaObject();
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putString("TokenKey", session.getAuthToken().token);
		editor.putString("UserIdKey", String.valueOf(session.getUserId()));
		editor.apply();
	}

	private SharedPreferences getPreferences() {
		return mSocialMediaManager.getActivity().getSharedPreferences("TwitterSession", Context.MODE_PRIVATE);
	}
}
