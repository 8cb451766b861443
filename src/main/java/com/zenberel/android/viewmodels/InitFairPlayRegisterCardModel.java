/*
 * Serializable player summary used when registering a fair play card: ID, name, club, team, year,
 * position, thumbnail, card count and a game display name.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;

public class InitFairPlayRegisterCardModel implements Serializable
{
    public long PlayerID;
    public String PlayerName;
    public String PlayerClub;
    public String PlayerTeam;
    public String PlayerYear;
    public String PlayerPosition;
    public String PlayerThumbnail;
    public long PlayerNumberOfCards;
    public String GameDisplayName;
}
