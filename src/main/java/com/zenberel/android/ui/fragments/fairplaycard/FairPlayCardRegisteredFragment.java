/*
 * Shows a registered fair play card with the player's thumbnail, name, club, team and card count,
 * and lets the user share it by a generic text chooser, Facebook or Twitter. The static factories
 * put the models and ids into the arguments bundle, and onCreateView reads them back after
 * findViews has bound the view fields. Each share button calls createShareIntent, which uses
 * socialEntityId from the arguments, and mDataManager and mImageLoader, which Dagger's adapter
 * fills in. The done menu item either returns RESULT_OK to the calling activity or opens the game
 * view for mGameId.
 */
package com.zenberel.android.ui.fragments.fairplaycard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.activities.GameviewProxyActivity;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.ui.widget.FairPlayCardCardLayout;
import com.zenberel.android.ui.widget.ShareButtonLayout;
import com.zenberel.android.ui.widget.ZenberelLineUpCircleImageWithCenteredText;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.AppLinkInvite;
import com.zenberel.android.viewmodels.FairPlayCard;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.InitFairPlayRegisterCardModel;
import com.zenberel.android.viewmodels.KeyValuePair;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import javax.inject.Inject;

public class FairPlayCardRegisteredFragment extends ZenberelBaseFragment {


	private ViewGroup mRootView;
	private ZenberelLineUpCircleImageWithCenteredText mZenberelLineUpCircleImageWithCenteredText;
	/**
	 * Read from GAME_ID, or from GAME_HEADER_INFO when that is present and the card came from a
	 * game; passed to GameviewProxyActivity when the user taps done.
	 */
	private long mGameId;
	private TextView mFullName;
	private TextView mClubName;
	private TextView mClubYear;
	private FairPlayCardCardLayout mFairPlayCardCardLayout;
	/**
	 * A new CallbackManager is created on each Facebook share and replaces the previous one.
	 */
	private CallbackManager mCallbackManager;
	/**
	 * Stays 0 unless both the init model and the card are in the arguments; it is the id for the
	 * invite request and every tracking call.
	 */
	private long socialEntityId;
	/**
	 * Replaced on each share tap; a second tap while loading leaves the earlier dialog referenced
	 * only by its window.
	 */
	private ProgressDialog mProgressDialog;
	/**
	 * Chooses what the done item does: finish with a result, or open the game view.
	 */
	private boolean mIsFairPlayCardRegisterFromGame;

	/**
	 * Package-visible so the generated inject adapter can assign it directly.
	 */
	@Inject
	DataManager mDataManager;

	@Inject
	ImageLoader mImageLoader;

	/**
	 * The bundle keys must match those read in onCreateView; the model and the card must be
	 * Serializable to be stored.
	 */
	public static FairPlayCardRegisteredFragment instantiateFragment(TeamHeaderInfo teamHeaderInfo, FairPlayCard fairPlayCard, long numberOfFairPlayCards, InitFairPlayRegisterCardModel initFairPlayRegisterCardModel, long gameID) {

		FairPlayCardRegisteredFragment fairPlayCardRegisteredFragment = new FairPlayCardRegisteredFragment();
		Bundle args = new Bundle();
		args.putSerializable("INIT_FAIRPLAY_MODEL", initFairPlayRegisterCardModel);
		args.putSerializable("TEAM", teamHeaderInfo);
		args.putSerializable("FAIR_PLAY_CARD", fairPlayCard);
		args.putLong("NUMBER_OF_FAIR_PLAY_CARDS", numberOfFairPlayCards);
		args.putLong("GAME_ID", gameID);
		fairPlayCardRegisteredFragment.setArguments(args);
		return fairPlayCardRegisteredFragment;
	}

	public static FairPlayCardRegisteredFragment instantiateFragmentFromGame(TeamHeaderInfo teamHeaderInfo, FairPlayCard fairPlayCard, long numberOfFairPlayCards, InitFairPlayRegisterCardModel initFairPlayRegisterCardModel, long gameID) {
		FairPlayCardRegisteredFragment fairPlayCardRegisteredFragment = FairPlayCardRegisteredFragment.instantiateFragment(teamHeaderInfo, fairPlayCard, numberOfFairPlayCards, initFairPlayRegisterCardModel, gameID);
		// getArguments returns the bundle just set, so this flag is added to the same arguments.
		fairPlayCardRegisteredFragment.getArguments().putBoolean("IS_FAIR_PLAY_CARD_FROM_GAME", true);
		return fairPlayCardRegisteredFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs an attached activity, which onCreate always has.
		getActivity().setTitle(getString(R.string.title_fairplay_card));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container.
		mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_fairplay_card_registered, container, false);
		// Without this, onCreateOptionsMenu is not called and the done item never appears.
		setHasOptionsMenu(true);
		// Must run before the arguments are read, since the text and image fields it assigns are
		// used below.
		findViews();

