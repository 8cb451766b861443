/*
 * A blurb of one background picture with overlay text.
 */
package com.zenberel.android.viewmodels.magazineblurbs;

import com.zenberel.android.viewmodels.PictureInfo;

public class MagazineBlurbType14 extends MagazineBlurbType {
    public PictureInfo BackgroundPicture;
    public String OverlayText;
}
