/*
 * Serializable cup partner with name, text, picture and video info, website url and cup id.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;

public class CupPartnerBlurb implements Serializable {

    public long CupPartnerID;
    public String Name;
    public String Text;
    public PictureInfo Picture;
    public VideoInfo Video;
    public String WebsiteURL;
    public long CupID;
}
