/*
 * Routes each app start through a Branch session: onStart opens it with the launch intent's data
 * URI, records the referral parameters when there is no error, then opens the next screen and
 * finishes itself.
 */
package com.zenberel.android.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.zenberel.android.R;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONObject;

public class BranchActivity extends ZenberelBaseActivity {
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_fragment_container);
	}

	@Override
	public void onStart() {
		super.onStart();
		Branch.getInstance().initSession(new Branch.BranchReferralInitListener() {
			@Override
			public void onInitFinished(final JSONObject referringParams, final BranchError error) {
				if (error == null) {
					getTracker().trackBranchParameters(referringParams, getZenberelApplication());
				}

				// The target is picked whether or not the session failed: no member goes to
				// sign-in, a member needing verification goes to verification, any other member to
				// the front page.
				Intent intent;
				if (getMember() == null) {
					intent = new Intent(BranchActivity.this, SignInActivity.class);
				} else {
					getTracker().appLaunched();
					if(getMember().NeedsVerification) {
						intent = new Intent(BranchActivity.this, MemberVerificationActivity.class);
					}
					else {
						intent = new Intent(BranchActivity.this, FrontPageActivity.class);
					}

				}
				startActivity(intent);
				finish();
			}
		}, getIntent().getData(), this);
	}

	@Override
	public void onNewIntent(final Intent intent) {
		// Storing the new intent lets the next onStart pass its link data to initSession.
		this.setIntent(intent);
	}
}
