/*
 * Data holder for one like: its ID, the member's name and thumbnail, and insert time.
 */
package com.zenberel.android.viewmodels;

import java.util.Date;

public class SocialEntityLikeInfo
{
    public SocialEntityLikeInfo() {}

    public long SocialEntityLikeID;
    public String MemberThumbnailURL, MemberName;
    public Date InsertTime;
}
