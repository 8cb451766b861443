/*
 * Holds a league's media: a most-liked mix of pictures and videos, separate picture and video
 * lists, and one top item of each kind.
 */
package com.zenberel.android.viewmodels.league;

import com.zenberel.android.viewmodels.PictureInfoExtended;
import com.zenberel.android.viewmodels.PictureVideoInfo;
import com.zenberel.android.viewmodels.VideoInfoExtended;

import java.util.List;

public class InitLeagueSitePicsAndVideos {
    public List<PictureVideoInfo> MostLiked;
    public List<PictureInfoExtended> Pictures;
    public PictureInfoExtended TopPicture;
    public List<VideoInfoExtended> Videos;
    public VideoInfoExtended TopVideo;
}
