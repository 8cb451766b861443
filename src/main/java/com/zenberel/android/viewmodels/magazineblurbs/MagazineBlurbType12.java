/*
 * Game report blurb with title, text, and reporter name and thumbnail.
 */
package com.zenberel.android.viewmodels.magazineblurbs;

public class MagazineBlurbType12 extends MagazineBlurbType {
    public String GameReportTitle;
    public String GameReportText;
    public String ReporterName;
    public String ReporterThumbnailUrl;
}
