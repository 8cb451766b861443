/*
 * Holds a referee's name parts, location, gender, country, contact details and picture, with a
 * Deleted flag and an external data source id and key; the nested Gender and Country objects are
 * marked so Gson skips them when writing JSON.
 */
package com.zenberel.android.models;

import com.google.gson.annotations.Expose;

public class Referee extends BaseZenberelModel {
    public long RefereeID;
    public long MemberID;
    public String FirstName;
    public String MiddleName;
    public String LastName;
    public String FullName;
    public String Location;
    public long GenderID;

    @Expose(serialize = false)
    public Gender Gender;

    public long CountryID;

    @Expose(serialize = false)
    public Country Country;
    public String MobilePhone;
    public String Email;
    public String PictureURL;
    public String PictureBase64;
    public String ThumbnailURL;
    public boolean Deleted;

    public long ExternalDataSourceID;
    public String ExternalDataSourceKey;
}
