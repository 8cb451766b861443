/*
 * Club media: lists of pictures and videos, a top picture and a top video, and a MostLiked list of
 * PictureVideoInfo items.
 */
package com.zenberel.android.viewmodels;

import java.util.List;

public class InitClubPicsAndVideos
{
    public List<PictureInfoExtended> Pictures;
    public PictureInfoExtended TopPicture;
    public VideoInfoExtended TopVideo;
    public List<VideoInfoExtended> Videos;
    public List<PictureVideoInfo> MostLiked;
}
