/*
 * Serializable sign-up data: the username and chosen password, an email flag, acquisition type and
 * channel, name, email, phone with its country prefix and country ID, birth year, push opt-in, and
 * a profile picture as either a URL or base64 text.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;

public class RegisterModel implements Serializable {
    public String Username;
    public String PickPassword;
    public boolean HasEmail;
    public String AcquisitionType;
    public String AcquisitionChannel;

    public String FirstName;
    public String LastName;
    public String Email;

    public String CountryCodePrefix;
    public String MobilePhone;
    public long CountryID;

    public int YearOfBirth;
    public boolean HasActivatedPushNotifications;

    public String ProfilePictureUrl;
    public String ProfilePictureBase64;
}
