// Stand-in for the GoCoder SDK's WOWZStatus: the state of a broadcast and its last error.
package com.lanteza.gocoder.sdk.api.status;

import com.lanteza.gocoder.sdk.api.errors.WOWZError;

public class WOWZStatus {
    public static final int IDLE = 0, RUNNING = 3;

    private int mState = IDLE;
    private WOWZError mLastError;

    public int getState() { return mState; }

    public boolean isIdle() { return mState == IDLE; }

    public boolean isRunning() { return mState == RUNNING; }

    public WOWZError getLastError() { return mLastError; }

    public void set(int state, WOWZError lastError) {
        mState = state;
        mLastError = lastError;
    }
}
