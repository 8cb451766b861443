/*
 * Game report blurb with the same fields as type 12 plus a discussion post text and a top picture.
 */
package com.zenberel.android.viewmodels.magazineblurbs;

import com.zenberel.android.viewmodels.PictureInfo;

public class MagazineBlurbType13 extends MagazineBlurbType {
    public String GameReportTitle;
    public String GameReportText;
    public String ReporterName;
    public String ReporterThumbnailUrl;
    public String DiscussionPostText;
    public PictureInfo TopPicture;
}
