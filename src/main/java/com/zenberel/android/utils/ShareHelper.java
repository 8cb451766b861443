/*
 * Lets the user pick a share target (Facebook, Twitter when its app is installed, or any other
 * app), asks the server through DataManager for an app-link invite, turns that invite into a
 * Branch short URL and sends the URL to the chosen target. Async steps pass state through fields:
 * the click handler sets mShareTo and shows mProgressDialog before the request, the response
 * listener dismisses the dialog, and link building fills mUserComment and
 * mDesciptionFromBranchLink before the URL callback reads them. share() routes through
 * DirectSharingHelper and createApplinkAndShareIt, which also records the share on the server.
 * shareGameOrTeamOrFairPlayCard routes game and team shares through
 * createApplinkAndShareItForGameOrTeamShare, which only tracks them.
 */
package com.zenberel.android.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.zenberel.android.R;
import com.android.volley.VolleyError;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.zenberel.android.ZenberelApplication;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.ShareType;
import com.zenberel.android.interfaces.FacebookShareCompleteListener;
import com.zenberel.android.models.SocialEntityShare;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.ui.fragments.dialogs.ShareDialogFragment;
import com.zenberel.android.viewmodels.AppLinkInvite;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.KeyValuePair;
import com.zenberel.android.viewmodels.SocialEntityInfo;
import com.zenberel.android.viewmodels.SocialMediaShareObject;
import com.zenberel.android.viewmodels.TeamHeaderInfo;
import com.zenberel.android.volley.VolleyErrorHelper;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.util.Arrays;

public class ShareHelper {

	/**
	 * Set to true when the share type is FairPlayCard or Lineup, and never set back to false here.
	 * It sends tracking down the fair-play-card branch and stops the share result from being
	 * posted to the event bus.
	 */
	private boolean mIsFairPlayCard = false;

	private ZenberelBaseActivity mActivity;
	private DataManager mDataManager;
	private TeamHeaderInfo mTeamHeaderInfo;
	private GameHeaderInfo mGameHeaderInfo;

	private long mSocialEntityID;
	private ShareType mShareType;
	private String mPropertyFrom;

	private ProgressDialog mProgressDialog;
	/**
	 * Filled from the invite's "$og_title" entry and used as the Facebook content title. If an
	 * invite lacks that key, the value from an earlier invite (or null) stays.
	 */
	private String mUserComment;
	/**
	 * Filled from the invite's "$og_description" entry and used as the Facebook content
	 * description, with the same carry-over rule as mUserComment.
	 */
	private String mDesciptionFromBranchLink;
	//0- FaceBook, 1-Twitter, 2 - Others
	private int mShareTo;
	/**
	 * Optional listener. When it is set, the server's share result goes to it instead of to the
	 * event bus.
	 */
	private FacebookShareCompleteListener mFacebookShareCompleteListener;

