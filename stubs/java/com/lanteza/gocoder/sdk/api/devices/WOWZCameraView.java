// Stand-in for the GoCoder SDK's WOWZCameraView: the camera preview view, a plain View that reads
// its attributes from the tree's com.lanteza.gocoder.sdk.android.R. No camera is present here: the
// view has no cameras, and starting a preview reports an error to its listener.
package com.lanteza.gocoder.sdk.api.devices;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.lanteza.gocoder.sdk.android.R;
import com.lanteza.gocoder.sdk.api.configuration.WOWZMediaConfig;
import com.lanteza.gocoder.sdk.api.errors.WOWZError;
import com.lanteza.gocoder.sdk.api.geometry.WOWZSize;
import com.lanteza.gocoder.sdk.api.render.WOWZRenderAPI;

public class WOWZCameraView extends View {
    private int mScaleMode;
    private WOWZSize mFrameSize;

    public WOWZCameraView(Context context) {
        this(context, null);
    }

    public WOWZCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WOWZCameraView);
        mScaleMode = a.getInt(R.styleable.WOWZCameraView_scaleMode, 0);
        a.recycle();
    }

    public WOWZCamera getCamera() { return null; }

    public WOWZCamera[] getCameras() { return new WOWZCamera[0]; }

    public WOWZCamera switchCamera() { return null; }

    public boolean isPreviewing() { return false; }

    public void setScaleMode(int scaleMode) { mScaleMode = scaleMode; }

    public void setFrameSize(WOWZSize frameSize) { mFrameSize = frameSize; }

    public void setFrameSize(int width, int height) { setFrameSize(new WOWZSize(width, height)); }

    /** Renderers draw on preview frames, and no preview runs here. */
    public void registerFrameRenderer(WOWZRenderAPI.VideoFrameRenderer renderer) {}

    public void startPreview(WOWZMediaConfig config, PreviewStatusListener listener) {
        listener.onWZCameraPreviewError(null, new WOWZError(-1, "No camera on this device"));
    }

    public void stopPreview() {}

    public interface PreviewStatusListener {
        void onWZCameraPreviewStarted(WOWZCamera camera, WOWZSize frameSize, int frameRate);

        void onWZCameraPreviewError(WOWZCamera camera, WOWZError error);
    }
}
