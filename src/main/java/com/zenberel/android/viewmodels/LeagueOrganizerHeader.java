package com.zenberel.android.viewmodels;

/**
 * Header of a league organizer's site: name, logo, contact details and which features it has.
 */
public class LeagueOrganizerHeader {
    public String Name;
    public PictureInfo LogoPicture;
    public String FederationName;
    public String PhoneNumber;
    public String Email;
    public String WebPageDisplayName;
    public String WebPageDescription;
    public boolean FairPlayCardFeaturesEnabled;
    public boolean PartnerFeaturesEnabled;
}
