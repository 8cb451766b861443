package com.zenberel.android.viewmodels.androidspecifics;

/**
 * Reply to a video insert, carrying the new upload asset ID.
 */
public class InsertVideoResponse {

    public String UploadAssetID;

    // Token that gives permission to upload the YouTube video
    public String YouTubeAccessToken;

}
