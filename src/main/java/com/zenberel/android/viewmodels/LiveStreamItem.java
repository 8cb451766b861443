/*
 * Serializable record of one game's live stream, delivered in
 * InitLiveTimelineBlurbs.LiveStreamItems. StartTime and SocialEntityInfo must also be serializable
 * for the item to serialize.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;
import java.util.Date;

/**
 * One live stream of a game with its status, player page and embed code.
 */
public class LiveStreamItem implements Serializable {
    public long LiveStreamID;
    public long GameID;
    public long LiveStreamProviderID;
    public long LiveStreamStatusID;
    public String Title;
    public String Description;
    public String LiveStreamHeaderText;
    public String LiveStreamer;
    public String LiveStreamerThumbnailURL;
    public String Thumbnail;
    public String PlayPage;
    public String IframeSrc;
    public String LiveStreamEmbedHtml;
    public boolean IsPPV;
    public boolean MemberCanEdit;
    public Date StartTime;
    public SocialEntityInfo SocialEntityInfo;

    /**
     * Returns the field as is, with no fallback, so it is null when no embed code was set.
     */
    public String getLiveStreamEmbedHtml() {
        return LiveStreamEmbedHtml;
    }
}
