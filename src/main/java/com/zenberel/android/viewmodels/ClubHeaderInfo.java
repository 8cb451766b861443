/*
 * Serializable club header: identity, contact details, arena, country, payment service settings,
 * team count and a MemberIsClubAdministrator flag. ClubForSelectList copies a subset of these
 * fields.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;

public class ClubHeaderInfo implements Serializable {

    public String Address;
    public long ArenaID;
    public String ArenaName;
    public String Description;
    public String Email;
    public String LogoURL;
    public boolean MemberIsClubAdministrator;
    public String Name;
    public String Phone;
    public String PostalCode;
    public long ClubID;
    public String WebsiteURL;
    public long CountryID;
    public long PaymentServiceTypeID;
    public String PaymentAccountNumber;
    public String PostalAddress;
    public String CountryName;
    public String PaymentServiceTypeName;
    public int NumberOfTeams;
}