	/**
	 * Registered on every Facebook ShareDialog this class opens. Each outcome only shows a toast:
	 * the post id, "Cancelled" or the exception message.
	 */
	private FacebookCallback<Sharer.Result> facebookCallback = new FacebookCallback<Sharer.Result>() {
		@Override
		public void onSuccess(Sharer.Result result) {
			Toast.makeText(mActivity, "Success: "+result.getPostId(), Toast.LENGTH_LONG).show();
		}

		@Override
		public void onCancel() {
			Toast.makeText(mActivity, "Cancelled", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onError(FacebookException e) {
			Toast.makeText(mActivity, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	};


	/**
	 * The activity must be a ZenberelBaseActivity because the data manager, image loader and
	 * tracking come from it; any other activity throws IllegalArgumentException. A null
	 * propertyFrom is stored as "Not set" for tracking.
	 */
	public ShareHelper(Activity activity, long socialEntityID, ShareType shareType,
					   String propertyFrom) {
		if (activity instanceof ZenberelBaseActivity) {
			mActivity = (ZenberelBaseActivity) activity;
		} else {
			throw new IllegalArgumentException("activity is not instance of ZenberelBaseActivity");
		}

		mDataManager = mActivity.getDataManager();
		mSocialEntityID = socialEntityID;
		mShareType = shareType;
		if (propertyFrom != null) {
			mPropertyFrom = propertyFrom;
		} else {
			mPropertyFrom = "Not set";
		}
	}

	public void setOnFaceBookShareCompleteListener(FacebookShareCompleteListener facebookShareCompleteListener) {
		mFacebookShareCompleteListener = facebookShareCompleteListener;
	}

	/**
	 * The shareTo string reaches the server only for team and game invites. FairPlayCard and
	 * Lineup both request a fair play card invite with the fixed value "share" and use the generic
	 * listener, so their results follow createApplinkAndShareIt. When both header fields are set,
	 * the team header is used ahead of the game header.
	 */
	private void shareGameOrTeamOrFaiPlayCardNotDirectly(String shareTo) {
		mProgressDialog = ProgressDialog.show(mActivity, "", mActivity.getString(R.string.wait), true);

		if ((mShareType == ShareType.FairPlayCard)){
			mIsFairPlayCard = true;
			mDataManager.getFairPlayCardAppLinkInvite(mSocialEntityID,"share",getAppLinkInviteResponseListener());
		} else if ((mShareType == ShareType.Lineup)){
			mIsFairPlayCard = true;
			mDataManager.getFairPlayCardAppLinkInvite(mSocialEntityID,"share",getAppLinkInviteResponseListener());
		} else if (mTeamHeaderInfo != null){
			mDataManager.getAppLinkInviteByTeam(mTeamHeaderInfo.TeamID, shareTo,getAppLinkInviteResponseListenerForGameOrTeam());
		} else {
			mDataManager.getAppLinkInviteByGame(mGameHeaderInfo.GameID, shareTo,getAppLinkInviteResponseListenerForGameOrTeam());
		}
	}

	/**
	 * The fair-play flag takes precedence: when it is true, gameScoped is ignored and the fair
	 * play card title is used.
	 */
	private ShareDialogFragment getShareDialogFragment(boolean gameScoped, boolean faiPlayCard) {
		ShareDialogFragment shareDialogFragment;
		if (faiPlayCard) {
			shareDialogFragment = ShareDialogFragment.make(R.string.share_fair_play_card, R.string.button_cancel);
		} else {
			if (gameScoped) {
				shareDialogFragment = ShareDialogFragment.make(R.string.share_game,
						R.string.button_cancel);
			} else {
				shareDialogFragment = ShareDialogFragment.make(R.string.share_team,
						R.string.button_cancel);
			}
		}

		return shareDialogFragment;
	}


	/**
	 * getPackageInfo throws NameNotFoundException when the Twitter package is missing. In that
	 * case the list drops to two items, so the click indexes mean different targets in the two
	 * branches below.
	 */
	public void shareGameOrTeamOrFairPlayCard(boolean gameScoped) {
		PackageManager packageManager = mActivity.getPackageManager();
		String[] items;
		boolean isTwitterInstalled;
		try {
			packageManager.getPackageInfo("com.twitter.android", PackageManager.GET_META_DATA);
			String[] temp = {
					mActivity.getString(R.string.share_via_facebook),
					mActivity.getString(R.string.share_via_twitter),
					mActivity.getString(R.string.others)
			};
			items = Arrays.copyOf(temp, temp.length);
			isTwitterInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
			String[] temp = {
					mActivity.getString(R.string.share_via_facebook),

					mActivity.getString(R.string.others)
			};
			items = Arrays.copyOf(temp, temp.length);
			isTwitterInstalled = false;
		}

		// Lineup shares get the fair play card title as well, because the flag is true for both
		// types.
		ShareDialogFragment shareDialogFragment = getShareDialogFragment(gameScoped,
				mShareType == ShareType.FairPlayCard || mShareType == ShareType.Lineup);

		// isTwitterInstalled is assigned in both the try and the catch blocks, so the compiler
		// does not treat it as effectively final; the anonymous listener can only capture this
		// final copy.
		final boolean finalIsTwitterInstalled = isTwitterInstalled;
		shareDialogFragment.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {

				// mShareTo must be set before the request starts, because the link callback reads
				// it later to choose the target.
				if (finalIsTwitterInstalled) {
					switch (i) {
						case 0:
							Log.d("ShareHelper", "onClick: Facebook " + i);
							mShareTo = 0;
							shareGameOrTeamOrFaiPlayCardNotDirectly("facebook");
							break;
						case 1:
							Log.d("ShareHelper", "onClick: Twitter " + i);
							mShareTo = 1;
							shareGameOrTeamOrFaiPlayCardNotDirectly("twitter");
							break;
						case 2:
							Log.d("ShareHelper", "onClick: Other " + i);
							mShareTo = 2;
							shareGameOrTeamOrFaiPlayCardNotDirectly("other");
							break;
					}
				} else {
					switch (i) {
						case 0:
							mShareTo =  0;
							Log.d("ShareHelper", "onClick: Facebook " + i);
							shareGameOrTeamOrFaiPlayCardNotDirectly("facebook");
							break;
						case 1:
							// Without Twitter the second item is "Others"
							mShareTo = 2;
							Log.d("ShareHelper", "onClick: Other " + i);
							shareGameOrTeamOrFaiPlayCardNotDirectly("other");
							break;
					}
				}
			}
		});
		// The fragment tag is always the fair play card string, whatever title the dialog shows.
		shareDialogFragment.show(mActivity.getFragmentManager(), mActivity.getResources().getString(R.string.share_fair_play_card));
	}


	/**
	 * Uses the same Twitter check and item layout as shareGameOrTeamOrFairPlayCard, but always
	 * shows the team title. Every choice calls shareNotDirectly; the choices differ only in the
	 * mShareTo value they store.
	 */
	public void share() {

		PackageManager packageManager = mActivity.getPackageManager();
		String[] items;
		boolean isTwitterInstalled;
		try {
			packageManager.getPackageInfo("com.twitter.android", PackageManager.GET_META_DATA);
			String[] temp = {
					mActivity.getString(R.string.share_via_facebook),
					mActivity.getString(R.string.share_via_twitter),
					mActivity.getString(R.string.others)
			};
			items = Arrays.copyOf(temp, temp.length);
			isTwitterInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
			String[] temp = {
					mActivity.getString(R.string.share_via_facebook),
					mActivity.getString(R.string.others)
			};
			items = Arrays.copyOf(temp, temp.length);
			isTwitterInstalled = false;
		}

		ShareDialogFragment shareDialogFragment = ShareDialogFragment.make(R.string.share_team,
				R.string.button_cancel);
		final boolean finalIsTwitterInstalled = isTwitterInstalled;
		shareDialogFragment.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {

				if (finalIsTwitterInstalled) {
					switch (i) {
						case 0:
							mShareTo = 0;
							shareNotDirectly(mSocialEntityID);
							break;
						case 1:
							mShareTo = 1;
							shareNotDirectly(mSocialEntityID);
							break;
						case 2:
							mShareTo = 2;
							shareNotDirectly(mSocialEntityID);
							break;
					}
				} else {
					switch (i) {
						case 0:
							mShareTo = 0;
							shareNotDirectly(mSocialEntityID);
							break;
						case 1:
							// Without Twitter the second item is "Others"
							mShareTo = 2;
							shareNotDirectly(mSocialEntityID);
							break;
					}
				}

			}
		});
		shareDialogFragment.show(mActivity.getFragmentManager(), mActivity.getResources().getString(R.string.share_team));
	}

