/*
 * Short member entry for lists: ID, full name, thumbnail and picture URLs, email, phone and gender
 * name.
 */
package com.zenberel.android.viewmodels;

public class MemberForSelectList {
    public long MemberID;
    public String FullName;
    public String ThumbnailURL;
    public String PictureURL;
    public String Email;
    public String MobilePhone;

    public String GenderName;
}
