/*
 * Serializable cup info item with title, text, publish time and attached picture and video info.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;
import java.util.Date;

public class CupInfoItemBlurb implements Serializable {

    public long CupInfoItemID;
    public String Title;
    public String Text;
    public Date PublishTime;
    public PictureInfo Picture;
    public VideoInfo Video;
}
