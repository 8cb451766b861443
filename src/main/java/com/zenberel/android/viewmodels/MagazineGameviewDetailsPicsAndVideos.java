/*
 * Pairs picture and video lists with count fields that are stored on their own rather than
 * computed from the lists.
 */
package com.zenberel.android.viewmodels;

import java.util.List;

public class MagazineGameviewDetailsPicsAndVideos {
    public long PicsCount;
    public long VideosCount;
    public List<PictureInfo> Pics;
    public List<VideoInfo> Videos;
}
