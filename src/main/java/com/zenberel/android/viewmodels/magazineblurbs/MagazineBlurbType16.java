/*
 * Holds an attendee count text and five fixed attendee picture slots, so at most five pictures fit
 * whatever that count says.
 */
package com.zenberel.android.viewmodels.magazineblurbs;

import com.zenberel.android.viewmodels.PictureInfo;

public class MagazineBlurbType16 extends MagazineBlurbType {
    public String NumberOfAttendeesText;
    public PictureInfo AttendeePicture1;
    public PictureInfo AttendeePicture2;
    public PictureInfo AttendeePicture3;
    public PictureInfo AttendeePicture4;
    public PictureInfo AttendeePicture5;
}
