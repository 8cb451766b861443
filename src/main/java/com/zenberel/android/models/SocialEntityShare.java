/*
 * Records one member sharing one social entity, by ids.
 */
package com.zenberel.android.models;

public class SocialEntityShare {
    public long SocialEntityShareID;
    public long SocialEntityID;
    public long MemberID;

}
