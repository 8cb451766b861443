package com.zenberel.android.ui.activities.livestream;

import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.lanteza.gocoder.sdk.api.WowzaGoCoder;
import com.lanteza.gocoder.sdk.api.broadcast.WOWZBroadcast;
import com.lanteza.gocoder.sdk.api.broadcast.WOWZBroadcastConfig;
import com.lanteza.gocoder.sdk.api.devices.WOWZAudioDevice;
import com.lanteza.gocoder.sdk.api.devices.WOWZCamera;
import com.lanteza.gocoder.sdk.api.devices.WOWZCameraView;
import com.lanteza.gocoder.sdk.api.errors.WOWZError;
import com.lanteza.gocoder.sdk.api.geometry.WOWZSize;
import com.lanteza.gocoder.sdk.api.status.WOWZStatus;
import com.lanteza.gocoder.sdk.api.status.WOWZStatusCallback;
import com.zenberel.android.R;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.utils.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for screens that broadcast from the camera. Subclasses create the camera view, broadcast and
 * config and set mRequiredPermissions in onCreate; this class asks for those permissions on
 * resume, starts and ends the broadcast, and hands each broadcast state change to
 * syncUIControlState and each broadcast error to gotError, on the UI thread.
 */
public abstract class WowzaCameraBaseActivity extends ZenberelBaseActivity implements WOWZStatusCallback,
        WOWZCameraView.PreviewStatusListener {

    /**
     * Initialised once per process. Null when the SDK refused to start.
     */
    protected static WowzaGoCoder sGoCoderSDK = null;

    protected String[] mRequiredPermissions = {};
    protected WOWZCameraView mWZCameraView;
    protected WOWZAudioDevice mWZAudioDevice;
    protected WOWZBroadcast mWZBroadcast;
    protected WOWZBroadcastConfig mWZBroadcastConfig;
    protected boolean mConnected = false;
    protected boolean mPreviewStarted = false;

    /**
     * Subclasses may replace the broadcast, so it is always read through here.
     */
    public abstract WOWZBroadcast getBroadcast();

    public abstract void finishActivity();

    protected abstract void gotError(int errorCode, String errMessage);

    protected abstract void streamStarted();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (sGoCoderSDK == null) {
            sGoCoderSDK = WowzaGoCoder.init(getApplicationContext(), getString(R.string.gocoder_license_key));
            if (sGoCoderSDK == null) {
                Log.e("WowzaCameraBase", "GoCoder SDK not initialised");
            }
        }
        mWZAudioDevice = new WOWZAudioDevice();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!hasDevicePermissionToAccess()) {
            PermissionHelper.getInstance().requestPermissions(this, mRequiredPermissions);
        }
        syncUIControlState();
    }

    protected boolean hasDevicePermissionToAccess() {
        return PermissionHelper.getInstance().hasPermissions(this, mRequiredPermissions);
    }

    protected boolean hasDevicePermissionToAccess(String permission) {
        return PermissionHelper.getInstance().hasPermission(this, permission);
    }

    /**
     * Starts the broadcast when idle and ends it otherwise.
     */
    public void onToggleBroadcast(View view) {
        if (getBroadcast().getStatus().isIdle()) {
            startBroadcast();
        } else {
            endBroadcast();
        }
    }

    protected void startBroadcast() {
        if (getBroadcast().getStatus().isIdle()) {
            getBroadcast().startBroadcast(mWZBroadcastConfig, this);
        }
    }

    protected void endBroadcast() {
        getBroadcast().endBroadcast(this);
    }

    /**
     * Updates the controls for the current state. Returns true when only audio is streamed, so
     * there are no video controls to update.
     */
    protected boolean syncUIControlState() {
        return !mWZBroadcastConfig.isVideoEnabled();
    }

    @Override
    public void onWZStatus(WOWZStatus status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                syncUIControlState();
            }
        });
    }

    @Override
    public void onWZError(final WOWZStatus status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gotError(status.getLastError().getErrorCode(), status.getLastError().getErrorDescription());
                syncUIControlState();
            }
        });
    }

    @Override
    public void onWZCameraPreviewStarted(WOWZCamera camera, WOWZSize frameSize, int frameRate) {
        syncUIControlState();
    }

    /**
     * A failed preview is shown to the user; no broadcast has started, so there is nothing to
     * restart.
     */
    @Override
    public void onWZCameraPreviewError(WOWZCamera camera, WOWZError error) {
        Toast.makeText(this, error.getErrorDescription(), Toast.LENGTH_LONG).show();
    }

    /**
     * A tap on the camera preview focuses the camera once.
     */
    /** The preview sizes the active camera supports; none while no camera is open. */
    public List<Camera.Size> getCameraSizes() {
        WOWZCamera camera = mWZCameraView != null ? mWZCameraView.getCamera() : null;
        Camera device = camera != null ? camera.getPlatformDevice() : null;
        return device != null ? device.getParameters().getSupportedPreviewSizes() : new ArrayList<Camera.Size>();
    }

    protected static class AutoFocusListener extends GestureDetector.SimpleOnGestureListener {
        private final WOWZCameraView mCameraView;

        public AutoFocusListener(Context context, WOWZCameraView cameraView) {
            mCameraView = cameraView;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            WOWZCamera camera = mCameraView.getCamera();
            Camera device = camera != null ? camera.getPlatformDevice() : null;
            if (device != null) {
                device.autoFocus(null);
            }
            return true;
        }
    }
}
