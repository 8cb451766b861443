/*
 * A league within a sport and season, linked by ID to sport, season, league type, gender,
 * federation and country, with nested copies that are read but not serialized. It stores a generic
 * period count and length plus separate pairs for handball, ice hockey, football and floorball.
 * Game writes its League with writeSerializable, which needs Serializable here and, through Java
 * serialization, also needs every non-null nested object to be serializable.
 */
package com.zenberel.android.models;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class League extends BaseZenberelModel implements Serializable {
    public long LeagueID;
    public long SportID;
    @Expose(serialize = false)
    public Sport Sport;
    public long CupClassID;
    public long SeasonID;
    @Expose(serialize = false)
    public Season Season;
    public String Name;
    public long LeagueTypeID;
    @Expose(serialize = false)
    public LeagueType LeagueType;
    public long GenderID;
    @Expose(serialize = false)
    public Gender Gender;
    public long FederationID;
    @Expose(serialize = false)
    public Federation Federation;
    public long CountryID;
    @Expose(serialize = false)
    public Country Country;
    public String TableURL;
    public long ExternalDataSourceID;
    public String ExternalDataSourceKey;
    public long NumberOfPeriods;
    public long PeriodLengthInSeconds;
    public long HandballNumberOfPeriods;
    public long HandballPeriodLengthInSeconds;
    public long IceHockeyNumberOfPeriods;
    public long IceHockeyPeriodLengthInSeconds;
    public long FootballNumberOfPeriods;
    public long FootballPeriodLengthInSeconds;
    public long FloorballNumberOfPeriods;
    public long FloorballPeriodLengthInSeconds;
}
