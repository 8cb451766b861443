/*
 * Records one member liking one social entity, by ids.
 */
package com.zenberel.android.models;

public class SocialEntityLike  {

    public long SocialEntityLikeID;
    public long SocialEntityID;
    public long MemberID;
}
