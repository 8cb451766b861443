/*
 * A member account with contact details, names, birth year, country and gender, picture URLs and
 * linked social login IDs and tokens. Country and Gender are read as nested objects, but serialize
 * = false means only their IDs are written. PictureBase64 can carry picture data inline as Base64
 * text.
 */
package com.zenberel.android.models;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class Member extends BaseZenberelModel {
    public long MemberID;
    public String UserName;
    public String MobilePhone;
    public String Email;
    public Date SignUpTime;
    public boolean HasActivatedPushNotifications;
    public String FirstName;
    public String MiddleName;
    public String LastName;
    public String FullName;
    public long YearOfBirth;
    public long CountryID;
    @Expose(serialize = false)
    public Country Country;
    public long GenderID;
    @Expose(serialize = false)
    public Gender Gender;
    public String PictureURL;
    public String ThumbnailURL;
    public String FacebookID;
    public String FacebookAccessToken;
    public String WindowsLiveID;
    public String PictureBase64;
    public boolean IsZenberelAdmin;
    public boolean NeedsVerification;
    public String TwitterID;
    public String TwitterAccessToken;
}
