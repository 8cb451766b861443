/*
 * Serializable member profile with name parts, contact details, country and gender as both IDs and
 * names, a dialling prefix, birth year, and flags for SMS verification and push notifications.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;

public class MemberForMemberDetails implements Serializable {

    public long MemberID;
    public String Email;
    public String FullName;
    public String FirstName;
    public String LastName;
    public String ThumbnailURL;
    /**
     * Carries picture data inline as text, alongside the PictureURL and ThumbnailURL references.
     */
    public String PictureBase64;
    public String PictureURL;
    public String MobilePhone;
    public long GenderID;
    public long CountryID;
    public String CountryCodePrefix;
    public long YearOfBirth;
    public String GenderName;
    public String CountryName;
    public boolean HasReceivedSmsVerificationCode;
    public boolean HasActivatedPushNotifications;

}
