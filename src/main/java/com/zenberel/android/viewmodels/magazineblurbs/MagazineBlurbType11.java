package com.zenberel.android.viewmodels.magazineblurbs;

import com.zenberel.android.viewmodels.PictureInfo;

public class MagazineBlurbType11 extends MagazineBlurbType {
    public String GameReportTitle;
    public String GameReportText;
    public String ReporterName;
    public String ReporterThumbnailUrl;
    /**
     * May be null when not set.
     */
    public PictureInfo TopPicture;
}
