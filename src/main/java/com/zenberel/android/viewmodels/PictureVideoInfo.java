/*
 * Holds a video, a picture and a like count together in one entry.
 */
package com.zenberel.android.viewmodels;

public class PictureVideoInfo {
    public VideoInfo Video;
    public PictureInfo Picture;
    public int NumberOfLikes;
}
