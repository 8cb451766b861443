/*
 * Describes a video by title, keywords, permission level, uploader, location, YouTube id, URL or
 * Base64 content, thumbnail, and team or game; Gson leaves the uploader object out when writing
 * JSON.
 */
package com.zenberel.android.models;

import com.google.gson.annotations.Expose;

public class Video extends BaseZenberelModel {
    public long VideoID;
    public String Title;
    public String Description;
    public String Keywords;
    public int PermissionLevel;
    public long UploadMemberID;

    @Expose(serialize = false)
    public Member UploadMember;

    public double Latitude;
    public double Longitude;

    public String VideoBase64;

    public String YouTubeVideoID;
    public String VideoURL;
    public String ThumbnailBase64;
    public String ThumbnailURL;
    public String UploadAssetID;

    public long TeamID;
    public long GameID;
}
