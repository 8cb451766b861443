/*
 * Member profile record holding identity, contact details, sign-up time, birth year, country,
 * gender and favourite team IDs, admin and verification flags, and the linked Twitter and Facebook
 * IDs with their access tokens.
 */
package com.zenberel.android.viewmodels;

import java.util.Date;

public class MemberForAppInit {
    public long MemberID;
    public String UserName;
    public Date SignUpTime;
    public String FullName;
    public String ThumbnailURL;
    public String Email;
    public String MobilePhone;
    public boolean HasActivatedPushNotifications;
    public boolean IsZenberelAdmin;
    public long YearOfBirth;
    public long CountryID;
    public long GenderID;
    public long FavouriteTeamID;
    public boolean NeedsVerification;
    public String TwitterID;
    public String FacebookID;
    public String TwitterAccessToken;
    public String FacebookAccessToken;
    public String FirstName;

}
