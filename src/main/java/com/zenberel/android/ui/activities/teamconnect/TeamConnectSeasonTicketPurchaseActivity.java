package com.zenberel.android.ui.activities.teamconnect;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.android.vending.billing.util.SkuDetails;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.ui.fragments.dialogs.ValidationDialogFragment;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.SeasonTicketPurchase;
import com.zenberel.android.viewmodels.TeamHeaderInfo;
import com.zenberel.android.volley.VolleyErrorHelper;

import java.util.Collections;

import javax.inject.Inject;

public class TeamConnectSeasonTicketPurchaseActivity extends ZenberelBaseActivity {

	private static final String	SKU_SEASON_TICKET	= "com.zenberel.android.1_year_season_ticket";
	private static final int	RC_REQUEST			= 1001;

	@Inject
	DataManager	mDataManager;
	@Inject
	ImageLoader	mImageLoader;

	private SeasonTicketPurchase	mModel;
	private TeamHeaderInfo	mTeam;

	private boolean			mOptional;
	private boolean			mPerformPurchaseOnLoad;

	private Button			mPurchaseButton;

	private IabHelper		mHelper;
	private Purchase		mCurrentPurchase;
	private ProgressDialog	mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Read extras passed to the Activity
		Bundle extras = getIntent().getExtras();
		mModel = (SeasonTicketPurchase) extras.getSerializable("SEASON_TICKET_PURCHASE");
		mTeam = (TeamHeaderInfo) extras.getSerializable("TEAM");
		mOptional = extras.getBoolean("OPTIONAL");
		mPerformPurchaseOnLoad = extras.getBoolean("PERFORM_PURCHASE_ON_LOAD");

		setTitle(R.string.team_connect_season_ticket_purchase_activity_title);
		setContentView(R.layout.team_connect_season_ticket_purchase_activity);
		initializeViews();

		// Setup IAP helper; the public key is assembled from split and reversed parts
		String base64EncodedPublicKey = "MI" + "IB" + "Ij"
				+ "AN" + "BgkqhkiG9w0BAQEF" + "AAOC" + "AQ"
				+ "8A" + "MI" + "IB" + "Cg"
				+ "KCAQEAwfrXaPyW69" + "ltjxgx1jz" + "t+8" + getString(R.string.autorenewable_key)
				+ getPart() + modifyPart("xfS9dqurw5lxUB/0pVXsC6BSinnOFvrRZOX/1/WznH4GwjDS/05T0QlYUVIBvfhLKN")
				+ "POrxoOIer7Rpqy4acGwC7vEODW" + "aO" + "/mKhqHR+1NzjhBmY62fxLi/TtIhdP2DU2U+jht"
				+ modifyPart("BAQADI" + "wkK4BS9ajYjTXBkYCowMmJ6UW5e" + "iOJkgKdovY0bUDO7itTsmItX5A7Fz");
		mHelper = new IabHelper(this, base64EncodedPublicKey);

		// Get the inventory
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {

			@Override
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					showError(result.getMessage());
					return;
				}

				if (mHelper == null) {
					return;
				}

