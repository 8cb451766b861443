/*
 * Has the same fields as the league media holder but for an organizer: most-liked mixed media,
 * picture and video lists, and a top item of each.
 */
package com.zenberel.android.viewmodels.leagueorganizer;

import com.zenberel.android.viewmodels.PictureInfoExtended;
import com.zenberel.android.viewmodels.PictureVideoInfo;
import com.zenberel.android.viewmodels.VideoInfoExtended;

import java.util.List;

public class InitLeagueOrganizerSitePicsAndVideos {
    public List<PictureVideoInfo> MostLiked;
    public List<PictureInfoExtended> Pictures;
    public PictureInfoExtended TopPicture;
    public List<VideoInfoExtended> Videos;
    public VideoInfoExtended TopVideo;
}
