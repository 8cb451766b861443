/*
 * Holds six separately named picture slots rather than a list, so the slot count is fixed at six.
 */
package com.zenberel.android.viewmodels.magazineblurbs;

import com.zenberel.android.viewmodels.PictureInfo;

public class MagazineBlurbType15 extends MagazineBlurbType {
    public PictureInfo Picture1;
    public PictureInfo Picture2;
    public PictureInfo Picture3;
    public PictureInfo Picture4;
    public PictureInfo Picture5;
    public PictureInfo Picture6;
}