				mHelper.queryInventoryAsync(true, Collections.singletonList(SKU_SEASON_TICKET), mGotInventoryListener);
			}

		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (mHelper == null)
			return;

		// Pass on the activity result to the helper for handling
		mHelper.handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mHelper != null)
			mHelper.dispose();
		mHelper = null;
	}

	private void showError(String message) {
		if (mProgressDialog != null)
			mProgressDialog.dismiss();
		ValidationDialogFragment.make(R.string.error_android_title, message).show(getSupportFragmentManager(), "PURCHASE_ERROR");
	}
	
	// Listener that's called when we finish querying the items and
	// subscriptions we own
	private final IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {

		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			// Have we been disposed of in the meantime? If so, quit.
			if (mHelper == null)
				return;

			// Is it a failure?
			if (result.isFailure()) {
				showError("Failed when retrieving products from Google Play Store. Please try again later.");
				return;
			}

			SkuDetails seasonTicketSkuDetails = inventory.getSkuDetails(SKU_SEASON_TICKET);
			
			if (seasonTicketSkuDetails == null) {
				showError("Could not find the product in the Google Play Store. Please contact Zenberel support.");
				return;
			}

			gotSeasonTicketPrice(seasonTicketSkuDetails.getPrice());

			Purchase seasonTicketPurchase = inventory.getPurchase(SKU_SEASON_TICKET);
			if (seasonTicketPurchase != null && verifyDeveloperPayload(seasonTicketPurchase)) {
				mProgressDialog = ProgressDialog.show(TeamConnectSeasonTicketPurchaseActivity.this, "", "Restoring..", true);
				validatePurchaseWithAPI(seasonTicketPurchase);
			} else {
				// If the current purchase is null, we can continue to buy the 1
				// year ticket
				if (mPerformPurchaseOnLoad) {
					buySeasonTicket();
				}
			}
			
		}

	};

	// Callback for when a purchase is finished
	private final IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {

		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			// if we were disposed of in the meantime, quit.
			if (mHelper == null)
				return;

			if (result.isFailure()) {
				showError(result.getMessage());
				return;
			}

			if (!verifyDeveloperPayload(purchase)) {
				showError("Authenticity verification failed.");
				return;
			}

			if (purchase.getSku().equals(SKU_SEASON_TICKET)) {
				validatePurchaseWithAPI(purchase);
			}
		}

	};

	// Callback for when a consumption is finished
	private final IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {

		public void onConsumeFinished(Purchase purchase, IabResult result) {
			if (mHelper == null) {
				return;
			}

			if (mProgressDialog != null)
				mProgressDialog.dismiss();

			if (mCurrentPurchase != null) {
				setResult(RESULT_OK);
				finish();
			}
		}

	};

	private void gotSeasonTicketPrice(String priceString) {
		mPurchaseButton.setEnabled(true);
		mPurchaseButton.setText(getString(R.string.buy_for_currency, priceString));
	}

	private void buySeasonTicket() {
		String payload = generateDeveloperPayload();
		mProgressDialog = ProgressDialog.show(this, "", getString(R.string.please_wait), true);
		mHelper.launchPurchaseFlow(this, 
				SKU_SEASON_TICKET, 
				RC_REQUEST,
				mPurchaseFinishedListener, payload);
	}

	private boolean verifyDeveloperPayload(Purchase p) {
		@SuppressWarnings("UnusedAssignment") String payload = p.getDeveloperPayload();

		/*
		 * TODO: verify that the developer payload of the purchase is correct.
		 * It will be the same one that you sent when initiating the purchase.
		 * 
		 * WARNING: Locally generating a random string when starting a purchase
		 * and verifying it here might seem like a good approach, but this will
		 * fail in the case where the user purchases an item on one device and
		 * then uses your app on a different device, because on the other device
		 * you will not have access to the random string you originally
		 * generated.
		 * 
		 * So a good developer payload has these characteristics:
		 * 
		 * 1. If two different users purchase an item, the payload is different
		 * between them, so that one user's purchase can't be replayed to
		 * another user.
		 * 
		 * 2. The payload must be such that you can verify it even when the app
		 * wasn't the one who initiated the purchase flow (so that items
		 * purchased by the user on one device work on other devices owned by
		 * the user).
		 * 
		 * Using your own server to store and verify developer payloads across
		 * app installations is recommended.
		 */

		return true;
	}

	private void initializeViews() {
		NetworkImageView clubLogoImageView = (NetworkImageView) findViewById(R.id.team_connect_season_ticket_purchase_activity_club_logo_image_view);
		TextView headingTextView1 = (TextView) findViewById(R.id.team_connect_season_ticket_purchase_activity_heading_text_view_1);
		TextView headingTextView2 = (TextView) findViewById(R.id.team_connect_season_ticket_purchase_activity_heading_text_view_2);
		TextView textTextView = (TextView) findViewById(R.id.team_connect_season_ticket_purchase_activity_text_view);
		TextView detailsTextView = (TextView) findViewById(R.id.team_connect_season_ticket_purchase_activity_details_text_view);

		headingTextView1.setTypeface(TextFormattingHelper.getSportHeadlineTypeface());

		mPurchaseButton = (Button) findViewById(R.id.team_connect_season_ticket_purchase_activity_purchase_button);
		mPurchaseButton.setEnabled(false);
		mPurchaseButton.setText(getString(R.string.buy_for_currency, "..."));
		mPurchaseButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				buySeasonTicket();
			}
		});

		Button skipButton = (Button) findViewById(R.id.team_connect_season_ticket_skip_button);
		skipButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
			}

		});

		if (mModel != null) {
			detailsTextView.setText(mModel.DetailsText);
			headingTextView1.setText(mModel.SupportOurTeamHeading);
			textTextView.setText(mModel.SupportText);
			skipButton.setText(mModel.ButtonNoText);
			clubLogoImageView.setImageUrl(mModel.Team.ClubLogoURL, mImageLoader);
			headingTextView1.setText(mModel.SupportOurTeamHeading);
			headingTextView2.setText(mModel.Team.getClubTeamName());

		} else {
			clubLogoImageView.setImageUrl(mTeam.ClubLogoURL, mImageLoader);
			headingTextView2.setText(mTeam.getClubTeamName());
		}

		if (!mOptional || mPerformPurchaseOnLoad) {
			skipButton.setVisibility(View.GONE);
		}
	}

	private void validatePurchaseWithAPI(Purchase purchase) {
		mCurrentPurchase = purchase;
		mDataManager.seasonTicketPurchasedAndroid(mTeam.TeamID, purchase.getToken(), mSeasonTicketResponseListener);
	}

	private final ResponseListener<Boolean> mSeasonTicketResponseListener = new ResponseListener<Boolean>() {

		@Override
		public void onErrorResponse(VolleyError error) {
			String errorMessage;

			if (error != null && error.getMessage() != null) {
				errorMessage = error.getMessage();
			} else {
				errorMessage = VolleyErrorHelper.getBodyMessage(error);
			}

			String seasonTicketErrorCode = VolleyErrorHelper.getHeaderValue(error, "seasonTicketErrorCode");

			if (!TextUtils.isEmpty(seasonTicketErrorCode) && seasonTicketErrorCode.equals("4")) {
				// Consume the item so we can buy it again
				mHelper.consumeAsync(mCurrentPurchase, mConsumeFinishedListener);
				mCurrentPurchase = null;
				mProgressDialog.dismiss();
			} else {
				showError(errorMessage);
			}
		}

		@Override
		public void onResponse(Boolean response) {
			// Consume the item so we can buy it again, call the
			// mConsumeFinishedListener once it's been consumed
			mHelper.consumeAsync(mCurrentPurchase, mConsumeFinishedListener);
		}

	};

	private String modifyPart(String part) {
		StringBuffer val = new StringBuffer(part);
		val.reverse();
		return val.toString();
	}

	private String generateDeveloperPayload() {
		return "";
	}

	private String getPart() {
		return "rtMZeAHZfaso+OTxTTN9ryPnGmjEBaSRzao+6sHBHJYMQxLPBpkNvuVHritCGss8V8";
	}

}
