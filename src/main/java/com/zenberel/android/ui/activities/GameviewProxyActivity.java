/*
 * Routes an incoming game request to GameviewActivity once the data it needs has been fetched.
 * onCreate reads the intent extras and picks how to start: the test game, a live stream that first
 * yields mGameID, or straight to the game header. Each DataManager callback stores its result in a
 * field and then either chains the next request or calls startGameActivityIntent, which copies the
 * fields into extras, finishes this activity and opens GameviewActivity. A failure shows the retry
 * container, whose button repeats the same choice. A non-empty push ID also sends a status update
 * whose replies are ignored.
 */
package com.zenberel.android.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.GameHeaderInfoForGoalNotif;
import com.zenberel.android.viewmodels.SocialEntityInfo;
import com.zenberel.android.viewmodels.androidspecifics.LiveStream;

import javax.inject.Inject;

public class GameviewProxyActivity extends ZenberelBaseActivity implements ResponseListener<GameHeaderInfo> {

    @Inject
    DataManager mDataManager;

    private long mGameID;
    private long mLiveStreamID;
    private boolean mIsTestGame;
    private String mFromLink;
    private boolean mOpenShare;
    private String mPushNotificationID;
    private SocialEntityInfo mSocialEntityInfo;

    private GameHeaderInfo mGameHeaderInfo;
    private GameHeaderInfoForGoalNotif mGameHeaderForGoalNotif;
    private boolean mLoadGameHeaderForGoalNotif;

    private LinearLayout mRetry;
    private ProgressBar mProgressBar;


    /**
     * Used only when IS_TEST_GAME is set; the test game header goes straight to GameviewActivity
     * and skips the goal notification step.
     */
    private final ResponseListener<GameHeaderInfo> testGameResponseListener = new ResponseListener<GameHeaderInfo>() {

        @Override
        public void onErrorResponse(VolleyError error) {
            removeOngoingRequestForListener(this);
            showLoadFailed();
            ErrorHelper.defaultDataFetchFailed(GameviewProxyActivity.this, error);
        }

        @Override
        public void onResponse(GameHeaderInfo data) {
            removeOngoingRequestForListener(this);
            mGameHeaderInfo = data;

            startGameActivityIntent();

        }

    };

    private ResponseListener<LiveStream> mGetLiveStreamResponseListener = new ResponseListener<LiveStream>() {

        @Override
        public void onErrorResponse(VolleyError error) {
            removeOngoingRequestForListener(this);
            showLoadFailed();
        }

        @Override
        public void onResponse(LiveStream data) {
            // The live stream only supplies the game ID; loadData then fetches that game's header,
            // and the reply arrives in this activity's onResponse.
            mGameID = data.GameID;

            loadData();
        }
    };

