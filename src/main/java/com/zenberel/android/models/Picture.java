/*
 * Describes a picture by title, permission level, uploader, location, URLs or Base64 content, and
 * the team, cup, club or game ids it is attached to.
 */
package com.zenberel.android.models;

public class Picture extends BaseZenberelModel {
    public long PictureID;
    public String Title;
    public String Description;
    public int PermissionLevel;
    public long UploadMemberID;
    public double Latitude;
    public double Longitude;
    public String PictureURL;
    public String ThumbnailURL;
    public String UploadAssetID;
    public String PictureBase64;
    public long TeamID;
    public long CupID;
    public long ClubID;
    public long GameID;
}
