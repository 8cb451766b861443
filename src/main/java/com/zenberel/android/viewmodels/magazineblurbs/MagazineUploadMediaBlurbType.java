/*
 * Blurb for an uploaded media item: picture info, a media type from MediaAssetInfoActivity, an
 * upload asset id, and separate uploading and failed flags.
 */
package com.zenberel.android.viewmodels.magazineblurbs;

import com.zenberel.android.ui.activities.MediaAssetInfoActivity;
import com.zenberel.android.viewmodels.PictureInfo;

public class MagazineUploadMediaBlurbType extends MagazineBlurbType {
    public PictureInfo PictureInfo;
    public boolean IsUploading;
    public MediaAssetInfoActivity.Type MediaType;
    public String UploadAssetID;
    public boolean UploadFailed;
}
