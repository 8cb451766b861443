/*
 * Front for the Twitter and Facebook back-ends. The constructor builds both and hands them this
 * manager, and with it the activity, event listener and image loader they read back through the
 * getters. The public methods pick a back-end by SocialMediaType; share also fixes up link content
 * before delegating. Types other than Twitter and Facebook are ignored, or reported as not linked.
 */
package com.zenberel.android.socialmediamanager;

import android.app.Activity;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.enums.MediaType;
import com.zenberel.android.enums.SocialMediaType;

public class SocialMediaManager {
	public interface SocialMediaEventListener {
		void onSuccess(SocialMediaType type, SocialMediaObject socialMediaObject);

		void onError(SocialMediaType type, SocialMediaObject socialMediaObject);
	}

	/**
	 * Called by a back-end to report whether its stored token is still accepted.
	 */
	public interface AuthenticateSocialMediaTokenInterface {
		void isAuthenticated(SocialMediaType type, boolean IsAuthorized);
	}

	private SocialMedia twitter;
	private SocialMedia facebook;
	private SocialMedia socialMedia = null;

	private final SocialMediaEventListener mListener;
	private Activity mActivity;
	private final DataManager mDataManager;
	private final ImageLoader mImageLoader;

	/**
	 * Passes no token-check callback to the back-ends.
	 */
	public SocialMediaManager(DataManager dataManager, SocialMediaEventListener listener, ImageLoader imageLoader) {
		this.mDataManager = dataManager;
		this.mListener = listener;
		this.mImageLoader = imageLoader;
		init();
	}

	public SocialMediaManager(Activity activity, DataManager dataManager, ImageLoader imageLoader, SocialMediaEventListener listener,
			AuthenticateSocialMediaTokenInterface authenticateSocialMediaTokenInterface) {
		this.mActivity = activity;
		this.mListener = listener;
		this.mDataManager = dataManager;
		this.mImageLoader = imageLoader;
		init(authenticateSocialMediaTokenInterface);
	}

	private void init(AuthenticateSocialMediaTokenInterface authenticateSocialMediaTokenInterface) {
		twitter = new TwitterManager();
		twitter.onInit(this, authenticateSocialMediaTokenInterface);

		facebook = new FacebookManager();
		facebook.onInit(this, authenticateSocialMediaTokenInterface);
	}

	private void init() {
		twitter = new TwitterManager();
		twitter.onInit(this);

		facebook = new FacebookManager();
		facebook.onInit(this);
	}

	/**
	 * Any type other than Twitter or Facebook returns without sharing. A mediaType other than
	 * IMAGE or LINK does nothing.
	 */
	public void share(ShareObject shareObject, SocialMediaType type, MediaType mediaType) {
		SocialMedia socialMedia;
		switch (type) {
			case TWITTER:
				socialMedia = twitter;
				break;
			case FACEBOOK:
				socialMedia = facebook;
				break;
			default:
				return;
		}

		switch (mediaType) {
			case IMAGE:
				// The content description is used as the photo caption.
				socialMedia.shareImage(shareObject.getImage(), shareObject.getContentDescription());
				break;
			case LINK:
				// For a link, missing content throws IllegalArgumentException before anything is
				// posted.
				if (shareObject.getContent() == null)
					throw new IllegalArgumentException("Content cannot be empty");
				// A null URL is replaced with a fixed default link.
				if (shareObject.getContentUrl() == null)
					shareObject.setContentUrl("http://www.teamsite.example");
				if (!shareObject.getContentUrl().startsWith("http"))
					shareObject.setContentUrl("http://" + shareObject.getContentUrl());
				// Only Twitter gets a fixed default image when none is given; Facebook shares
				// without one.
				if (shareObject.getImageUrl() == null && type == SocialMediaType.TWITTER)
					shareObject.setImageUrl("http://media.teamsite.example/images/default800.jpg");
				socialMedia.share(shareObject);
				break;
		}
	}

	public void linkTo(SocialMediaType type) {
		switch (type) {
			case TWITTER:
				linkTo(twitter);
				break;
			case FACEBOOK:
				linkTo(facebook);
				break;
		}
	}

	/**
	 * Types other than Twitter and Facebook give false.
	 */
	public boolean isLinkedTo(SocialMediaType type) {
		boolean isLinkedTo = false;
		switch (type) {
			case TWITTER:
				isLinkedTo = twitter.isLinked();
				break;
			case FACEBOOK:
				isLinkedTo = facebook.isLinked();
				break;
		}
		return isLinkedTo;
	}

	public void setSession(SocialMediaType socialMediaType, SocialMediaObject socialMediaObject) {
		switch (socialMediaType) {
			case TWITTER:
				twitter.setSession(socialMediaObject);
				break;
			case FACEBOOK:
				facebook.setSession(socialMediaObject);
				break;
		}
	}

	private void linkTo(SocialMedia me) {
		me.link();
	}

	public Activity getActivity() {
		return mActivity;
	}

	public SocialMediaEventListener getSocialMediaEventListener() {
		return mListener;
	}

	public ImageLoader getImageLoader() {
		return mImageLoader;
	}
}
