/*
 * Data holder for one selectable emotion type with thumbnail and insert time;
 * SocialEntityEmotionInfo can be built from it.
 */
package com.zenberel.android.viewmodels;

import java.util.Date;

public class SocialEmotionForSelectList {

    public SocialEmotionForSelectList(){}

    public long SocialEntityEmotionTypeID;
    public String ThumbnailURL;
    public Date InsertTime;


}
