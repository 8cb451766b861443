/*
 * Serializable picture record with its IDs, its links to team, game, uploader and social entity,
 * photographer details, a base64 preview, one URL for each of five sizes, and a permission level.
 * The decoded bitmap sits beside these fields and is held only in memory.
 */
package com.zenberel.android.viewmodels;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.Date;

public class PictureInfo implements Serializable {
    public long PictureID;
    public String PictureURL;
    public String PictureMiniBase64;
    public String Description;
    public Date InsertTime;
    public long TeamID;
    public long GameID;
    public long UploadMemberID;
    public String UploadAssetID;
    public String Photographer;
    public String PhotographerThumbnailURL;
    public long SocialEntityID;
    public String PictureURLimage400;
    public String PictureURLimage800;
    public String PictureURLimage1100;
    public String PictureURLimage1600;
    public String PictureURLimage2200;
    public String ThumbnailURL;

    /**
     * Because this field is transient, Java serialization skips it, so a deserialized copy has a
     * null Thumbnail even when the original had one.
     */
    public transient Bitmap Thumbnail;
    public SocialEntityInfo SocialEntityInfo;
    public int PermissionLevel;
}