		Bundle args = getArguments();
		if (args != null) {

			InitFairPlayRegisterCardModel initFairPlayRegisterCardModel = (InitFairPlayRegisterCardModel) args.getSerializable("INIT_FAIRPLAY_MODEL");
			FairPlayCard fairPlayCard = (FairPlayCard) args.getSerializable("FAIR_PLAY_CARD");
			mGameId = args.getLong("GAME_ID", 0L);
			mIsFairPlayCardRegisterFromGame = args.getBoolean("IS_FAIR_PLAY_CARD_FROM_GAME", false);
			// A parcelable header, if present, overrides GAME_ID; for example GAME_ID 5 with a
			// header whose GameID is 9 gives mGameId 9.
			if (mIsFairPlayCardRegisterFromGame) {
				GameHeaderInfo gameHeaderInfo = args.getParcelable("GAME_HEADER_INFO");
				if (gameHeaderInfo != null) {
					mGameId = gameHeaderInfo.GameID;
				}
			}
			// Defaults to 0 when the key is absent.
			long numberOfFairPlayCards = args.getLong("NUMBER_OF_FAIR_PLAY_CARDS");

			// If either model is missing, the views keep their layout defaults and socialEntityId
			// stays 0.
			if (initFairPlayRegisterCardModel != null && fairPlayCard != null) {
				mZenberelLineUpCircleImageWithCenteredText.setImageUrl(initFairPlayRegisterCardModel.PlayerThumbnail, mImageLoader);
				socialEntityId = fairPlayCard.SocialEntityID;
				mFullName.setText(initFairPlayRegisterCardModel.PlayerName);
				mClubName.setText(initFairPlayRegisterCardModel.PlayerClub);
				mClubYear.setText(initFairPlayRegisterCardModel.PlayerTeam);
				// The long is narrowed to int; a count of 3 stays 3, but values beyond the int
				// range would wrap.
				mFairPlayCardCardLayout.setNumberOfCards((int) numberOfFairPlayCards);

			}
		}

