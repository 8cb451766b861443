/*
 * Shows live-broadcast statistics to admin members. On construction, and only when the host
 * activity's member is an admin, it inflates a stats layout, registers itself as a lifecycle
 * observer and starts a one-second timer. Each tick reads the activity's broadcast statistics on
 * the timer thread, then posts a UI-thread runnable that formats them into the text views. Resume
 * restarts the timer, pause cancels it and destroy unregisters the observer. The constructing
 * context must be the capture activity, because init casts it.
 */
package com.zenberel.android.ui.widget;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenberel.android.R;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.ui.activities.livestream.WowzaCaptureActivity;
import com.lanteza.gocoder.sdk.api.broadcast.WOWZBroadcast;
import com.lanteza.gocoder.sdk.api.monitor.WOWZStreamingStat;

import java.util.Timer;
import java.util.TimerTask;

public class AdminInfoLiveStreamView extends RelativeLayout implements LifecycleObserver {
    /**
     * This is fetched again from the activity on every tick rather than held from construction.
     */
    private WOWZBroadcast mConfig;

    private TextView mFramesBuffered;
    private TextView mBytesTransmitted;
    private TextView mTimeElapsed;
    private TextView mVideoBytesBuffered;
    private TextView mVideoBytesTransmitted;
    private TextView mVideoFramesTransmitted;
    private TextView mVideoFramesDropped;
    private TextView mUploadSpeed;
    /**
     * Null means no timer is running; startTimerTask relies on this to avoid creating a second
     * one.
     */
    private Timer mTimer;
    private TimerTask mReloadDataTask;
    private WowzaCaptureActivity activity;
    /**
     * Prevents the view from being registered as an observer twice.
     */
    private boolean mHasAddedObserver;


    public AdminInfoLiveStreamView(Context context) {
        this(context, null);
    }

    public AdminInfoLiveStreamView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdminInfoLiveStreamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The cast throws ClassCastException if the view is inflated with any other context.
        activity = (WowzaCaptureActivity) context;
        // Non-admins get an empty view: no inflated layout, no timer and no observer.
        if (activity.getMember().IsZenberelAdmin) {
            if (activity instanceof ZenberelBaseActivity && !mHasAddedObserver) {
                mHasAddedObserver = true;
                activity.getLifecycle().addObserver(this);
            }
            LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View view = inflater.inflate(R.layout.livestream_admin_info, this);

            mFramesBuffered = (TextView) view.findViewById(R.id.frames_buffered_record_tv);
            mBytesTransmitted = (TextView) view.findViewById(R.id.bytes_transmitted_record_tv);
            mTimeElapsed = (TextView) view.findViewById(R.id.time_elapsed_record_tv);
            mVideoBytesBuffered = (TextView) view.findViewById(R.id.video_bytes_buffered_tv);
            mVideoBytesTransmitted = (TextView) view.findViewById(R.id.video_bytes_transmitted_tv);
            mVideoFramesTransmitted = (TextView) view.findViewById(R.id.video_frames_transmitted_tv);
            mVideoFramesDropped = (TextView) view.findViewById(R.id.video_frames_dropped_tv);
            mUploadSpeed = (TextView) view.findViewById(R.id.upload_speed_tv);

            startTimerTask();
        }
    }

    /**
     * Runs on the Timer thread. It returns silently if the activity, broadcast or statistics are
     * missing, so the text views keep their last values.
     */
    private void updateStatistics() {
        if (activity == null) {
            return;
        }

        mConfig = activity.getBroadcast();
        if (mConfig == null)
            return;

        final WOWZStreamingStat statistics = mConfig.getBroadcastStatistics();

        if (statistics == null)
            return;

        // Views may only be changed on the main thread, so the formatting and setText calls are
        // posted there.
        activity.runOnUiThread(new Runnable() {
            String hhmmssUptime;

            @Override
            public void run() {
                // timeElapsed is treated as milliseconds. For example, 3,725,000 gives 3725 s,
                // which is 5 s, 2 min and 1 h, shown as "01:02:05". 725,000 gives 5 s, 12 min and
                // 0 h, shown as "12:05". Hours wrap modulo 24.
                long uptimeSeconds = (int) ((statistics.timeElapsed / 1000) % 60);
                long uptimeMinutes = (int) ((statistics.timeElapsed / 1000 / 60) % 60);
                long uptimeHours = (int) (((statistics.timeElapsed / 1000 / 60) / 60) % 24);

                if (uptimeHours != 0)
                    hhmmssUptime = String.format("%02d:%02d:%02d", uptimeHours, uptimeMinutes, uptimeSeconds);
                else
                    hhmmssUptime = String.format("%02d:%02d", uptimeMinutes, uptimeSeconds);

                mFramesBuffered.setText(statistics.videoFramesBuffered + "");
                mBytesTransmitted.setText(statistics.totalBytesTransmitted + "");
                mTimeElapsed.setText(hhmmssUptime);
                mVideoBytesBuffered.setText(statistics.videoBytesBuffered + "");
                mVideoBytesTransmitted.setText(statistics.videoBytesTransmitted + "");
                mVideoFramesTransmitted.setText(statistics.videoFramesTransmitted + "");
                mVideoFramesDropped.setText(statistics.videoFramesDropped + "");
                mUploadSpeed.setText(String.valueOf(activity.mUploadSpeed) + " Mbps");
            }
        });
    }

    /**
     * The early return keeps a single timer. The first tick comes after 1 s, then the task repeats
     * at a fixed 1 s rate.
     */
    private void startTimerTask() {
        if (mTimer != null) {
            return;
        }
        mTimer = new Timer();
        mReloadDataTask = new TimerTask() {
            @Override
            public void run() {
                updateStatistics();
            }
        };
        //Refresh every 1 second
        mTimer.scheduleAtFixedRate(mReloadDataTask, 1000, 1000);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        startTimerTask();
    }

    /**
     * A cancelled java.util.Timer cannot be scheduled again, so the field is nulled to let
     * onResume build a fresh one.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        mTimer.cancel();
        mTimer = null;
    }

    /**
     * Despite its name, this is bound to ON_DESTROY. Clearing the flag allows a later init to
     * register again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onStop() {
        if (activity instanceof ZenberelBaseActivity) {
            mHasAddedObserver = false;
            activity.getLifecycle().removeObserver(this);
        }

    }
}
