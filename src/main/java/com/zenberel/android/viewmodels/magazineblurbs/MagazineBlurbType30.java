/*
 * Interview blurb with a person's name, thumbnail, club, interview title and answer.
 */
package com.zenberel.android.viewmodels.magazineblurbs;

public class MagazineBlurbType30 extends MagazineBlurbType {
    public String FullName;
    public String ThumbnailURL;
    public String ClubName;
    public String InterviewTitle;
    public String InterviewAnswer;
}
