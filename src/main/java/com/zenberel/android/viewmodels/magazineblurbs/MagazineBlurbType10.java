/*
 * A blurb holding three pictures: one top, one bottom left, one bottom right.
 */
package com.zenberel.android.viewmodels.magazineblurbs;

import com.zenberel.android.viewmodels.PictureInfo;

public class MagazineBlurbType10 extends MagazineBlurbType {
    public PictureInfo TopPicture;
    public PictureInfo LeftBottomPicture;
    public PictureInfo RightBottomPicture;
}
