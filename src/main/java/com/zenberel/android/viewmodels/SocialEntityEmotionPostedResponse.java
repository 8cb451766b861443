/*
 * Data holder for the reply to a posted emotion, convertible into a SocialEntityEmotionInfo.
 */
package com.zenberel.android.viewmodels;

import java.util.Date;

public class SocialEntityEmotionPostedResponse
{
    public SocialEntityEmotionPostedResponse()
    {}

    public long MemberID, GameID, SocialEntityEmotionTypeID;
    public String MemberThumbnailURL;
    public String MemberName;
    public Date InsertTime;

    /**
     * Copies insert time, game, type, thumbnail and member ID. MemberName is not copied, so the
     * result's name is null and its SocialEntityEmotionID stays 0.
     */
    public SocialEntityEmotionInfo toSocialEntityEmotionInfo()
    {
        SocialEntityEmotionInfo i = new SocialEntityEmotionInfo();
        i.InsertTime = this.InsertTime;
        i.GameID = this.GameID;
        i.SocialEntityEmotionTypeID = this.SocialEntityEmotionTypeID;
        i.MemberThumbnailURL = this.MemberThumbnailURL;
        i.MemberID = this.MemberID;
        return i;
    }
}
