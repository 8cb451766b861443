/*
 * A member's text comment on a social entity, with a Deleted flag.
 */
package com.zenberel.android.models;

public class SocialEntityComment  {
    public long SocialEntityCommentID;
    public long SocialEntityID;
    public long MemberID;
    public String Text;
    public boolean Deleted;

}
