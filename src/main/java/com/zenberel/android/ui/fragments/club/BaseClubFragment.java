package com.zenberel.android.ui.fragments.club;

import android.os.Bundle;

import com.zenberel.android.ui.fragments.ZenberelBaseFragmentWithDataManager;

/**
 * Base for the tabs of ClubActivity that newInstance gives the club's ID under "CLUB_ID".
 */
public abstract class BaseClubFragment extends ZenberelBaseFragmentWithDataManager {
    long mClubID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mClubID = getArguments().getLong("CLUB_ID");
    }
}
