/*
 * Serializable description of one video: the photographer, text, YouTube and URL sources, the
 * owning game, team and social entity, and its permission level and status.
 */
package com.zenberel.android.viewmodels;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.Date;

public class VideoInfo implements Serializable {

	public long VideoID;

	public Date InsertTime;

	public String Photographer;

	public String PhotographerThumbnailURL;

	public String Description;

	public String YouTubeVideoID;

	public String VideoURL;

	public String ThumbnailURL;

	/**
	 * Marked transient, so Java serialization skips the bitmap and a deserialized copy holds null
	 * here.
	 */
	public transient Bitmap Thumbnail;

	public String VideoBase64;

	public String UploadAssetID;

	public long GameID;

	public long TeamID;

	public long SocialEntityID;

	public long UploadMemberID;

	public SocialEntityInfo SocialEntityInfo;

	public int PermissionLevel;

	public int Status;
	
}
