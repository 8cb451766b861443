// Stand-in for the GoCoder SDK's WOWZBroadcastConfig: the video settings plus the streaming server
// and encoder tuning of a broadcast.
package com.lanteza.gocoder.sdk.api.broadcast;

import com.lanteza.gocoder.sdk.api.configuration.WOWZMediaConfig;

public class WOWZBroadcastConfig extends WOWZMediaConfig {
    /**
     * Only the host and port are read, by WOWZBroadcast's startBroadcast for its error text; no
     * stream is ever sent, so the other settings are kept but have no effect.
     */
    String mHostAddress, mApplicationName, mStreamName, mUsername, mPassword;
    int mPortNumber = 1935, mFrameRateLowBandwidthSkipCount, mFrameBufferSizeMultiplier, mOrientationBehavior;
    boolean mABREnabled;
    float mLowBandwidthScalingFactor;
    WOWZMediaConfig mVideoSourceConfig;

    public WOWZBroadcastConfig(WOWZMediaConfig preset) { super(preset); }

    public void setHostAddress(String hostAddress) { mHostAddress = hostAddress; }

    public void setPortNumber(int portNumber) { mPortNumber = portNumber; }

    public void setApplicationName(String applicationName) { mApplicationName = applicationName; }

    public void setStreamName(String streamName) { mStreamName = streamName; }

    public void setUsername(String username) { mUsername = username; }

    public void setPassword(String password) { mPassword = password; }

    public void setABREnabled(boolean enabled) { mABREnabled = enabled; }

    public void setLowBandwidthScalingFactor(float factor) { mLowBandwidthScalingFactor = factor; }

    public void setFrameRateLowBandwidthSkipCount(int count) { mFrameRateLowBandwidthSkipCount = count; }

    public void setFrameBufferSizeMultiplier(int multiplier) { mFrameBufferSizeMultiplier = multiplier; }

    public void setOrientationBehavior(int behavior) { mOrientationBehavior = behavior; }

    public void setVideoSourceConfig(WOWZMediaConfig sourceConfig) { mVideoSourceConfig = sourceConfig; }
}
