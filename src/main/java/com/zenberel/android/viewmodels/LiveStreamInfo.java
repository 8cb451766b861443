package com.zenberel.android.viewmodels;

import java.io.Serializable;

/**
 * A live stream's description and who streams it. Passed between screens as a Serializable extra.
 */
public class LiveStreamInfo implements Serializable {
    public long LiveStreamID;
    public String Description;
    public String Photographer;
    public String PhotographerThumbnailURL;

    public LiveStreamInfo() {
    }

    public LiveStreamInfo(long liveStreamID, String description) {
        LiveStreamID = liveStreamID;
        Description = description;
    }
}
