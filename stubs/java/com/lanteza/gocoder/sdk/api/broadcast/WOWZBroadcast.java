// Stand-in for the GoCoder SDK's WOWZBroadcast. There is no encoder or streaming connection here:
// a broadcast never runs, so starting one reports an error, it has no statistics, and data events
// go nowhere.
package com.lanteza.gocoder.sdk.api.broadcast;

import com.lanteza.gocoder.sdk.api.data.WOWZDataMap;
import com.lanteza.gocoder.sdk.api.data.WOWZDataScope;
import com.lanteza.gocoder.sdk.api.errors.WOWZError;
import com.lanteza.gocoder.sdk.api.monitor.WOWZStreamingStat;
import com.lanteza.gocoder.sdk.api.status.WOWZStatus;
import com.lanteza.gocoder.sdk.api.status.WOWZStatusCallback;

public class WOWZBroadcast {
    private final WOWZStatus mStatus = new WOWZStatus();

    public WOWZStatus getStatus() { return mStatus; }

    public WOWZStreamingStat getBroadcastStatistics() { return null; }

    public void setLogLevel(int logLevel) {}

    public void startBroadcast(WOWZBroadcastConfig config, WOWZStatusCallback callback) {
        mStatus.set(WOWZStatus.IDLE, new WOWZError(-1, "No video encoder or streaming connection to "
                + config.mHostAddress + ":" + config.mPortNumber + " on this device"));
        callback.onWZError(mStatus);
    }

    public void endBroadcast(WOWZStatusCallback callback) {
        mStatus.set(WOWZStatus.IDLE, null);
        callback.onWZStatus(mStatus);
    }

    public void sendDataEvent(WOWZDataScope scope, String eventName, WOWZDataMap params) {}
}
