/*
 * Serializable food-and-fun entry for a cup with name, text, picture and video info, float
 * coordinates, a website url and the cup id.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;

public class CupFoodAndFunBlurb implements Serializable {

    public long CupFoodAndFunID;
    public String Name;
    public String Text;
    public PictureInfo Picture;
    public VideoInfo Video;
    public float Latitude;
    public float Longitude;
    public String WebsiteURL;
    public long CupID;
}