	/**
	 * The progress dialog is created first because both listener callbacks dismiss it.
	 * DirectSharingHelper takes the share object and calls back into
	 * getAppLinkInviteResponseListener.
	 */
	private void shareNotDirectly(long socialEntityId) {
		mProgressDialog = ProgressDialog.show(mActivity, "", mActivity.getString(R.string.wait), true);
		SocialMediaShareObject socialMediaShareObject = getSocialMediaShareObject(socialEntityId);
		ResponseListener<AppLinkInvite> applink = getAppLinkInviteResponseListener();
		DirectSharingHelper directSharingHelper =
				new DirectSharingHelper(mDataManager, mActivity.getImageLoader(),
						mActivity.getZenberelApplication());
		directSharingHelper.shareContentNotDirectly(socialMediaShareObject, applink);

	}

	/**
	 * Returns the callback that gets called after get/createApplinkInvite method call has returned
	 * a response.
	 *
	 * @return
	 */
	private ResponseListener<AppLinkInvite> getAppLinkInviteResponseListener() {
		return new ResponseListener<AppLinkInvite>() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// The error body is read only for logging. The user sees nothing beyond the
				// progress dialog closing.
				String err = VolleyErrorHelper.getBodyMessage(error);
				mProgressDialog.dismiss();
				Log.d("ShareHelper", "onErrorResponse: " + err);
			}

