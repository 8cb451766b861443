/*
 * Turns a game id into an opened game view. The id comes from the "GAME_ID" extra or from the end
 * of the intent's data URI. loadData requests the game's timeline data for the current member,
 * showing a progress bar until the listener callbacks run. On success the activity finishes and
 * starts GameviewActivity with the id and header info. On failure it shows a retry layout whose
 * button calls loadData again.
 */
package com.zenberel.android.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.InitLiveTimelineBlurbs;

import javax.inject.Inject;

public class MagazineGameviewProxyActivity extends ZenberelBaseActivity implements ResponseListener<InitLiveTimelineBlurbs> {
    @Inject
    DataManager mDataManager;
    private long mGameID;
    private LinearLayout mRetry;
    private ProgressBar mProgressBar;
    private GameHeaderInfo mGameHeaderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        super.onCreate(savedInstanceState);

        Uri uri = intent.getData();
        // The "GAME_ID" extra takes precedence. Otherwise the id is the text after the last '/' of
        // the intent data, so ".../123" gives 123. Missing data or a non-numeric tail closes the
        // activity.
        if (intent.hasExtra("GAME_ID")) {
            mGameID = intent.getLongExtra("GAME_ID", 0);
        } else {
            if (uri == null) {
                finish();
                return;
            }
            try {
                // A trailing slash leaves an empty tail and a query after the id leaves a
                // non-numeric tail; both throw here and close the activity.
                mGameID = Long.valueOf(uri.toString().substring(uri.toString().lastIndexOf('/')+1));
            } catch (NumberFormatException e) {
                finish();
                return;
            }
        }

        setContentView(R.layout.activity_magazine_activity_proxy);

        mProgressBar = (ProgressBar)findViewById(R.id.ProgressMeterProxyActivity);
        mRetry = (LinearLayout)findViewById(R.id.LayoutMeterProxyActivity);

        Button ib = (Button)findViewById(R.id.ButtonMeterProxyActivity);
        ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });

        loadData();
    }

    private void loadData() {
        // The request is registered under this activity as listener, and both callbacks remove it
        // by the same key.
        addOngoingRequest(this, mDataManager.initLiveTimelineBlurbs(mGameID, getMember().MemberID, this));
        // Progress is shown after the request is sent, so each retry also hides the retry layout.
        showProgress();
    }

    private void showLoadFailed() {
        mRetry.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    private void showProgress() {
        mRetry.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        removeOngoingRequestForListener(this);

        showLoadFailed();
    }

    @Override
    public void onResponse(InitLiveTimelineBlurbs response) {
        removeOngoingRequestForListener(this);

        // Kept in a field so startGameActivityIntent can put it into the next intent.
        mGameHeaderInfo = response.GameHeaderInfo;
        startGameActivityIntent();
    }

    private void startGameActivityIntent() {
        Intent i = new Intent(this, GameviewActivity.class);
        i.putExtra("GAME_ID", mGameID);
        i.putExtra("GAME_HEADER_INFO", mGameHeaderInfo);
        finish(); // we don't need this in back stack
        startActivity(i);
    }

}
