/*
 * Serializable cup offer with title, text, picture and video info, website url and cup id.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;

public class CupOfferBlurb implements Serializable {

    public long CupOfferID;
    public String Title;
    public String Text;
    public PictureInfo Picture;
    public VideoInfo Video;
    public String WebsiteURL;
    public long CupID;
}
