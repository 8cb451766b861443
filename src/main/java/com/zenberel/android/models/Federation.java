/*
 * A sport federation with its logo, address, sport and country; it carries its own audit and
 * external-source fields instead of extending BaseZenberelModel.
 */
package com.zenberel.android.models;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class Federation {
    public long FederationID;
    public String Name;
    public long SportID;
    /**
     * Sport and Country are read from JSON but marked not to be serialized back; SportID and
     * CountryID hold the links.
     */
    @Expose(serialize = false)
    public Sport Sport;
    public long CountryID;
    @Expose(serialize = false)
    public Country Country;
    public String LogoURL;
    public String ThumbnailURL;
    public String LogoBase64;
    public String Address;
    public String PostalCode;
    public String PostalAddress;
    public Date InsertTime;
    public long InsertMemberID;
    public Date UpdateTime;
    public long UpdateMemberID;
    public long ExternalDataSourceID;
    public String ExternalDataSourceKey;
}
