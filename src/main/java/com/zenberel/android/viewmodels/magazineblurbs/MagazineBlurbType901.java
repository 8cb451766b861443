/*
 * Holds prompt texts for event reports, game reports, pictures, videos and discussion posts, plus
 * game start text.
 */
package com.zenberel.android.viewmodels.magazineblurbs;

public class MagazineBlurbType901 extends MagazineBlurbType {
    public String StartEventReportText;
    public String WriteGameReportText;
    public String TakePictureText;
    public String TakeVideoText;
    public String WriteDiscussionPostText;
    public String GameStartsInText;
}
