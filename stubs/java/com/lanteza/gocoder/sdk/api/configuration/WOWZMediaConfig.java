// Stand-in for the GoCoder SDK's WOWZMediaConfig: video frame size, rate and bit rate.
package com.lanteza.gocoder.sdk.api.configuration;

public class WOWZMediaConfig {
    public static final WOWZMediaConfig FRAME_SIZE_1280x720 = new WOWZMediaConfig(1280, 720);

    protected int mVideoFrameWidth, mVideoFrameHeight, mVideoFramerate, mVideoKeyFrameInterval, mVideoBitRate, mVideoRotation;
    protected boolean mVideoEnabled = true;

    public WOWZMediaConfig() {}

    public WOWZMediaConfig(int width, int height) { setVideoFrameSize(width, height); }

    /** A copy of the preset's video settings. */
    public WOWZMediaConfig(WOWZMediaConfig preset) {
        this(preset.mVideoFrameWidth, preset.mVideoFrameHeight);
        mVideoFramerate = preset.mVideoFramerate;
        mVideoKeyFrameInterval = preset.mVideoKeyFrameInterval;
        mVideoBitRate = preset.mVideoBitRate;
        mVideoRotation = preset.mVideoRotation;
        mVideoEnabled = preset.mVideoEnabled;
    }

    public void setVideoFrameSize(int width, int height) { mVideoFrameWidth = width; mVideoFrameHeight = height; }

    public void setVideoFrameWidth(int width) { mVideoFrameWidth = width; }

    public void setVideoFrameHeight(int height) { mVideoFrameHeight = height; }

    public void setVideoFramerate(int framerate) { mVideoFramerate = framerate; }

    public void setVideoKeyFrameInterval(int interval) { mVideoKeyFrameInterval = interval; }

    public void setVideoBitRate(int bitRate) { mVideoBitRate = bitRate; }

    public int getVideoBitRate() { return mVideoBitRate; }

    public void setVideoRotation(int rotation) { mVideoRotation = rotation; }

    public boolean isVideoEnabled() { return mVideoEnabled; }
}
