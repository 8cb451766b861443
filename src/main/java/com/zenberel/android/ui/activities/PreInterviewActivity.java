/*
 * Shows a pending interview request and lets the user accept or decline it. onCreate reads the
 * request id and a pass-through flag from the launching intent, then asks the data manager to
 * initialise the request. If the response names an existing interview, that interview opens
 * directly; otherwise init builds the screen from the response. Accepting sends the id to the data
 * manager, and the interview id it returns goes to startInterview. startInterview launches
 * InterviewActivity only for a positive id and closes this screen in every case, forwarding the
 * flag unchanged.
 */
package com.zenberel.android.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;
import com.zenberel.android.ui.widget.GameHeaderVSView;
import com.zenberel.android.viewmodels.InitInterviewRequestVC;

public class PreInterviewActivity extends ZenberelBaseActivity {
	private TextView mTitle;
	private NetworkImageView mImage;
	private Button mBtnNo;
	private Button mBtnYes;
	private long mInterviewRequestID;
	private GameHeaderVSView mGameHeaderView;
	private boolean mShouldGoToGameOnFinish;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The same animation pair is applied again in finish(), so opening and closing look alike.
		overridePendingTransition(R.anim.slide_in_bottom, R.anim.com_mixpanel_android_fade_out);
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if(extras != null) {
			mShouldGoToGameOnFinish = extras.getBoolean("GO_TO_GAME_AFTER", false);
			// A missing ITEM_ID extra yields -1, which the check below treats as no request and
			// closes the screen.
			mInterviewRequestID = extras.getLong("ITEM_ID", -1);
		}
		if(mInterviewRequestID == -1) {
			finish();
			return;
		}

		// No layout is set until this response arrives, because setContentView is called only
		// inside init.
		mDataManager.initInterviewRequest(mInterviewRequestID,
				initInterviewRequestResponseListener);
	}

	private DefaultErrorResponseListener<InitInterviewRequestVC> initInterviewRequestResponseListener = new DefaultErrorResponseListener<InitInterviewRequestVC>() {

		@Override
		public void onResponse(InitInterviewRequestVC response) {
			// an already existing interview is opened directly
			if(response.InterviewID > 0)
				startInterview(response.InterviewID);
			else
				init(response);
		}
	};

	private void setupListener(boolean enableButton) {
		if(enableButton) {
			mBtnYes.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The request id is checked again here so that a non-positive id never reaches
					// the accept call.
					if(mInterviewRequestID > 0)
						mDataManager.acceptInterviewRequest(mInterviewRequestID, acceptInterviewRequestResponseListener);
				}
			});
		} else {
			// An invalid request leaves the Yes button disabled with no click listener, while No
			// can still close the screen.
			mBtnYes.setEnabled(enableButton);
		}
		mBtnNo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_in_bottom, R.anim.com_mixpanel_android_fade_out);
	}

	private DefaultErrorResponseListener<Long> acceptInterviewRequestResponseListener = new DefaultErrorResponseListener<Long>() {

		@Override
		public void onResponse(Long response) {
			startInterview(response);
		}
	};

	private void init(InitInterviewRequestVC response) {
		setContentView(R.layout.activity_pre_interview);
		mTitle = (TextView) findViewById(R.id.preinterview_text_title);
		mImage = (NetworkImageView) findViewById(R.id.preinterview_image);
		mGameHeaderView = (GameHeaderVSView) findViewById(R.id.preinterview_gameheader);
		mBtnYes = (Button) findViewById(R.id.preinterview_btn_ja);
		mBtnNo = (Button) findViewById(R.id.preinterview_btn_nein);
		mImage.setImageUrl(response.ReporterThumbnailUrl, mImageLoader);

		// This must run after the findViewById calls above, because setupListener uses mBtnYes and
		// mBtnNo.
		setupListener(response.Valid);
		mTitle.setText(response.CatchPhrase);
		mGameHeaderView.updateGameHeader(response.GameHeaderInfo, mImageLoader);
	}

	private void startInterview(long interviewId) {
		// An id of 0 or less skips the launch but still falls through to finish(), so this screen
		// always closes.
		if(interviewId > 0) {
			Intent intent = new Intent(this, InterviewActivity.class);
			intent.putExtra("INTERVIEW_INFO", interviewId);
			intent.putExtra("GO_TO_GAME_AFTER", mShouldGoToGameOnFinish);
			startActivity(intent);
		}

		finish();
	}
}
