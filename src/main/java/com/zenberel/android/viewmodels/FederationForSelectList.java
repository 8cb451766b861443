/*
 * Federation entry for selection lists with country and sport ids and names, postal address parts
 * and a logo url.
 */
package com.zenberel.android.viewmodels;

public class FederationForSelectList {

    public long FederationID;
    public String Name;
    public long CountryID;
    public String CountryName;
    public long SportID;
    public String SportName;
    public String Address;
    public String PostalCode;
    public String PostalAddress;
    public String LogoURL;
}
