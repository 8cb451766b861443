/*
 * Runs a live broadcast of a game from the device camera. On creation it asks the server to
 * prepare a stream for the game ID from the intent, starts a camera preview with a score overlay,
 * and shows a setup fragment; setupDone then fixes resolution and bitrate. Tapping start toggles
 * the broadcast, and the first time syncUIControlState sees it running it tells the server, starts
 * the timer and shows the overlay. A six-second keep-alive loop polls the server, refreshes score,
 * period, views and likes, and restarts the broadcast when incoming data stays too low. Stopping
 * goes through a confirm dialog and a ten-second delayed end, and the activity finishes only once
 * both that delay and stream editing are over.
 */
package com.zenberel.android.ui.activities.livestream;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.support.transition.AutoTransition;
import android.support.transition.TransitionManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.models.LiveStreamDeviceInfo;
import com.zenberel.android.models.LiveStreamForStreamer;
import com.zenberel.android.models.StreamUpdateGameResponse;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.ui.fragments.livestream.LiveStreamEditFragment;
import com.zenberel.android.ui.fragments.livestream.LiveStreamSetupFragment;
import com.zenberel.android.ui.widget.AdminInfoLiveStreamView;
import com.zenberel.android.utils.AnimationHelper;
import com.zenberel.android.utils.ConnectivityHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.ProgressDialogHelper;
import com.zenberel.android.utils.TimeWatchHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.R;
import com.lanteza.gocoder.sdk.api.android.graphics.WOWZBitmap;
import com.lanteza.gocoder.sdk.api.android.opengl.WOWZGLES;
import com.lanteza.gocoder.sdk.api.broadcast.WOWZBroadcast;
import com.lanteza.gocoder.sdk.api.broadcast.WOWZBroadcastConfig;
import com.lanteza.gocoder.sdk.api.codec.WOWZCodecUtils;
import com.lanteza.gocoder.sdk.api.configuration.WOWZMediaConfig;
import com.lanteza.gocoder.sdk.api.data.WOWZDataMap;
import com.lanteza.gocoder.sdk.api.data.WOWZDataScope;
import com.lanteza.gocoder.sdk.api.devices.WOWZCamera;
import com.lanteza.gocoder.sdk.api.devices.WOWZCameraView;
import com.lanteza.gocoder.sdk.api.geometry.WOWZSize;
import com.lanteza.gocoder.sdk.api.render.WOWZRenderAPI;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

/**
 * Fields such as mWZBroadcastConfig, mWZCameraView, mWZAudioDevice, mDataManager and sGoCoderSDK
 * are inherited from the base activities. The class implements the prompt listener so the
 * stop-confirmation dialog reports back here by its tag.
 */
public class WowzaCaptureActivity extends WowzaCameraBaseActivity implements PromptDialogFragment.PromptDialogListener {
    private static final String TAG = "WowzaCaptureActivity";


    ///GUI
    private RelativeLayout mCameraGui;
    private ImageButton mMicOn, mMicOff, mStartStreaming, mStopStreaming, mSwCam;
    private ProgressBar mProgressBar, mProgressBarStarting;
    private TextView mTimerText;
    private TextView mStreamLiveText;
    private TextView mProgressStartText;
    private SeekBar mZoomBar;
    private View mViewersIcon, mLikesIcon, mAdminBtn;
    private TextView mViewersText, mLiksText;
    private Button mStartStreamingBtn;
    private FrameLayout mFragmentContainer;
    private RelativeLayout mStartStreamingWrapper, mStreamStatusIndicator;
    private AdminInfoLiveStreamView mAdminView;
    //
    private Handler mAnimationHandler;

    ///Game
    private long mGameId;

    ///Game headerinfo used to create overlay
    private GameHeaderInfo mGameHeaderInfo;
    private LiveStreamForStreamer mLiveStreamForStreamer;

    ///Constraints for the stream
    private int mStreamWidth = 1280;
    private int mStreamHeight = 720;
    /**
     * Video bitrate given to setVideoBitRate in updateStreamCameraSettings; it stays at 1800 until
     * setupDone replaces it.
     */
    private int mBitrate = 1800;

    /**
     * Set once, when syncUIControlState first sees the broadcast running. It decides what back and
     * resume do, whether keep-alive samples are recorded, and whether finish cancels the prepared
     * stream.
     */
    private boolean hasSentDidStartStreaming = false;

    /**
     * Pulsing animation on the status indicator, created for status 3 and ended before every later
     * status change.
     */
    private ObjectAnimator mScaleDown;

    /**
     * Created lazily in onResume; onTouchEvent forwards touches to it so a tap can trigger
     * autofocus.
     */
    protected GestureDetectorCompat mAutoFocusDetector = null;

    /**
     * Rolling window of server samples used by the restart check. A response is appended and then
     * the oldest is dropped once the size passes 3, so the check always looks at the last three.
     * The window is cleared on every restart and stream start.
     */
    private LinkedList<StreamUpdateGameResponse> mStreamServerInfoHistory = new LinkedList<>();

    /**
     * Measured upload speed from setupDone, sent to the server with three decimals, e.g. 2.5f
     * becomes "2.500 Mbps".
     */
    public float mUploadSpeed = 0.0f;

    ///Responselisteners

    private ResponseListener<LiveStreamForStreamer> mPrepareGameLiveStreamResponseListener = new ResponseListener<LiveStreamForStreamer>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            mProgressBar.setVisibility(View.GONE);

