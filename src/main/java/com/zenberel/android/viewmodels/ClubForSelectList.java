/*
 * Serializable club entry for selection lists, built either empty or by copying fields from a
 * ClubHeaderInfo.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;

public class ClubForSelectList implements Serializable {

    public ClubForSelectList() {
    }

    /**
     * Copies ten fields and drops the header's contact, payment, description, team count and
     * administrator data; info must not be null, because its fields are read at once.
     */
    public ClubForSelectList(ClubHeaderInfo info) {
        ClubID = info.ClubID;
        Name = info.Name;
        LogoURL = info.LogoURL;
        ArenaID = info.ArenaID;
        ArenaName = info.ArenaName;
        Address = info.Address;
        PostalCode = info.PostalCode;
        PostalAddress = info.PostalAddress;
        CountryID = info.CountryID;
        CountryName = info.CountryName;
    }

    public long ClubID;
    public String Name;
    public String LogoURL;
    public long ArenaID;
    public String ArenaName;

    /**
     * Address, PostalCode and CountryID are private and have no accessor here.
     */
    private String Address;
    private String PostalCode;
    public String PostalAddress;
    private long CountryID;
    public String CountryName;
}
