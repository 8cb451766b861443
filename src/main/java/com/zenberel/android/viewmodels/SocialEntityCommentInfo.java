/*
 * Serializable data holder for one comment on a social entity: IDs, the member's name and
 * thumbnail, text and insert time.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;
import java.util.Date;

public class SocialEntityCommentInfo implements Serializable
{
    public SocialEntityCommentInfo()
    {}

    public long SocialEntityCommentID, MemberID;
    public String MemberThumbnailURL, MemberName, Text;
    public Date InsertTime;
}
