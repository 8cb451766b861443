/*
 * Routes an incoming deep link or proxy intent to the right screen, after sending signed-out
 * members to sign-in and unverified members to verification. Extras are checked first: a fragment
 * class name is hosted here, and a favorite-team flag triggers a fetch before the wrapped intent
 * starts. Otherwise the first URI path segment picks a NotificationType, and DeeplinkManager
 * builds the target intent from it and an optional numeric id. When that target is this activity
 * again, its extras are handled the same way as incoming extras. Unknown types, null intents and
 * any exception during parsing finish the activity.
 */
package com.zenberel.android.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.deeplink.DeeplinkManager;
import com.zenberel.android.enums.NotificationType;
import com.zenberel.android.utils.ApplicationStateTracker;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.IntercomHelper;

public class DeepLinkActivity extends ZenberelBaseActivity {

	/**
	 * Holds the intent between getFavoriteTeamThenStartActivity and the listener's onResponse,
	 * which either adds team extras to it or replaces it.
	 */
	private Intent mIntentToStart = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_holder);
		IntercomHelper.getInstance().login(getMember());

		if (getMember() == null) {
			// Clearing the task means back cannot return to the deep link or anything under it.
			startActivity(new Intent(this, SignInActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
			finish();
			return;
		}

		if (getMember().NeedsVerification){
			startActivity(new Intent(this, MemberVerificationActivity.class));
			finish();
			return;
		}

		// Proxy extras win over the URI: a FRAGMENT_CLASS key hosts that fragment, and a
		// FETCH_FAVORITE_TEAM key starts INTENT_FOR_PROXY after the team fetch.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("FRAGMENT_CLASS")) {
				startFragment(bundle);
				return;
			} else if (bundle.containsKey("FETCH_FAVORITE_TEAM")) {
				getFavoriteTeamThenStartActivity((Intent) bundle.getParcelable("INTENT_FOR_PROXY"));
				return;
			}
		}
		try {
			Uri data = getIntent().getData();
			// Example: path "/x/42" becomes "x/42" and splits into ["x", "42"], so the type is
			// looked up from "x" and linkId becomes 42.
			String path = data.getPath().replaceFirst("\\/", "");
			String[] parts = path.split("\\/");
			NotificationType type = NotificationType.lookup(parts[0]);
			if (type != null && !(type == NotificationType.INVALID)) {
				if (type.getValue() == NotificationType.OpenWhereLeftOff.getValue()){
					openWhereLeftOff();
					return;
				}else {
					long linkId = -1;
					// With no second segment, linkId stays -1; a non-numeric segment throws and
					// lands in the catch, which finishes.
					if (parts.length > 1) {
						linkId = Long.valueOf(parts[1]);
					}
					Intent intent = new DeeplinkManager().getIntentForLinkType(this, type.getValue(), linkId, null, "Deep link");
					if (intent == null) {
						finish();
						return;
					}else if (intent.getComponent() != null && intent.getComponent().getClassName() != null && intent.getComponent().getClassName().equals(getClass().getName())){
						if (intent.getBooleanExtra("FETCH_FAVORITE_TEAM", false)){
							getFavoriteTeamThenStartActivity((Intent) intent.getParcelableExtra("INTENT_FOR_PROXY"));
						}else {
							startFragment(intent.getExtras());
						}
					}else {
						//its an activity
						startActivity(intent);
						finish();
					}
				}
			}else {
				finish();
			}
		}catch (Exception e){
			finish();
		}
	}

	private void openWhereLeftOff() {

        // A count of zero relaunches through SignInActivity, reusing this activity's own intent so
        // its data and extras travel with it; otherwise EntryActivity is started.
        int saSctiveActivities = ApplicationStateTracker.getSaSctiveActivities();
        Intent intent;

		if (saSctiveActivities == 0){
            //No other activity is running: relaunch through the sign in activity
            Log.d("OpenWhereLeftOff","IsTaskRoot = true");
            intent = (DeepLinkActivity.this.getIntent());
            intent.setClass(DeepLinkActivity.this, SignInActivity.class);

        }
        else {
            Log.d("OpenWhereLeftOff","IsTaskRoot = false");
            intent = new Intent(DeepLinkActivity.this, EntryActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DeepLinkActivity.this.startActivity(intent);
		finish();
	}

	/**
	 * Finishing is left to the listener, which runs after the request completes.
	 */
	private void getFavoriteTeamThenStartActivity(Intent intent) {
		mIntentToStart = intent;
		mDataManager.getFavouriteTeamForMember(mFavoriteTeamResponseListener);
	}

	private final ResponseListener<Long> mFavoriteTeamResponseListener = new ResponseListener<Long>() {
		@Override
		public void onErrorResponse(VolleyError error) {
			ErrorHelper.defaultDataFetchFailed(DeepLinkActivity.this, error);
			finish();
		}

		@Override
		public void onResponse(Long favoriteTeamId) {
			//if the member's favorite team ID is 0 then the my teams page will be opened
			if (favoriteTeamId == 0) {
				mIntentToStart = new DeeplinkManager().getIntentForLinkType(DeepLinkActivity.this, NotificationType.MyTeamsPage.getValue(), -1, null, null);
			} else {
				// The same id goes under both TEAM_ID and ITEM_ID on the stored intent.
				mIntentToStart.putExtra("TEAM_ID", favoriteTeamId);
				mIntentToStart.putExtra("ITEM_ID", favoriteTeamId);
			}
			startActivity(mIntentToStart);
			finish();
		}
	};

	private void startFragment(Bundle bundle) {
		try {
			// The class is created by reflection, so it needs a public no-argument constructor;
			// the whole bundle, FRAGMENT_CLASS included, becomes its arguments, and any failure
			// finishes the activity.
			Fragment fragment = (Fragment) Class.forName(
					bundle.getString("FRAGMENT_CLASS")).newInstance();
			fragment.setArguments(bundle);
			findViewById(R.id.container).setVisibility(View.VISIBLE);
			getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
		}
		catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

}