		return mRootView;
	}

	private void findViews() {

		if (mRootView != null) {
			mZenberelLineUpCircleImageWithCenteredText = (ZenberelLineUpCircleImageWithCenteredText) mRootView.findViewById(R.id.zenberel_lineup_imageview);
			mFullName = (TextView) mRootView.findViewById(R.id.full_name);
			mClubName = (TextView) mRootView.findViewById(R.id.club);
			mClubYear = (TextView) mRootView.findViewById(R.id.club_year);
			mFairPlayCardCardLayout = (FairPlayCardCardLayout) mRootView.findViewById(R.id.fair_play_card_layout);

			ShareButtonLayout shareButtonLayout = (ShareButtonLayout) mRootView.findViewById(R.id.share_buttons_layout);
			boolean isInstalled = false;
			try {
				// getPackageInfo throws NameNotFoundException when the Twitter app is absent, and
				// then the Twitter button is hidden.
				getActivity().getPackageManager().getPackageInfo("com.twitter.android", PackageManager.GET_META_DATA);
				isInstalled = true;
			} catch (PackageManager.NameNotFoundException e) {
				isInstalled = false;
			}
			if (!isInstalled) {
				shareButtonLayout.setTwitterButtonVisibility(false);
			}
			// Share types are 1 for the generic text chooser, 2 for Facebook and 3 for Twitter,
			// matched in createShareIntent.
			shareButtonLayout.mTextEmail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					createShareIntent(1);
				}
			});

			shareButtonLayout.mFacebook.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					createShareIntent(2);
				}
			});

			shareButtonLayout.mTwitter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					createShareIntent(3);
				}
			});
		}
	}


	/**
	 * Fetches invite data for socialEntityId, builds a short link from it, then shares according
	 * to shareType. The progress dialog is dismissed on a fetch error and after link creation,
	 * whatever its result; a link that comes after the fragment is detached is dropped.
	 */
	private void createShareIntent(final int shareType) {


		// Indeterminate dialog with an empty title, shown until the invite fetch or link creation
		// ends.
		mProgressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.loading), true);

		final ResponseListener<AppLinkInvite> appLinkInviteListener = new ResponseListener<AppLinkInvite>() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Dismissed before the error is reported, so the dialog does not stay over the
				// error message.
				mProgressDialog.dismiss();
				ErrorHelper.defaultDataFetchFailed(getActivity(), error);
			}

			@Override
			public void onResponse(final AppLinkInvite response) {

				BranchUniversalObject branchUniversalObject = new BranchUniversalObject()
						.setContentDescription(response.InviteText);


				// Each key and value pair from the server message becomes link metadata; Channel
				// and Feature go into the link properties.
				for (KeyValuePair keyValuePair : response.Message.Data) {
					branchUniversalObject.addContentMetadata(keyValuePair.Key, keyValuePair.Value);
				}

				LinkProperties linkProperties = new LinkProperties()
						.setChannel(response.Message.Channel)
						.setFeature(response.Message.Feature);

				// Link creation is asynchronous, so the callback may arrive after the user has
				// left the screen.
				branchUniversalObject.generateShortUrl(getActivity(), linkProperties, new Branch.BranchLinkCreateListener() {
					@Override
					public void onLinkCreate(String shortUrl, BranchError error) {
						mProgressDialog.dismiss();
						// The dialog is dismissed first, so it closes even when the fragment is no
						// longer added and nothing else runs.
						if (!isAdded()) return;
						if (error == null) {
							if (shareType == 1) {
								Intent sendIntent = new Intent();
								getTracker().shareContentToSocial("other", false, "", "", "Fair play card", socialEntityId);
								sendIntent.setAction(Intent.ACTION_SEND);
								sendIntent.setType("text/plain");
								// The text is the invite text, a blank line and the link, for
								// example "Join us" + "\n\n" + shortUrl.
								sendIntent.putExtra(Intent.EXTRA_TEXT, response.InviteText + "\n\n" + shortUrl);
								Intent chooserIntent = Intent.createChooser(sendIntent, getString(R.string.ml_share_title));
								startActivity(chooserIntent);
							} else if (shareType == 2) {
								ShareDialog shareDialog = new ShareDialog(getActivity());

								mCallbackManager = CallbackManager.Factory.create();
								// The attempt is tracked with an empty status; the callbacks below
								// track Success, Cancelled or Error for the same entity.
								getTracker().shareContentToSocial("facebook", false, "", "", "Fair play card", socialEntityId);
								shareDialog.registerCallback(
										mCallbackManager,
										new FacebookCallback<Sharer.Result>() {
											@Override
											public void onSuccess(Sharer.Result result) {
												Log.d("TAG", "onSuccess: ");
												getTracker().shareContentToSocial("facebook", false, "", "Success", "Fair play card", socialEntityId);
											}

											@Override
											public void onCancel() {
												Log.d("TAG", "onCancel: ");
												getTracker().shareContentToSocial("facebook", false, "", "Cancelled", "Fair play card", socialEntityId);
											}

											@Override
											public void onError(FacebookException error) {
												Log.d("TAG", "onError: ");
												getTracker().shareContentToSocial("facebook", false, "", "Error", "Fair play card", socialEntityId);
											}
										});


								// If the dialog cannot show link content, nothing is shown, though
								// the attempt has already been tracked.
								if (ShareDialog.canShow(ShareLinkContent.class)) {
									ShareLinkContent linkContent = new ShareLinkContent.Builder()
											.setContentDescription(response.InviteText)
											.setContentUrl(Uri.parse(shortUrl))
											.build();

									shareDialog.show(linkContent);
								}
							} else if (shareType == 3) {


								// Unlike type 1, the Twitter text holds only the link after a
								// blank line, without the invite text.
								String inviteText = "\n\n" + shortUrl;
								getTracker().shareContentToSocial("twitter", false, "", "", "Fair play card", socialEntityId);
								Intent sendIntent = new Intent();
								sendIntent.setAction(Intent.ACTION_SEND);
								sendIntent.setType("text/plain");
								// Restricts the intent to the Twitter app, which findViews checked
								// for before showing the button.
								sendIntent.setPackage("com.twitter.android");
								sendIntent.putExtra(Intent.EXTRA_TEXT, inviteText);
								Intent chooserIntent = Intent.createChooser(sendIntent, getString(R.string.ml_share_title));
								startActivity(chooserIntent);
							}
						} else {
							// Shown only for a link creation error; fetch errors go through
							// ErrorHelper instead.
							Toast.makeText(getActivity(), "Error generating link",
									Toast.LENGTH_LONG).show();
						}
					}
				});

			}
		};
		// Cancelled when this fragment is destroyed, as is its dialog.
		addOngoingRequest(appLinkInviteListener, mDataManager.getFairPlayCardAppLinkInvite(socialEntityId, "share", appLinkInviteListener));

	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int i = item.getItemId();
		if (i == R.id.action_done) {
			// Tracked before either branch, so both exits record completion.
			getTracker().fairPlayCardRegistrationDone();
			if (mIsFairPlayCardRegisterFromGame)
			{
				// Opened from a game: return RESULT_OK to the caller and close.
				getActivity().setResult(Activity.RESULT_OK);
				getActivity().finish();
			} else {
				Intent intent = new Intent(getActivity(), GameviewProxyActivity.class);
				intent.putExtra("GAME_ID", mGameId);
				startActivity(intent);
				// Popping removes this fragment, which then reaches onDestroy with isRemoving
				// true.
				getFragmentManager().popBackStack();
			}
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onDestroy() {
		// Whenever this fragment is removed, the host activity is finished with RESULT_OK,
		// including after popBackStack above. A rotation destroys it without removing it, and the
		// host is recreated with it.
		if (isRemoving()) {
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
		}
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Supplies action_done, which onOptionsItemSelected handles.
		inflater.inflate(R.menu.menu_done, menu);
	}
}
