/*
 * A blurb whose only own field is a single top picture.
 */
package com.zenberel.android.viewmodels.magazineblurbs;

import com.zenberel.android.viewmodels.PictureInfo;

public class MagazineBlurbType17 extends MagazineBlurbType {
    public PictureInfo TopPicture;
}
