/*
 * Facebook side of SocialMedia, driven by SocialMediaManager after one of its onInit overloads
 * stores the manager. link opens FacebookActivity, which gets the manager through a static setter.
 * setSession saves the login token and user id to private shared preferences. isLinked and
 * getSession check for a stored token and then validate the SDK's current token with an
 * asynchronous Graph request. The share methods post link or photo content through ShareApi and
 * report success or failure to the manager's event listener.
 */
package com.zenberel.android.socialmediamanager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.zenberel.android.enums.SocialMediaType;
import com.zenberel.android.ui.activities.FacebookActivity;

import org.json.JSONObject;

public class FacebookManager implements SocialMedia {

	private SocialMediaManager mSocialMediaManager;
	/**
	 * Set only by the two-argument onInit; getSession uses it to report a token that Facebook
	 * rejects.
	 */
	private SocialMediaManager.AuthenticateSocialMediaTokenInterface mAuthenticateSocialMediaTokenInterface;

	@Override
	public void onInit(SocialMediaManager socialMediaManager) {
		mSocialMediaManager = socialMediaManager;
		// A static handoff, so the started FacebookActivity can reach this manager without it
		// being passed in the Intent.
		FacebookActivity.setSocialMediaManager(mSocialMediaManager);
	}

	@Override
	public void onInit(SocialMediaManager socialMediaManager, SocialMediaManager.AuthenticateSocialMediaTokenInterface authenticateSocialMediaTokenInterface) {
		mSocialMediaManager = socialMediaManager;
		FacebookActivity.setSocialMediaManager(mSocialMediaManager);
		this.mAuthenticateSocialMediaTokenInterface = authenticateSocialMediaTokenInterface;
	}

	@Override
	public void link() {
		// Uses the manager's activity both as the Intent context and to start the login screen.
		Intent intent = new Intent(mSocialMediaManager.getActivity(), FacebookActivity.class);
		mSocialMediaManager.getActivity().startActivity(intent);
	}

	@Override
	public void share(ShareObject shareObject) {
		// Only the fields the share object supplies are set; null ones stay unset on the builder.
		ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
		if (shareObject.getContent() != null) {
			builder = builder.setContentDescription(shareObject.getContent());
		}
		if (shareObject.getImageUrl() != null) {
			builder = builder.setImageUrl(Uri.parse(shareObject.getImageUrl()));
		}
		if (shareObject.getContentUrl() != null) {
			builder = builder.setContentUrl(Uri.parse(shareObject.getContentUrl()));
		}
		if (shareObject.getContentTitle() != null) {
			builder = builder.setContentTitle(shareObject.getContentTitle());
		}
		ShareLinkContent content = builder
				.build();

		// ShareApi posts straight through the Graph API with no share dialog. Success and error go
		// to the manager's listener, and a cancel reports nothing.
		ShareApi.share(content, new FacebookCallback<Sharer.Result>() {
			@Override
			public void onSuccess(Sharer.Result result) {
				mSocialMediaManager.getSocialMediaEventListener().onSuccess(SocialMediaType.FACEBOOK, new SocialMediaObject(result));
			}

			@Override
			public void onCancel() {

			}

			@Override
			public void onError(FacebookException e) {
				mSocialMediaManager.getSocialMediaEventListener().onError(SocialMediaType.FACEBOOK, new SocialMediaObject(e));
			}
		});
	}

	@Override
	public void shareImage(Bitmap bitmap, String caption) {
		SharePhoto photo = new SharePhoto.Builder()
				.setBitmap(bitmap)
				.setCaption(caption)
				.setUserGenerated(true)
				.build();
		SharePhotoContent content = new SharePhotoContent.Builder()
				.addPhoto(photo)
				.build();

		// The same result routing as the link share, except that a cancel is only logged.
		ShareApi.share(content, new FacebookCallback<Sharer.Result>() {
			@Override
			public void onSuccess(Sharer.Result result) {
				mSocialMediaManager.getSocialMediaEventListener().onSuccess(SocialMediaType.FACEBOOK, new SocialMediaObject(result));
			}

			@Override
			public void onCancel() {
				Log.d("FacebookManager", "onCancel: ");
			}

			@Override
			public void onError(FacebookException error) {
				mSocialMediaManager.getSocialMediaEventListener().onError(SocialMediaType.FACEBOOK, new SocialMediaObject(error));
			}
		});
	}

	@Override
	public boolean isLinked() {
		// Returns true as soon as a token is stored, before the Graph check in getSession answers.
		// Each call starts that network request.
		if (getSession() != null) {
			return true;
		}
		return false;
	}

	@Override
	public void setSession(SocialMediaObject socialMediaObject) {
		// The wrapped object must be a LoginResult; any other type throws ClassCastException at
		// the cast.
		SharedPreferences.Editor editor = mSocialMediaManager.getActivity().getSharedPreferences("FacebookSession", Context.MODE_PRIVATE).edit();
		LoginResult loginResult = (LoginResult) socialMediaObject.getSocialMediaObject();
		editor.putString("TokenKey", loginResult.getAccessToken().getToken());
		editor.putString("UserIdKey", loginResult.getAccessToken().getUserId());
		editor.apply();
	}

	public SocialMediaObject getSession() {
		// The stored token is used only to check that one exists; the Graph request uses the SDK's
		// current access token instead.
		if (mSocialMediaManager.getActivity().getSharedPreferences("FacebookSession", Context.MODE_PRIVATE).getString("TokenKey", null) == null) {
			return null;
		}

		AccessToken accessToken = AccessToken.getCurrentAccessToken();

		GraphRequest request = GraphRequest.newMeRequest(
				accessToken,
				new GraphRequest.GraphJSONObjectCallback() {
					@Override
					public void onCompleted(JSONObject object, GraphResponse response) {

						// Only an OAuthException reports "not authorized"; other errors and
						// successful replies send nothing back.
						if (response.getError() != null) {
							if (response.getError().getErrorType().equals("OAuthException")) {
								Log.d("TAG", "onCompleted: ");
								mAuthenticateSocialMediaTokenInterface.isAuthenticated(SocialMediaType.FACEBOOK, false);
							}
						}
					}
				});

		Bundle parameters = new Bundle();
		// Limits the "me" request to the id, name and link fields.
		parameters.putString("fields", "id,name,link");
		request.setParameters(parameters);
		request.executeAsync();

		// Returns at once with the current token, without waiting for the validation request.
		return new SocialMediaObject(
				accessToken
		);
	}

}
