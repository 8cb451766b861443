/*
 * Holds last goal text and minute text with reporter name and thumbnail.
 */
package com.zenberel.android.viewmodels.magazineblurbs;

public class MagazineBlurbType18 extends MagazineBlurbType {
    public String LastGoalText;
    public String LastGoalMinuteText;
    public String ReporterName;
    public String ReporterThumbnailUrl;
}