            ErrorHelper.defaultDataFetchFailed(WowzaCaptureActivity.this, error);
            finishActivity();
            removeOngoingRequestForListener(this);
        }

        @Override
        public void onResponse(LiveStreamForStreamer liveStreamForStreamer) {
            TransitionManager.beginDelayedTransition((ViewGroup) mStartStreamingBtn.getParent(), new AutoTransition().setDuration(200));

            mStartStreamingBtn.setVisibility(View.VISIBLE);
            mProgressBarStarting.setVisibility(View.GONE);
            setStatus(2);
            mProgressStartText.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);

            // Keep the stream info and apply it to the broadcastConfig
            mLiveStreamForStreamer = liveStreamForStreamer;

            Log.d("Streaming", "Got RTMP url: " + liveStreamForStreamer.IngestURL);

            // This must run before the user can start: it builds a new broadcast object and copies
            // host, port, application and stream name into the shared config.
            setConfigForServer(mLiveStreamForStreamer);

            // Start sending alive signals
            sendAlive();
        }
    };

    /**
     * userHasStopped is set by both stop paths and cleared by onStartStream, and mStopSendingAlive
     * ends the keep-alive loop. mDelayedEndStreamInProgress covers the ten seconds after a user
     * stop, and mLiveStreamEditInProgress covers the time the edit fragment is open.
     * finishActivity will not finish while either of the last two is true.
     */
    private boolean userHasStopped = false, mStopSendingAlive, mDelayedEndStreamInProgress, mLiveStreamEditInProgress;
    /**
     * True while a delayed restart is pending, so the keep-alive check does not trigger a second
     * restart. streamStarted and syncUIControlState clear it.
     */
    private boolean mIsRestarting;
    /**
     * Overlay image and logo drawn onto each video frame. setupOverlay creates them hidden, and
     * they are shown when streaming is first detected.
     */
    private WOWZBitmap wzBitmap;
    private WOWZBitmap wzBitmapLogo;
    private BitmapOverlayHelper mBitmapOverlayHelper;
    private BitmapOverlayHelper.Overlay mOverlay;
    /**
     * mTimeWatch measures time on air for the timer text; mDelayedEndStreamInProgressTime measures
     * how far the ten-second stop delay has run.
     */
    private TimeWatchHelper mTimeWatch;
    private TimeWatchHelper mDelayedEndStreamInProgressTime;
    private AnimationHelper mAnimationHelper;
    /**
     * Previous keep-alive response, kept so score and period text is redrawn only when it changes.
     */
    private StreamUpdateGameResponse mLastStreamUpdateGameResponse;

    /**
     * Handles each keep-alive poll. On error the loop still continues, so a single failed request
     * does not stop the polling.
     */
    private ResponseListener<StreamUpdateGameResponse> mUpdateLastStreamUpdateResponseListener = new ResponseListener<StreamUpdateGameResponse>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorHelper.defaultDataFetchFailed(WowzaCaptureActivity.this, error);

            /// Send alive again
            if (!mStopSendingAlive) {
                sendAlive();
            }
        }

        @Override
        public void onResponse(StreamUpdateGameResponse response) {
            removeOngoingRequestForListener(this);

            Log.d("Bitrate", response.ServerBytesIn + "");
            Log.d("Framerate", response.ServerFramesIn + "");

            // A server state of "Stopped" ends the broadcast at once and closes the screen,
            // skipping the delayed-stop path.
            if (response.State != null && response.State.equals("Stopped")) {
                onStopStreamForce();
            } else {
                if (response != null) {

                    // Configured bitrate, used as the yardstick for the server's incoming byte
                    // count in the restart check.
                    long currentBitRate = mWZBroadcastConfig.getVideoBitRate();

                    // Samples are kept only while really streaming and not stopping, so the setup
                    // phase and the stop delay never count as a stall.
                    if (!userHasStopped && hasSentDidStartStreaming) {
                        mStreamServerInfoHistory.addLast(response);
                    }

                    if (mStreamServerInfoHistory.size() > 3) {
                        mStreamServerInfoHistory.removeFirst();

                        if (!mIsRestarting && !userHasStopped && hasSentDidStartStreaming) {

                            boolean shouldRestartStream = false;

                            // Restart when the latest sample is zero, or when all three samples
                            // are at most a quarter of the bitrate. Example: bitrate 1800 gives a
                            // threshold of 450 by integer division. Samples 300, 420 and 450
                            // restart the stream, while any single sample of 451 prevents the
                            // restart.
                            if (response.ServerBytesIn == 0) {
                                shouldRestartStream = true;
                            } else {
                                shouldRestartStream = true;
                                for (StreamUpdateGameResponse historyItem : mStreamServerInfoHistory) {
                                    //Only restart if every recent sample is at most a quarter of the bit rate
                                    if (historyItem.ServerBytesIn > (currentBitRate / 4)) {
                                        shouldRestartStream = false;
                                        break;
                                    }
                                }
                            }

                            if (shouldRestartStream) {
                                // The history is emptied first so the next decision needs three
                                // fresh samples taken after the restart.
                                mStreamServerInfoHistory.clear();
                                endBroadcast();
                                restartStream();
                            }
                        }
                    }

                    // The score and period are redrawn into the overlay only on the first response
                    // or when they changed; the last argument is the slot index passed to
                    // addTextToFG.
                    if (mBitmapOverlayHelper != null && mOverlay != null) {
                        if (mLastStreamUpdateGameResponse == null || mLastStreamUpdateGameResponse.scoreHasChanged(response)) {
                            mBitmapOverlayHelper.addTextToFG(mOverlay, response.HomeTeamScore + " - " + response.AwayTeamScore, ContextCompat.getColor(WowzaCaptureActivity.this, R.color.black), 1);
                        }

                        if (mLastStreamUpdateGameResponse == null || !mLastStreamUpdateGameResponse.Period.equals(response.Period)) {
                            mBitmapOverlayHelper.addTextToFG(mOverlay, response.Period, ContextCompat.getColor(WowzaCaptureActivity.this, R.color.text_white), 3);
                        }
                    }

                    // View and like counts are compared as text, so the icon animation plays only
                    // when a count actually changes.
                    if (!mViewersText.getText().equals(String.valueOf(response.SocialEntity.NumberOfViews))) {
                        mViewersText.setText(String.valueOf(response.SocialEntity.NumberOfViews));
                        mAnimationHelper.doSocialIconAnimation(mViewersIcon);
                    }

                    if (!mLiksText.getText().equals(String.valueOf(response.SocialEntity.NumberOfLikes))) {
                        mLiksText.setText(String.valueOf(response.SocialEntity.NumberOfLikes));
                        mAnimationHelper.doSocialIconAnimation(mLikesIcon);
                    }
                }
            }

            // Send alive again
            if (!mStopSendingAlive) {
                sendAlive();
            }

            mLastStreamUpdateGameResponse = response;
        }
    };

    /**
     * Reports a failure of the did-start notification but changes no state; success only drops the
     * request from tracking.
     */
    private ResponseListener<Boolean> mDidStartStreamingResponseListener = new ResponseListener<Boolean>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorHelper.defaultDataFetchFailed(WowzaCaptureActivity.this, error);
        }

        @Override
        public void onResponse(Boolean response) {
            removeOngoingRequestForListener(this);
        }
    };

    /**
     * Both outcomes call finishActivity. mDelayedEndStreamInProgress is already false when this
     * request is sent, so the screen closes unless the edit fragment is still open.
     */
    private ResponseListener<Boolean> mDidStopStreamingResponseListener = new ResponseListener<Boolean>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            Log.d(TAG, "Response ERROR did stop stream");
            finishActivity();

            ErrorHelper.defaultDataFetchFailed(WowzaCaptureActivity.this, error);
        }

        @Override
        public void onResponse(Boolean response) {
            Log.d(TAG, "Response did stop stream");
            finishActivity();

            removeOngoingRequestForListener(this);
        }
    };
    /**
     * Accumulated camera zoom index, kept between 0 and the camera's maximum by zoomIn and
     * zoomOut.
     */
    private int currentZoomLevel;

    /**
     * The zoom bar works like a spring around 50. While the finger is down, a background thread
     * zooms every 50 ms by a step that grows with the distance from the centre. Releasing the bar
     * stops the thread and snaps it back to 50.
     */
    private SeekBar.OnSeekBarChangeListener mZoomBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        private volatile boolean userIsZooming = false;
        private volatile Thread mZoomThread;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            userIsZooming = true;
            mZoomThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each touch creates a new thread and stores it in mZoomThread, so an older
                    // loop exits as soon as it is no longer the current thread.
                    while (userIsZooming && Thread.currentThread() == mZoomThread) {
                        try {
                            if (mZoomBar.getProgress() > 50) {
                                // Step is ceil(distance/50*3), which gives 1 to 3. Progress 60
                                // gives ceil(0.6)=1 and progress 90 gives ceil(2.4)=3; zooming out
                                // mirrors this, so progress 0 gives 3.
                                zoomIn((int) (Math.ceil((((double) (mZoomBar.getProgress() - 50)) / 50d) * 3d)));
                            } else if (mZoomBar.getProgress() < 50) {
                                zoomOut((int) (Math.ceil(((double) (50 - mZoomBar.getProgress()) / 50d) * 3d)));
                            }
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            break;
                        } catch (Exception e) {
                            break;
                        }
                    }
                }
            });
            mZoomThread.start();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            userIsZooming = false;
            seekBar.setProgress(50);
        }
    };

    /**
     * Redraws the elapsed-time label and reposts itself every 500 ms on mAnimationHandler until
     * onDestroy removes it. Example: 3725 s gives hours 1, minutes 62%60=2 and seconds 5, so
     * "01:02:05"; under an hour only "MM:SS" is shown.
     */
    Runnable mAnimator = new Runnable() {
        @Override
        public void run() {
            long minutes = mTimeWatch.time(TimeUnit.MINUTES) % 60;
            long seconds = mTimeWatch.time(TimeUnit.SECONDS) % 60;
            long hours = mTimeWatch.time(TimeUnit.HOURS);

            String timeString;

            if (hours != 0) {
                timeString = String.format("%02d:%02d:%02d", hours, minutes, seconds);
            } else {
                timeString = String.format("%02d:%02d", minutes, seconds);
            }

            mTimerText.setText(timeString);

            mAnimationHandler.postDelayed(mAnimator, 500);
        }
    };

    /**
     * Response to the cancel request sent by finish; both outcomes are ignored.
     */
    private ResponseListener mCancelResponseListener = new ResponseListener<Boolean>() {
        @Override
        public void onResponse(Boolean response) {

        }

        @Override
        public void onErrorResponse(VolleyError error) {

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    /**
     * The order matters here: the layout must be set before the findViewById calls, and the
     * broadcast config must exist before startFirstPreview reads it. The prepare request is sent
     * before the preview starts, so its response may arrive before or after setup finishes.
     */
    private void init() {

        setContentView(R.layout.activity_wowza_capture);

        /// Create the broadcaster
        mWZBroadcastConfig = new WOWZBroadcastConfig(WOWZMediaConfig.FRAME_SIZE_1280x720);
        mWZBroadcast = new WOWZBroadcast();


        /// Get the resolution only used for the overlay instead of the framesize that is selected for the camera
        mGameId = getIntent().getLongExtra("GAME_ID", 0L);
        mGameHeaderInfo = getIntent().getParcelableExtra("GAME_HEADER_INFO");
        mStreamHeight = getIntent().getIntExtra("HEIGHT", 720);
        mStreamWidth = getIntent().getIntExtra("WIDTH", 1280);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mAnimationHelper = new AnimationHelper(this);
        // Inherited list of runtime permissions: camera and microphone.
        mRequiredPermissions = new String[]{
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
        };

        mStreamStatusIndicator = (RelativeLayout) findViewById(R.id.status_indicator);
        mStreamLiveText = (TextView) findViewById(R.id.stream_sendingto_text);

        mViewersText = (TextView) findViewById(R.id.info_bar_viewers_text);
        mViewersIcon = findViewById(R.id.info_bar_viewers_icon);
        mAdminView = (AdminInfoLiveStreamView) findViewById(R.id.admin_view_stream);
        mAdminBtn = findViewById(R.id.info_bar_admin_icon);
        // The admin button and the admin info view each hide themselves and show the other, so
        // only one of them is visible at a time.
        mAdminBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdminView.setVisibility(View.VISIBLE);
                mAdminBtn.setVisibility(View.GONE);
            }
        });

        mAdminView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdminView.setVisibility(View.GONE);
                mAdminBtn.setVisibility(View.VISIBLE);
            }
        });

        // The admin entry point is offered only to members flagged as admins.
        mAdminBtn.setVisibility(getMember().IsZenberelAdmin ? View.VISIBLE : View.GONE);

        mLikesIcon = findViewById(R.id.info_bar_likes_icon);
        mLiksText = (TextView) findViewById(R.id.info_bar_likes_text);

        mProgressStartText = (TextView) findViewById(R.id.progress_text);

        mStartStreaming = (ImageButton) findViewById(R.id.start_button);

        mTimerText = (TextView) findViewById(R.id.duration);

        mStopStreaming = (ImageButton) findViewById(R.id.stop_button);

        mMicOff = (ImageButton) findViewById(R.id.mic_off);
        mMicOn = (ImageButton) findViewById(R.id.mic_on);
        mSwCam = (ImageButton) findViewById(R.id.sw_cam);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mProgressBarStarting = (ProgressBar) findViewById(R.id.progressBarStart);

        mZoomBar = (SeekBar) findViewById(R.id.zoom_bar);

        mFragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);

        mWZCameraView = (WOWZCameraView) findViewById(R.id.camera_preview);
        mCameraGui = (RelativeLayout) findViewById(R.id.camera_gui);

        mStartStreamingWrapper = (RelativeLayout) findViewById(R.id.start_streaming_wrapper);

        mStartStreamingBtn = (Button) findViewById(R.id.start_streaming);
        // The large start button reuses onStartStream, passing no view.
        mStartStreamingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStartStream(null);
            }
        });

        mZoomBar.setOnSeekBarChangeListener(mZoomBarChangeListener);

        setTitle(R.string.broadcast_title);

        mDataManager.prepareGameLiveStream(mGameId, new LiveStreamDeviceInfo(null, null, this), mPrepareGameLiveStreamResponseListener);

        startFirstPreview();
    }

    /**
     * Takes the size, bitrate and upload speed chosen during setup. It hides the setup container,
     * shows the start controls and camera GUI, resizes the overlay and applies everything to the
     * broadcast config. setResolution takes height first.
     */
    public void setupDone(int width, int height, int bitrate, float uploadSpeed) {

        mUploadSpeed = uploadSpeed;
        mBitrate = bitrate;
        mStreamWidth = width;
        mStreamHeight = height;

        setStatus(0);

        mFragmentContainer.setVisibility(View.GONE);
        mStartStreamingWrapper.setVisibility(View.VISIBLE);
        mCameraGui.setVisibility(View.VISIBLE);


        setResolution(mStreamHeight, mStreamWidth);

        updateStreamCameraSettings();
    }

    /**
     * onPause ends the broadcast, so once streaming had begun and the user has not stopped,
     * returning here shows reconnecting and restarts it. Before streaming starts, resume only
     * prepares focus handling.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (hasDevicePermissionToAccess() &&  sGoCoderSDK != null && mWZCameraView != null) {
            if (mAutoFocusDetector == null)
                mAutoFocusDetector = new GestureDetectorCompat(this, new AutoFocusListener(this, mWZCameraView));

            WOWZCamera activeCamera = mWZCameraView.getCamera();
            if (activeCamera != null) {
                if (activeCamera.hasCapability(3))
                    activeCamera.setFocusMode(3);
            }

        }

        if (userHasStopped || !hasSentDidStartStreaming) {

        } else {
            setStatus(6);
            restartStream();
        }
    }

    /**
     * Ends a running broadcast and stops the preview whenever the screen leaves the foreground;
     * onResume is the counterpart that restarts.
     */
    @Override
    protected void onPause() {
        if (getBroadcast().getStatus().isRunning())
            endBroadcast();

        if (mWZCameraView != null && mWZCameraView.isPreviewing()) mWZCameraView.stopPreview();

        super.onPause();
    }

    /**
     * Before streaming starts, or after the user stopped, back leaves normally. While live it asks
     * for confirmation instead.
     */
    @Override
    public void onBackPressed() {

        if (userHasStopped || !hasSentDidStartStreaming) {
            super.onBackPressed();
        } else {
            onStopStream(null);
        }

    }

    /**
     * Stops the keep-alive loop and removes pending timer callbacks.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        mStopSendingAlive = true;

        if (mAnimationHandler != null) mAnimationHandler.removeCallbacks(mAnimator);

        boolean generateDidStopStreamingEvent = hasSentDidStartStreaming;
    }


    /**
     * Stops the keep-alive loop. If the server prepared a stream that never went live, it is
     * cancelled; once live, the did-stop request closes it instead.
     */
    @Override
    public void finish() {
        mStopSendingAlive = true;

        if (mLiveStreamForStreamer != null) {
            if (!hasSentDidStartStreaming) {
                //If we have started streaming we tell the server so, so we do not need to cancel
                mDataManager.cancelLiveStream(mLiveStreamForStreamer.LiveStreamID, mCancelResponseListener);
            }
        }

        super.finish();
    }

    // Our network error handler

    private void restartStream() {

        if (userHasStopped) {
            return;
        }

        mStreamServerInfoHistory.clear();

        if (getBroadcast().getStatus().isRunning()) {
            mIsRestarting = false;
            setStatus(3);
        } else {
            mIsRestarting = true;
            setStatus(6);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startBroadcast();
                        }
                    }, 3000);
                }
            });
        }
    }

    /**
     * Called through setStatus(3): clears the stall history and the pending-restart flag once the
     * stream is live again.
     */
    @Override
    protected void streamStarted() {
        mStreamServerInfoHistory.clear();
        mIsRestarting = false;
    }

    /**
     * Reports every broadcast error to the server with context, then recovers. Error code 60
     * reconfigures the server and starts again, or finishes if the user already stopped. Any other
     * code goes through restartStream on the UI thread. Example message: "Android: ErrorCode = 5
     * Description = x UserHasStopped = false ElapsedTime = 01:23 ConnectionType = ...".
     */
    @Override
    protected void gotError(final int errorCode, String errMessage) {
        mConnected = false;

        // ID 0 is reported when no stream has been prepared yet.
        long LiveStreamId = mLiveStreamForStreamer == null ? 0 : mLiveStreamForStreamer.LiveStreamID;

        String timerValue = "0";
        // The current timer label is used as the elapsed time, or "0" when it is empty.
        if (mTimerText != null && mTimerText.getText() != null && !mTimerText.getText().equals("")) {
            timerValue = mTimerText.getText().toString();
        }

        String connectionType = ConnectivityHelper.getNetworkClass(this);

        if (errMessage == null) {
            errMessage = "";
        }
        String combinedErrorMessage = "Android: ErrorCode = " + errorCode + " Description = " + errMessage + " UserHasStopped = " + userHasStopped + " ElapsedTime = " + timerValue + " ConnectionType = " + connectionType;

        //Notify server that we have an error
        mDataManager.didRecieveError(LiveStreamId, combinedErrorMessage, new ZenberelBaseActivity.DefaultErrorResponseListenerNoToast<Boolean>() {
            @Override
            public void onResponse(Boolean result) {
            }
        });


        if (errorCode == 60) {
            if (!userHasStopped) {
                // setConfigForServer builds a fresh broadcast object before the retry.
                setConfigForServer(mLiveStreamForStreamer);
                startBroadcast();
            } else {
                finishActivity();
            }
        } else {
            Log.d(TAG, "Got error " + errorCode);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    restartStream();
                }
            });
        }

    }


    /**
     * Switch between the back facing and front facing camera on the device
     *
     * @param view -- View: the view object that was clicked
     */
    public void onSwitchCamera(View view) {
        if (mWZCameraView == null) return;

        // switchCamera returns the newly active camera or null; the focus mode is set again
        // because it belongs to the camera, not the view.
        WOWZCamera newCamera = mWZCameraView.switchCamera();
        if (newCamera != null) {
            if (newCamera.hasCapability(3))
                newCamera.setFocusMode(3);
            newCamera.hasCapability(1);
        }
    }

    /**
     * Torch button handler; currently only looks up the active camera
     *
     * @param view -- View: the view object that was clicked
     */
    public void onToggleTorch(View view) {

        if (mWZCameraView == null) return;

        WOWZCamera camera = mWZCameraView.getCamera();
    }


    /**
     * Unmute the microphone
     *
     * @param view -- View: the view object that was clicked
     */
    public void onMicOn(View view) {
        // mMicOn is visible while unmuted and mMicOff while muted, so the visible icon always
        // matches the audio state.
        mWZAudioDevice.setMuted(false);
        mMicOn.setVisibility(View.VISIBLE);
        mMicOff.setVisibility(View.GONE);
    }

    /**
     * Mute the microphone
     *
     * @param view -- View: the view object that was clicked
     */
    public void onMicOff(View view) {
        mWZAudioDevice.setMuted(true);
        mMicOn.setVisibility(View.GONE);
        mMicOff.setVisibility(View.VISIBLE);
    }


    /**
     * Handle touches occuring within the camera preview view
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Touches go to the autofocus detector first and then to normal handling. The detector
        // stays null until onResume runs with permissions granted.
        if (mAutoFocusDetector != null) mAutoFocusDetector.onTouchEvent(e);
        return super.onTouchEvent(e);
    }

    // update state of GUI buttons and info panel based on app state
    @Override
    protected boolean syncUIControlState() {

        boolean streamOnlyAudio = super.syncUIControlState();

        if (!streamOnlyAudio) {
            // Video counts as enabled only with camera permission, video turned on in the config,
            // and at least one camera.
            boolean isVideoEnabled = hasDevicePermissionToAccess(Manifest.permission.CAMERA) &&
                    mWZBroadcastConfig.isVideoEnabled() && mWZCameraView.getCameras().length > 0;

            boolean isStreaming = getBroadcast().getStatus().isRunning();

            WOWZCamera activeCamera = isVideoEnabled ? mWZCameraView.getCamera() : null;

            if (isStreaming) {
                mStartStreamingWrapper.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                setStatus(3);

                mConnected = true;
                mIsRestarting = false;

                if (!hasSentDidStartStreaming) {
                    hasSentDidStartStreaming = true;
                    wzBitmap.setVisible(true);
                    wzBitmapLogo.setVisible(true);
                    mSwCam.setVisibility(View.VISIBLE);
                    mMicOn.setVisibility(View.VISIBLE);
                    // The server gets the chosen size and the upload speed, e.g. 2.5 becomes
                    // "2.500 Mbps".
                    mDataManager.didStartStreaming(mLiveStreamForStreamer.LiveStreamID, mStreamWidth, mStreamHeight, String.format("%.3f", mUploadSpeed) + " Mbps", mDidStartStreamingResponseListener);

                    mTimeWatch = TimeWatchHelper.start();
                    // The handler must exist before startRepeatingTask, because mAnimator reposts
                    // itself on it.
                    mAnimationHandler = new Handler();
                    startRepeatingTask();
                }
            }
        }

        return streamOnlyAudio;
    }

    /**
     * Only requests the start: the UI switches to starting and the inherited toggle begins
     * broadcasting. The live state appears later, when syncUIControlState sees the broadcast
     * running.
     */
    public void onStartStream(View view) {
        mProgressStartText.setVisibility(View.VISIBLE);
        mProgressStartText.setText(R.string.stream_starting);

        setStatus(1);
        mStartStreamingBtn.setVisibility(View.GONE);
        mProgressBarStarting.setVisibility(View.VISIBLE);

        //Actual stream start
        onToggleBroadcast(null);

        mStartStreaming.setVisibility(View.GONE);
        mStopStreaming.setVisibility(View.VISIBLE);

        userHasStopped = false;

    }

    @Override
    public void onPositiveClicked(String tag, Bundle args) {
        // The tag matches the one onStopStream uses to show the dialog.
        if (tag.equals("STOP_STREAM")) {
            userWantsToStop();
        }
    }

    @Override
    public void onNegativeClicked(String tag, Bundle args) {

    }

    /**
     * The user stop path; only the first call acts. It opens the edit fragment at once but keeps
     * broadcasting for 10 seconds. After that it ends the broadcast, stops the keep-alive loop,
     * sets status 5 and sends didStopStreaming. The 10000 ms delay here must match the 10000L used
     * in finishActivity.
     */
    private void userWantsToStop() {

        mProgressBar.setVisibility(View.GONE);
        setStatus(4);

        if (!userHasStopped) {

            userHasStopped = true;

            mStopStreaming.setVisibility(View.INVISIBLE);

            mDelayedEndStreamInProgress = true;
            mDelayedEndStreamInProgressTime = TimeWatchHelper.start();

            mLiveStreamEditInProgress = true;
            showEditStreamFragment();

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Ends the broadcast only if it is not already idle.
                    if (!getBroadcast().getStatus().isIdle()) {
                        endBroadcast();
                    }

                    Log.d(TAG, "Sending did stop stream");

                    mStopSendingAlive = true;
                    mDelayedEndStreamInProgress = false;

                    mCameraGui.setVisibility(View.GONE);

                    setStatus(5);

                    mDataManager.didStopStreaming(mLiveStreamForStreamer.LiveStreamID, mDidStopStreamingResponseListener);

                }
            }, 10000);
        }

    }

    /**
     * Replaces whatever is in the container with the edit fragment and shows it;
     * liveStreamEditDone hides it again.
     */
    private void showEditStreamFragment() {
        LiveStreamEditFragment toAdd = LiveStreamEditFragment.newInstance(mLiveStreamForStreamer.LiveStreamID);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, toAdd)
                .commit();

        mFragmentContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Stop ordered by the server. Unlike a user stop it ends at once, with no delay and no edit
     * fragment, then tries to finish.
     */
    private void onStopStreamForce() {

        mProgressBar.setVisibility(View.GONE);
        setStatus(5);

        userHasStopped = true;

        mStopSendingAlive = true;

        mStopStreaming.setVisibility(View.INVISIBLE);

        if (!getBroadcast().getStatus().isIdle()) {
            endBroadcast();
        }

        mCameraGui.setVisibility(View.GONE);

        Toast.makeText(this, "A network error occurred and the stream had to be stopped. Please check your connection.", Toast.LENGTH_LONG).show();

        finishActivity();
    }

    /**
     * Only asks for confirmation; the stop itself happens in onPositiveClicked.
     */
    public void onStopStream(View view) {
        PromptDialogFragment promptDialogFragment = PromptDialogFragment.make(
                null,
                R.string.stream_stop_prompt,
                R.string.broadcast_end_message,
                R.string.stop_action,
                R.string.cancel_button);

        promptDialogFragment.show(getSupportFragmentManager(), "STOP_STREAM");
    }

    /**
     * Parameters come height first while WOWZSize takes width first. This relies on setupOverlay
     * having created mOverlay, which is rebuilt for the new height with the same 0.06f factor.
     */
    public void setResolution(int height, int width) {
        mWZCameraView.setFrameSize(new WOWZSize(width, height));
        mOverlay.update(height, 0.06f);
    }

    /**
     * Builds the overlay image and logo as frame renderers, hidden until streaming starts. A third
     * renderer copies the latest overlay image into wzBitmap on frames where the overlay reports
     * an update. The logo is sized from the height, e.g. 720 gives (int)86.4 = 86.
     */
    private void setupOverlay(int height) {
        if (mWZCameraView == null) {
            return;
        }

        mBitmapOverlayHelper = new BitmapOverlayHelper(this, getImageLoader());

        mOverlay = mBitmapOverlayHelper.createLiveStreamOverlay(mGameHeaderInfo, height, 0.06f);

        wzBitmap = new WOWZBitmap(mOverlay.getWholeImage());
        wzBitmap.setScale(0.12f, -7);
        wzBitmap.setPosition(-2, -4);
        wzBitmap.setVisible(false);

        wzBitmapLogo = new WOWZBitmap(mBitmapOverlayHelper.getZenberelIcon((int) (height * 0.12)));
        wzBitmapLogo.setScale(0.18f, -7);
        wzBitmapLogo.setPosition(-3, -4);
        wzBitmapLogo.setVisible(false);


        mWZCameraView.registerFrameRenderer(wzBitmap);
        mWZCameraView.registerFrameRenderer(wzBitmapLogo);


        // Pushes the overlay image to the bitmap whenever it has been updated
        mWZCameraView.registerFrameRenderer(new WOWZRenderAPI.VideoFrameRenderer() {
            @Override
            public void onWZVideoFrameRendererInit(WOWZGLES.EglEnv eglEnv) {

            }

            @Override
            public void onWZVideoFrameRendererDraw(WOWZGLES.EglEnv eglEnv, WOWZSize wowzSize, int i) {
                // This runs on every rendered frame, so score text drawn into the overlay appears
                // on the video without any further call.
                if (mOverlay != null) {
                    if (mOverlay.mImageHasBeenUpdated) {
                        wzBitmap.setBitmap(mOverlay.getWholeImage());
                    }
                }
            }

            @Override
            public void onWZVideoFrameRendererRelease(WOWZGLES.EglEnv eglEnv) {

            }

            @Override
            public boolean isWZVideoFrameRendererActive() {
                return true;
            }
        });
    }

    /**
     * 30 fps with a key-frame interval of 60 gives one key frame every 2 seconds. The overlay is
     * built before the preview starts so its renderers are already registered.
     */
    private void startFirstPreview() {
        mWZBroadcastConfig.setVideoFramerate(30);
        mWZBroadcastConfig.setVideoKeyFrameInterval(60);

        mWZCameraView.setScaleMode(1);
        setupOverlay(mStreamHeight);
        if (mWZBroadcastConfig.isVideoEnabled())
            mWZCameraView.startPreview(mWZBroadcastConfig, this);

        else
            Toast.makeText(this, "The video stream is currently turned off", Toast.LENGTH_LONG).show();
    }

    /**
     * The flag is set before super runs; once the preview runs, the setup fragment fills the
     * container.
     */
    @Override
    public void onWZCameraPreviewStarted(WOWZCamera wowzCamera, WOWZSize frameSize, int frameRate) {
        mPreviewStarted = true;

        super.onWZCameraPreviewStarted(wowzCamera, frameSize, frameRate);

        LiveStreamSetupFragment toAdd = new LiveStreamSetupFragment();

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, toAdd)
                .commit();
    }


    /**
     * Applies the chosen size everywhere it is read: broadcast config, video source config and
     * camera view. It sets the bitrate and turns on adaptive bitrate with a 0.5 low-bandwidth
     * scaling factor and frame skipping.
     */
    private void updateStreamCameraSettings() {
        mWZBroadcastConfig.setVideoFrameSize(mStreamWidth, mStreamHeight);
        mWZBroadcastConfig.setVideoFrameWidth(mStreamWidth);
        mWZBroadcastConfig.setVideoFrameHeight(mStreamHeight);
        mWZCameraView.setFrameSize(mStreamWidth, mStreamHeight);

        WOWZMediaConfig wowzConfig = new WOWZMediaConfig();
        wowzConfig.setVideoFrameHeight(mStreamHeight);
        wowzConfig.setVideoFrameWidth(mStreamWidth);

        mWZBroadcastConfig.setVideoBitRate(mBitrate);
        mWZBroadcastConfig.setVideoSourceConfig(wowzConfig);
        mWZBroadcastConfig.setABREnabled(true);
        mWZBroadcastConfig.setLowBandwidthScalingFactor(0.5f);
        mWZBroadcastConfig.setVideoFramerate(30);
        mWZBroadcastConfig.setFrameRateLowBandwidthSkipCount(1);
        mWZBroadcastConfig.setFrameBufferSizeMultiplier(6);
        mWZBroadcastConfig.setVideoKeyFrameInterval(60); //2 seconds
        mWZBroadcastConfig.setOrientationBehavior(1);
        mWZBroadcastConfig.setVideoRotation(0);
    }

    /**
     * setConfigForServer replaces mWZBroadcast, so callers should fetch this fresh rather than
     * keep the result.
     */
    @Override
    public WOWZBroadcast getBroadcast() {
        return mWZBroadcast;
    }

    /**
     * A new broadcast object is created each time while the shared config keeps its other
     * settings; username and password are set to empty strings.
     */
    private void setConfigForServer(LiveStreamForStreamer liveStreamForStreamer) {
        mWZBroadcast = new WOWZBroadcast();
        mWZBroadcast.setLogLevel(5);
        mWZBroadcastConfig.setHostAddress(liveStreamForStreamer.Host);
        mWZBroadcastConfig.setPortNumber(liveStreamForStreamer.Port);
        mWZBroadcastConfig.setApplicationName(liveStreamForStreamer.AppName);
        mWZBroadcastConfig.setStreamName(liveStreamForStreamer.StreamName);
        mWZBroadcastConfig.setUsername("");
        mWZBroadcastConfig.setPassword("");
        //Get supported encoders for AVC
        WOWZCodecUtils.getEncodersForType("video/avc");
        WOWZCodecUtils.getProfiles();
        WOWZCodecUtils.getProfileLevels();
    }

    /**
     * Clears the edit flag and tries to finish. If the ten-second delay is still running,
     * finishActivity shows a progress dialog and the did-stop response closes the screen later.
     */
    public void liveStreamEditDone() {
        mLiveStreamEditInProgress = false;

        mFragmentContainer.setVisibility(View.GONE);
        finishActivity();
    }

    /**
     * While the stop delay runs it shows a dialog for the remaining time. Example: 3000 ms elapsed
     * leaves 7000 ms, and the dialog starts at 30 percent; at 9700 ms elapsed only 300 ms remain,
     * so no dialog is shown. The screen closes only when neither delay nor editing is pending.
     */
    @Override
    public void finishActivity() {
        if (mDelayedEndStreamInProgress) {
            if (mDelayedEndStreamInProgressTime != null) {
                long elapsedTime = mDelayedEndStreamInProgressTime.time(TimeUnit.MILLISECONDS);

                long timeLeft = 10000L - elapsedTime;

                // if less then half a second don't bother to show the progress dialog
                if (timeLeft > 500) {
                    ProgressDialogHelper pdh = new ProgressDialogHelper();
                    pdh.createProgressDialog(
                            this,
                            getString(R.string.stream_stopping),
                            timeLeft,
                            false,
                            (int) ((((float) elapsedTime) / 10000.0F) * 100));
                }

            }
        }
        if (!mDelayedEndStreamInProgress && !mLiveStreamEditInProgress) {
            setResult(RESULT_OK);
            finish();
        }
    }

    ///Alive signal need to be sent every 6 seconds
    private void sendAlive() {
        Handler handler = new Handler();

        if (!mStopSendingAlive) {

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mDataManager.updateLastStreamUpdate(mLiveStreamForStreamer.LiveStreamID, mUpdateLastStreamUpdateResponseListener);
                }
            }, 6000);

        }
    }

    /**
     * Adds the step and clamps to the camera maximum, e.g. level 28 with step 3 and maximum 30
     * gives 30.
     */
    public void zoomIn(int intensity) {
        if (mWZCameraView == null) return;
        currentZoomLevel += intensity;

        Camera.Parameters parameters = mWZCameraView.getCamera().getPlatformDevice().getParameters();

        if (currentZoomLevel > parameters.getMaxZoom()) currentZoomLevel = parameters.getMaxZoom();
        parameters.setZoom(currentZoomLevel);
        mWZCameraView.getCamera().getPlatformDevice().setParameters(parameters);
    }

    /**
     * Does nothing at 0 and clamps below, e.g. level 2 with step 3 gives 0.
     */
    public void zoomOut(int intensity) {
        if (mWZCameraView == null) return;
        if (currentZoomLevel <= 0) return;

        currentZoomLevel -= intensity;
        if (currentZoomLevel < 0) currentZoomLevel = 0;

        Camera.Parameters parameters = mWZCameraView.getCamera().getPlatformDevice().getParameters();
        parameters.setZoom(currentZoomLevel);
        mWZCameraView.getCamera().getPlatformDevice().setParameters(parameters);
    }

    /**
     * While broadcasting, sends a stream-scoped data event with the orientation label and the
     * display rotation converted from the Surface constants to degrees.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (mWZBroadcast != null) {
            // call the device orientation change event so subscribers can adjust
            if (mWZBroadcast.getStatus().isRunning()) {
                // create the event data
                WOWZDataMap eventData = new WOWZDataMap();
                eventData.put("deviceOrientation", (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) ? "landscape" : "portrait");

                // include device orientation
                int deviceRotation = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getRotation();
                switch (deviceRotation) {
                    case Surface.ROTATION_0:
                        eventData.put("deviceRotation", 0);
                        break;
                    case Surface.ROTATION_90:
                        eventData.put("deviceRotation", 90);
                        break;
                    case Surface.ROTATION_180:
                        eventData.put("deviceRotation", 180);
                        break;
                    case Surface.ROTATION_270:
                        eventData.put("deviceRotation", 270);
                        break;
                }

                // send the device orientation change event so subscribers can update
                mWZBroadcast.sendDataEvent(WOWZDataScope.STREAM, "onDeviceOrientation", eventData);
            }
        }
    }

    /**
     * Runs mAnimator once right away; from then on it reposts itself every 500 ms.
     */
    private void startRepeatingTask() {
        mAnimator.run();
    }

    /**
     * Status codes map to indicator states: 0 not live, 1 starting, 2 ready, 3 live with pulse, 4
     * stopping, 5 stopped, 6 reconnecting. For status 3, streamStarted runs synchronously on the
     * caller's thread, while view changes are posted to the UI thread.
     */
    private void setStatus(final int status) {
        if (status == 3) {
            streamStarted();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any running pulse is ended first, so only status 3 leaves the indicator pulsing.
                if (mScaleDown != null && mScaleDown.isRunning()) mScaleDown.end();
                switch (status) {
                    case 0:
                        mStreamLiveText.setText(getString(R.string.stream_not_live));
                        DrawableCompat.setTint(mStreamStatusIndicator.getBackground(), ContextCompat.getColor(WowzaCaptureActivity.this, R.color.thumbnail_background));
                        break;
                    case 1:
                        mStreamLiveText.setText(getString(R.string.stream_starting));
                        DrawableCompat.setTint(mStreamStatusIndicator.getBackground(), ContextCompat.getColor(WowzaCaptureActivity.this, R.color.stream_status_stopped));
                        break;
                    case 2:
                        mStreamLiveText.setText(getString(R.string.stream_ready));
                        DrawableCompat.setTint(mStreamStatusIndicator.getBackground(), ContextCompat.getColor(WowzaCaptureActivity.this, R.color.stream_status_live));
                        break;
                    case 3:

                        DrawableCompat.setTint(mStreamStatusIndicator.getBackground(), ContextCompat.getColor(WowzaCaptureActivity.this, R.color.stream_status_connecting));
                        mStreamLiveText.setText(getString(R.string.stream_live));

                        // Scales the indicator to 1.3 and back over 450 ms each way, repeating
                        // until a later status change ends it.
                        mScaleDown = ObjectAnimator.ofPropertyValuesHolder(
                                mStreamStatusIndicator,
                                PropertyValuesHolder.ofFloat("scaleX", 1.3f),
                                PropertyValuesHolder.ofFloat("scaleY", 1.3f));
                        mScaleDown.setDuration(450);

                        mScaleDown.setRepeatCount(ObjectAnimator.INFINITE);
                        mScaleDown.setRepeatMode(ObjectAnimator.REVERSE);

                        mScaleDown.start();
                        break;
                    case 4:
                        DrawableCompat.setTint(mStreamStatusIndicator.getBackground(), ContextCompat.getColor(WowzaCaptureActivity.this, R.color.stream_status_connecting));
                        mStreamLiveText.setText(getString(R.string.stream_stopping));
                        break;
                    case 5:
                        if (mScaleDown != null) mScaleDown.end();
                        mStreamLiveText.setText(getString(R.string.stream_stopped));
                        DrawableCompat.setTint(mStreamStatusIndicator.getBackground(), ContextCompat.getColor(WowzaCaptureActivity.this, R.color.thumbnail_background));
                        break;
                    case 6:
                        if (mScaleDown != null) mScaleDown.end();
                        mStreamLiveText.setText(getString(R.string.stream_reconnecting));
                        DrawableCompat.setTint(mStreamStatusIndicator.getBackground(), ContextCompat.getColor(WowzaCaptureActivity.this, R.color.stream_status_stopped));
                        break;
                }
            }
        });

    }

}
