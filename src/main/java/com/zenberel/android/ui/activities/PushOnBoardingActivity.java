/*
 * Asks the user to turn on push notifications or skip. Enable shows a progress dialog and calls
 * startPushForMember with this activity as the listener. A successful member response stores the
 * member, registers notifications under its MemberID, attaches the Azure notification handler, and
 * closes the screen. An error only dismisses the dialog and reports the failure, so the screen
 * stays open. Both the enable and skip paths end in doFinish.
 */
package com.zenberel.android.ui.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.microsoft.windowsazure.notifications.NotificationsManager;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.AzureNotificationHandler;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.UserBooleanSetting;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.Notifications;
import com.zenberel.android.viewmodels.MemberForMemberDetails;

public class PushOnBoardingActivity extends ZenberelBaseActivity implements
		ResponseListener<MemberForMemberDetails> {

	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.push_on_boarding_title);
		setContentView(R.layout.activity_push_on_boarding);
		initializeViews();
		getTracker().introToPush();
	}

	private void initializeViews() {
		Button btn_enable = (Button) findViewById(R.id.push_on_boarding_btn_enable);
		Button btn_skip = (Button) findViewById(R.id.push_on_boarding_btn_skip);

		btn_enable.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mProgressDialog = ProgressDialog.show(PushOnBoardingActivity.this, "",
						getString(R.string.push_on_boarding_progress_message), true);
				getTracker().registerPush();
				mDataManager.startPushForMember(PushOnBoardingActivity.this);
			}
		});

		btn_skip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getTracker().registerPushSkipped();
				doFinish();
			}
		});
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The dialog is created in the enable click, which is the only place the request is
		// issued, so it is already set when this runs.
		mProgressDialog.dismiss();
		ErrorHelper.defaultDataFetchFailed(this, error);
	}

	@Override
	public void onResponse(MemberForMemberDetails response) {
		getZenberelApplication().setMember(response);
		new Notifications(this).register(response.MemberID, true);

		// The handler class is attached for incoming messages only after the member has been
		// registered above.
		NotificationsManager.handleNotifications(this, "YOUR_GCM_SENDER_ID",
				AzureNotificationHandler.class);
		mProgressDialog.dismiss();
		Toast.makeText(this, R.string.push_on_boarding_on_toast, Toast.LENGTH_SHORT).show();
		doFinish();
	}

	private void doFinish() {
		// The NotificationNews setting is set to true on both paths, whether the user enabled push
		// or skipped it.
		getZenberelApplication().setUserBooleanSetting(UserBooleanSetting.NotificationNews, true);
		// The caller receives RESULT_OK whether push was enabled or skipped.
		setResult(RESULT_OK);
		finish();
	}
}