    /**
     * Second stage of the goal notification path, started from onResponse after the plain header
     * has loaded; mPushNotificationID and mGameID select the data.
     */
    private final ResponseListener<GameHeaderInfoForGoalNotif> responseListener = new ResponseListener<GameHeaderInfoForGoalNotif>() {

        @Override
        public void onErrorResponse(VolleyError error) {
            removeOngoingRequestForListener(this);
            showLoadFailed();
        }

        @Override
        public void onResponse(GameHeaderInfoForGoalNotif response) {
            removeOngoingRequestForListener(this);
            mGameHeaderForGoalNotif = response;

            startGameActivityIntent();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Intent intent = getIntent();

        super.onCreate(savedInstanceState);

        // Missing extras read as 0 or false. An intent with LIVE_STREAM_ID 57 and no GAME_ID takes
        // the live stream path below, while one with GAME_ID 12 loads that game's header directly.
        mGameID = intent.getLongExtra("GAME_ID", 0);
        mLiveStreamID = intent.getLongExtra("LIVE_STREAM_ID", 0);
        mIsTestGame = intent.getBooleanExtra("IS_TEST_GAME", false);
        mFromLink = intent.getStringExtra("FROM");
        mOpenShare = intent.getBooleanExtra("OPEN_SHARE", false);
        mPushNotificationID = intent.getStringExtra("PUSH_ID");

        mLoadGameHeaderForGoalNotif = intent.getBooleanExtra("LOAD_GAME_HEADER_FOR_GOAL_NOTIF", false);

        mSocialEntityInfo = (SocialEntityInfo)intent.getSerializableExtra("SOCIAL_ENTITY_INFO");

        setContentView(R.layout.activity_pregame_proxy);

        setTitle(R.string.zenberel);

        mProgressBar = (ProgressBar)findViewById(R.id.pleaseWaitProgressBar);
        mRetry = (LinearLayout)findViewById(R.id.retryContainer);
        ((Button)findViewById(R.id.retryButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same three-way choice as the first load; showProgress hides the retry container
                // before each request, and loadData calls it itself.
                if (mIsTestGame) {
                    showProgress();
                    mDataManager.getTestGame(testGameResponseListener);
                } else if (mGameID == 0 && mLiveStreamID != 0) {
                    showProgress();
                    mDataManager.getLiveStream(mLiveStreamID, mGetLiveStreamResponseListener);
                } else {
                    loadData();
                }
            }
        });

        if (mIsTestGame) {
            mDataManager.getTestGame(testGameResponseListener);
        }
        else {
            if (mGameID == 0 && mLiveStreamID != 0) {
                mDataManager.getLiveStream(mLiveStreamID, mGetLiveStreamResponseListener);
            } else {
                loadData();
            }

        }

        // Only a non-null, non-empty push ID triggers the update. The status value 2 is passed as
        // given, and both callbacks do nothing, so a failure here never reaches the screen.
        if(mPushNotificationID != null && mPushNotificationID.length() >0)
        {
            mDataManager.updatePushNotificationStatus(mPushNotificationID, 2L, new ResponseListener<Boolean>() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }

                @Override
                public void onResponse(Boolean response) {

                }
            });
        }
    }

    /**
     * This activity is the listener, so removeOngoingRequestForListener(this) in either callback
     * drops the request. The retry button lands here when the plain header of mGameID is what
     * failed.
     */
    private void loadData() {

        addOngoingRequest(this, mDataManager.getGameHeaderInfo(mGameID, this));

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
        // Leaves mGameHeaderInfo untouched and swaps the progress bar for the retry container.
        removeOngoingRequestForListener(this);
        showLoadFailed();
    }

    @Override
    public void onResponse(GameHeaderInfo data) {

        removeOngoingRequestForListener(this);
        mGameHeaderInfo = data;

        // When LOAD_GAME_HEADER_FOR_GOAL_NOTIF is set, the plain header is kept and a second
        // request is made. Registering it under responseListener lets that listener's own
        // removeOngoingRequestForListener(this) drop it.
        if (mLoadGameHeaderForGoalNotif)
        {
            OngoingRequest request = mDataManager.getGameHeaderInfoForGoalNotification(mPushNotificationID, mGameID, responseListener);
            addOngoingRequest(responseListener, request);
        }
        else {
            startGameActivityIntent();
        }
    }

    private void startGameActivityIntent()
    {
        // Extras come from fields set during loading. mGameHeaderForGoalNotif is null unless the
        // goal notification request succeeded, and SOCIAL_ENTITY_INFO and FROM are added only when
        // they are non-null.
        Intent intent = new Intent(GameviewProxyActivity.this, GameviewActivity.class);
        if(mSocialEntityInfo != null) {
            intent.putExtra("SOCIAL_ENTITY_INFO", mSocialEntityInfo);
        }
        intent.putExtra("GAME_ID", mGameID);
        intent.putExtra("GAME_HEADER_INFO", mGameHeaderInfo);
        intent.putExtra("OPEN_SHARE", mOpenShare);
        intent.putExtra("IS_TEST_GAME", mIsTestGame);
        if (mFromLink != null) {
            intent.putExtra("FROM", mFromLink);
        }

        if (mGameHeaderForGoalNotif != null)
        {
            intent.putExtra("GAME_HEADER_FOR_GOAL_NOTIF", mGameHeaderForGoalNotif);
        }
        // finish is called before startActivity, so this loading screen is removed from the back
        // stack rather than shown again when the user leaves the game view.
        GameviewProxyActivity.this.finish();
        startActivity(intent);
    }
}
