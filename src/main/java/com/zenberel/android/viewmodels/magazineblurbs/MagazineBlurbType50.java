/*
 * Live stream blurb with reporter name and thumbnail, a thumbnail and stream text.
 */
package com.zenberel.android.viewmodels.magazineblurbs;

public class MagazineBlurbType50 extends MagazineBlurbType {
    public String ReporterName;
    public String ReporterThumbnailURL;
    public String ThumbnailURL;
    public String LiveStreamText;
}
