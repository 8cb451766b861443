/*
 * Data holder for one social entity's ID and its counts of likes, tags, shares, views and
 * comments.
 */
package com.zenberel.android.viewmodels;

public class SocialEntity
{
    public SocialEntity()
    {}

    public long SocialEntityID;

    public int NumberOfLikes;
    public int NumberOfTags;
    public int NumberOfShares;
    public int NumberOfViews;
    public int NumberOfComments;
}
