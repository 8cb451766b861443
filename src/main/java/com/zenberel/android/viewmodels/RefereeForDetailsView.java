/*
 * Serializable referee profile with name parts, thumbnail, position, country, gender, contact
 * details and location.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;

public class RefereeForDetailsView implements Serializable {
    public long RefereeID;
    public String FullName;
    public String FirstName;
    public String LastName;

    public String ThumbnailURL;
    public String Position;
    public String CountryName;
    public long CountryID;
    public String GenderName;

    public String Email;
    public String MobilePhone;
    public String Location;


}