			@Override
			public void onResponse(final AppLinkInvite mAppLinkInvite) {
				mProgressDialog.dismiss();
				// Hands off to the path that, after sending the link, also records the share on
				// the server.
				createApplinkAndShareIt(mAppLinkInvite);
			}
		};
	}

	/**
	 * Returns the callback that gets called after get/createApplinkInvite method call has returned
	 * a response.
	 *
	 * @return
	 */
	private ResponseListener<AppLinkInvite> getAppLinkInviteResponseListenerForGameOrTeam() {
		// Used only for team and game invites. On success it hands off to
		// createApplinkAndShareItForGameOrTeamShare, which tracks the share but does not record it
		// on the server.
		return new ResponseListener<AppLinkInvite>() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mProgressDialog.dismiss();
				Log.d("ShareHelper", "onErrorResponse: " + error);
			}

			@Override
			public void onResponse(final AppLinkInvite mAppLinkInvite) {
				mProgressDialog.dismiss();
				createApplinkAndShareItForGameOrTeamShare(mAppLinkInvite);
			}
		};
	}

	/**
	 * creates an instance of SocialMediaShareObject for the given social entity.
	 *
	 * @param socialEntityId
	 * @return
	 */
	private SocialMediaShareObject getSocialMediaShareObject(long socialEntityId) {
		SocialMediaShareObject socialMediaShareObject = new SocialMediaShareObject();
		// The type is the numeric value of the ShareType. The asset and user description are sent
		// empty, and the channel label is fixed.
		socialMediaShareObject.SocialMediaType = mShareType.getValue();
		socialMediaShareObject.SocialEntityID = socialEntityId;
		socialMediaShareObject.UploadAssetID = "";
		socialMediaShareObject.UserDescription = "";
		socialMediaShareObject.Channel = "Facebook " +
				"Share Existing Image";
		return socialMediaShareObject;
	}

	/**
	 * Without a Message nothing is shared, and the method returns after logging. Every Data entry
	 * becomes Branch metadata, and the two Open Graph keys are also copied into fields for the
	 * Facebook content.
	 */
	private void createApplinkAndShareItForGameOrTeamShare(AppLinkInvite applinkInvite) {
		if (applinkInvite.Message == null) {
			Log.d("ShareHelper", "createApplinkAndShareIt: applinkinvite message is null");
			return;
		}

		BranchUniversalObject buo = new BranchUniversalObject()
				.setContentDescription(applinkInvite.InviteText);
		for (KeyValuePair keyValuePair : applinkInvite.Message.Data) {
			buo.addContentMetadata(keyValuePair.Key, keyValuePair.Value);
			if (keyValuePair.Key.equals("$og_description")) {
				mDesciptionFromBranchLink = keyValuePair.Value;
			}

			if (keyValuePair.Key.equals("$og_title")) {
				mUserComment = keyValuePair.Value;
			}
		}

		// Channel and feature come straight from the server's invite message, so the server
		// controls how the link is attributed.
		LinkProperties linkProperties = new LinkProperties()
				.setChannel(applinkInvite.Message.Channel)
				.setFeature(applinkInvite.Message.Feature);

		// The short URL is generated asynchronously. Only a null error leads to sharing; a link
		// error is just logged and the user gets no feedback.
		buo.generateShortUrl(mActivity.getApplicationContext(), linkProperties, new
				 Branch.BranchLinkCreateListener() {
					 @Override
					 public void onLinkCreate(String url, BranchError error) {
						 if (error == null) {
							 mProgressDialog.dismiss();
							 switch (mShareTo) {
								 case 0:
									 // In this path tracking runs before the canShow check, so a
									 // Facebook choice is tracked even when no dialog can be
									 // shown.
									 sendDataToMixPanel("facebook");
									 if (ShareDialog.canShow(ShareLinkContent.class)) {

										 ShareDialog shareDialog =
												 new ShareDialog(mActivity);
										 shareDialog.registerCallback(
												 CallbackManager.Factory.create(),
												 facebookCallback);

										 ShareLinkContent content = new ShareLinkContent.Builder()
												 .setContentTitle(mUserComment)
												 .setContentDescription(mDesciptionFromBranchLink)
												 .setContentUrl(Uri.parse(url)).build();

										shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
									 }
									 break;
								 case 1:
									 sendDataToMixPanel("twitter");
									 Intent twitterIntent = getTwitterIntent(url);
									 // The application context has no task of its own, which is
									 // why both intent builders add FLAG_ACTIVITY_NEW_TASK.
									 mActivity.getApplicationContext().startActivity(twitterIntent);
									 break;
								 case 2:
									 sendDataToMixPanel("other");

									 Intent intent = getShareToOthersIntent(url);
									 mActivity.getApplicationContext().startActivity(intent);
									 break;
							 }

						 } else {
							 Log.d("ShareHelper", "onLinkCreate: error creating link");
						 }
					 }
				 }
		);
	}



	/**
	 * For fair play card and lineup shares, it reports generic content labeled "Fair play card"
	 * with the entity id. Otherwise it reports the game when a game header is set, and the team in
	 * every other case.
	 */
	private void sendDataToMixPanel(String socialNetwork) {
		if (mIsFairPlayCard) {
			mActivity.getZenberelApplication().getTrackingHelper().shareContentToSocial(socialNetwork, false, "", "", "Fair play card", mSocialEntityID);
		} else if (mGameHeaderInfo != null){
			mActivity.getZenberelApplication().getTrackingHelper().shareGameToSocial(mGameHeaderInfo, socialNetwork, mPropertyFrom, "");
		} else {
			mActivity.getZenberelApplication().getTrackingHelper().shareTeamToSocial(mTeamHeaderInfo, socialNetwork, mPropertyFrom);
		}
	}

	/**
	 * Builds the Branch link like the game/team variant. After sending the link it calls
	 * type-aware tracking and then records the share on the server. For Facebook both steps run
	 * only when canShow is true, so a dialog that cannot be shown is neither tracked nor counted.
	 */
	private void createApplinkAndShareIt(AppLinkInvite applinkInvite) {
		if (applinkInvite.Message == null) {
			Log.d("ShareHelper", "createApplinkAndShareIt: applinkinvite message is null");
			return;
		}

		BranchUniversalObject buo = new BranchUniversalObject()
				.setContentDescription(applinkInvite.InviteText);
		for (KeyValuePair keyValuePair : applinkInvite.Message.Data) {
			buo.addContentMetadata(keyValuePair.Key, keyValuePair.Value);
			if (keyValuePair.Key.equals("$og_description")) {
				mDesciptionFromBranchLink = keyValuePair.Value;
			}

			if (keyValuePair.Key.equals("$og_title")) {
				mUserComment = keyValuePair.Value;
			}
		}

		LinkProperties linkProperties = new LinkProperties()
				.setChannel(applinkInvite.Message.Channel)
				.setFeature(applinkInvite.Message.Feature);

		buo.generateShortUrl(mActivity.getApplicationContext(), linkProperties, new
				 Branch.BranchLinkCreateListener() {
					 @Override
					 public void onLinkCreate(String url, BranchError error) {
						 if (error == null) {

							 mProgressDialog.dismiss();
							 switch (mShareTo) {
								 case 0:
									 if (ShareDialog.canShow(ShareLinkContent.class)) {


										 ShareDialog shareDialog = new ShareDialog(mActivity);
										 shareDialog.registerCallback(
												 CallbackManager.Factory.create(),
												 facebookCallback
										 );

										 ShareLinkContent content = new ShareLinkContent.Builder()
												 .setContentTitle(mUserComment)
												 .setContentDescription(mDesciptionFromBranchLink)
												 .setContentUrl(Uri.parse(url)).build();

										shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
										 sendDataToMixPanel("facebook", mShareType, mSocialEntityID);
										 sendShareToServerAndIncrementShareCount();
									 }
									 break;
								 case 1:
									 Intent twitterIntent = getTwitterIntent(url);
									 sendDataToMixPanel("twitter", mShareType, mSocialEntityID);
									 mActivity.getApplicationContext().startActivity(twitterIntent);
									 sendShareToServerAndIncrementShareCount();
									 break;
								 case 2:

									 Intent intent = getShareToOthersIntent(url);
									 sendDataToMixPanel("others", mShareType, mSocialEntityID);
									 mActivity.getApplicationContext().startActivity(intent);
									 sendShareToServerAndIncrementShareCount();
									 break;
							 }

						 } else {
							 Log.d("ShareHelper", "onLinkCreate: error creating link");
						 }
					 }
				 }
		);
	}

	/**
	 * Has no target package, so the system picks the receiving app. The only payload is the short
	 * URL as plain text.
	 */
	private Intent getShareToOthersIntent(String url) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, url);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	/**
	 * Restricted to the Twitter package. If that app was removed after the chooser was shown,
	 * startActivity throws ActivityNotFoundException.
	 */
	private Intent getTwitterIntent(String url) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.setPackage("com.twitter.android");
		intent.putExtra(Intent.EXTRA_TEXT, url);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	/**
	 * A null item type from DirectSharingHelper skips tracking. The type "event" is reported as
	 * is; any other type is reported under ShareType.getStringName. For example, a FairPlayCard
	 * type that maps to a non-null value other than "event" is labeled by its enum string name.
	 */
	private void sendDataToMixPanel(String socialNetwork, ShareType shareType, long socialEntityId) {
		String type = DirectSharingHelper.getShareItemType(shareType);
		if (type == null) {
			return;
		}
		if (type.equals("event")) {
			mActivity.getZenberelApplication().getTrackingHelper().shareContentToSocial(socialNetwork, false, "", "", type, socialEntityId);
		} else {
			mActivity.getZenberelApplication().getTrackingHelper().shareContentToSocial(socialNetwork, false, "", "", ShareType.getStringName(shareType), socialEntityId);
		}

	}

	/**
	 * Records one share for mSocialEntityID. The server's SocialEntityInfo goes to the listener
	 * when one is set; otherwise it is posted on the app event bus, except for fair play card and
	 * lineup shares. Errors are read but have no visible effect.
	 */
	private void sendShareToServerAndIncrementShareCount() {
		SocialEntityShare socialEntityShare = new SocialEntityShare();
		socialEntityShare.SocialEntityID = mSocialEntityID;
		mDataManager.insertSocialEntityShare(socialEntityShare, new ResponseListener<SocialEntityInfo>() {
			@Override
			public void onErrorResponse(VolleyError error) {
				String errMessage = VolleyErrorHelper.getBodyMessage(error);
			}

			@Override
			public void onResponse(SocialEntityInfo response) {
				if (mFacebookShareCompleteListener != null) {
					mFacebookShareCompleteListener.onFacebookShareCompleted(response);
				} else {
					if (!mIsFairPlayCard) {

						ZenberelApplication.eventBus.post(response);
					}
				}
			}
		});
	}


}
