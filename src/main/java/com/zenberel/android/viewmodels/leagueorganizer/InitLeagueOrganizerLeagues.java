/*
 * Holds a league organizer's leagues together with the gender and season lists used as select
 * options.
 */
package com.zenberel.android.viewmodels.leagueorganizer;

import com.zenberel.android.viewmodels.GenderForSelectList;
import com.zenberel.android.viewmodels.LeagueForSelectList;
import com.zenberel.android.viewmodels.SeasonForSelectList;

import java.util.List;

public class InitLeagueOrganizerLeagues {
    public List<LeagueForSelectList> Leagues;
    public List<GenderForSelectList> Genders;
    public List<SeasonForSelectList> Seasons;
}
