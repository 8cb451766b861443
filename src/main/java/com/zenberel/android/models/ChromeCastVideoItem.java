/*
 * Builds the title, description, URL, live flag and images that a Chromecast player needs from a
 * LiveStreamItem.
 */
package com.zenberel.android.models;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.common.images.WebImage;
import com.zenberel.android.enums.LiveStreamStatus;
import com.zenberel.android.viewmodels.LiveStreamItem;

public class ChromeCastVideoItem {
    public String title;
    public String description;
    public String url;
    public boolean isLiveStream;
    public WebImage[] images;

    public ChromeCastVideoItem() {}

    /**
     * A null or empty Title becomes "Livestream": for example, Title "" gives title "Livestream",
     * while "Cup final" is kept as it is.
     */
    public ChromeCastVideoItem(LiveStreamItem liveStreamItem) {
        this.title = TextUtils.isEmpty(liveStreamItem.Title)
                ? "Livestream"
                : liveStreamItem.Title;
        this.description = liveStreamItem.Description;
        this.url = liveStreamItem.PlayPage;
        // True only when LiveStreamStatusID equals the value of DidStartStreaming; every other
        // status gives false.
        this.isLiveStream =
                liveStreamItem.LiveStreamStatusID == LiveStreamStatus.DidStartStreaming.getValue();
        // Images are set only when both thumbnail URLs exist; otherwise images stays null.
        if (!TextUtils.isEmpty(liveStreamItem.LiveStreamerThumbnailURL)
                && !TextUtils.isEmpty(liveStreamItem.Thumbnail)) {
            WebImage thumbnail = new WebImage(Uri.parse(liveStreamItem.Thumbnail));
            WebImage streamerThumbnail = new WebImage(Uri.parse(liveStreamItem.LiveStreamerThumbnailURL));
            // The stream thumbnail comes first in the array and the streamer thumbnail second.
            this.images = new WebImage[] { thumbnail, streamerThumbnail };
        }
    }

}
