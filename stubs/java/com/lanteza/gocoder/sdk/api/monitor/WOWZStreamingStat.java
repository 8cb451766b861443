// Stand-in for the GoCoder SDK's WOWZStreamingStat: counters of a running broadcast.
package com.lanteza.gocoder.sdk.api.monitor;

public class WOWZStreamingStat {
    public long timeElapsed, totalBytesTransmitted, videoBytesBuffered, videoBytesTransmitted,
            videoFramesBuffered, videoFramesDropped, videoFramesTransmitted;
}
