/*
 * Data holder for one member's emotion on a social entity, built empty, from a selectable emotion,
 * from IDs, or by SocialEntityEmotionPostedResponse.
 */
package com.zenberel.android.viewmodels;

import java.util.Date;

public class SocialEntityEmotionInfo {

    public SocialEntityEmotionInfo() {
    }

    /**
     * Takes only the type ID and the thumbnail, which lands in MemberThumbnailURL. IDs, name and
     * time keep their defaults.
     */
    public SocialEntityEmotionInfo(SocialEmotionForSelectList emotion){
        SocialEntityEmotionTypeID = emotion.SocialEntityEmotionTypeID;
        MemberThumbnailURL = emotion.ThumbnailURL;
    }

    /**
     * The first argument is stored as the emotion type ID, not as SocialEntityEmotionID, which
     * stays 0.
     */
    public SocialEntityEmotionInfo(long socialEntityEmotionId, long memberId, String memberThumbnailURL){
        SocialEntityEmotionTypeID = socialEntityEmotionId;
        MemberID = memberId;
        MemberThumbnailURL = memberThumbnailURL;
    }

    public long SocialEntityEmotionID, SocialEntityEmotionTypeID, MemberID, GameID;
    public boolean MemberCanEditItem;
    public String MemberThumbnailURL;
    public String MemberName;
    public Date InsertTime;
}
