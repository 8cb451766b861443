/*
 * Serializable data holder for a social entity's like, tag, share, view and comment counts plus a
 * liked-by-member flag.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;

public class SocialEntityInfo implements Serializable
{
    public SocialEntityInfo()
    {}

    public long SocialEntityID;
    public boolean LikedByMember;
    public int NumberOfLikes, NumberOfTags, NumberOfShares, NumberOfViews, NumberOfComments;
}
