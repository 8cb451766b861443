/*
 * A player record from an external data source. Names, birth date and contact details are kept as
 * strings, alongside team, sport, gender and position IDs. It does not extend BaseZenberelModel.
 */
package com.zenberel.android.models;

/**
 * Represents an ExternalPlayer externally passed to Zenberel.
 */
public class ExternalPlayer {
    public String LastName;
    public String FirstName;
    public String BirthDate;
    public String Email;
    public String MobilePhone;
    public long PlayerPositionID;
    public String Position;
    public long PlayerID;
    public int ExternalDataSourceID;
    public String ExternalDataSourceKey;
    public long GenderID;
    public long TeamID;
    public long SportID;
    public long ShirtNumber;
}
