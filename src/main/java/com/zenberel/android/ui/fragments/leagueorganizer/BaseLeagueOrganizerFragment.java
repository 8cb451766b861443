package com.zenberel.android.ui.fragments.leagueorganizer;

import android.os.Bundle;

import com.zenberel.android.ui.fragments.ZenberelBaseFragmentWithDataManager;

/**
 * Base for the tabs of LeagueOrganizerActivity. newInstance of each tab stores the organizer's ID
 * under "LEAGUE_ORGANIZER_ID"; it is read here before any view is created.
 */
public abstract class BaseLeagueOrganizerFragment extends ZenberelBaseFragmentWithDataManager {
    long mLeagueOrganizerID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLeagueOrganizerID = getArguments().getLong("LEAGUE_ORGANIZER_ID");
    }
}
