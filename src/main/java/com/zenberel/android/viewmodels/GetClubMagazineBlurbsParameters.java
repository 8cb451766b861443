/*
 * Request data for a club's magazine blurbs: the club ID, the last three blurb types, the games
 * already in the feed, and the last game's time and ID.
 */
package com.zenberel.android.viewmodels;

import java.util.Date;
import java.util.List;

public class GetClubMagazineBlurbsParameters
{
    public long ClubID;
    public List<Long> Last3MagazineBlurbTypes;
    public List<Long> CurrentGamesInFeed;
    public Date LastGameTime;
    public long LastGameID;
}
