/*
 * Base for league admin screens that reads the league id, sport id, admin flag and initial league
 * from the fragment arguments in onCreate. Its DataManager field is filled by the generated
 * injection adapter.
 */
package com.zenberel.android.ui.fragments.leagueadmin;

import android.os.Bundle;

import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.viewmodels.LeagueForSelectList;

import javax.inject.Inject;

public class BaseLeagueAdminFragment extends ZenberelBaseFragment{
    long mLeagueID;
    long mSportID;
    @Inject
    public DataManager mDataManager;
    LeagueForSelectList mInitialData;
    private boolean mIsLeagueAdmin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, every field keeps its default; with arguments, missing ids read as 0,
        // a missing admin flag as false and a missing league as null.
        if (args != null) {
            mLeagueID = args.getLong("LEAGUE_ID");
            mSportID = args.getLong("SPORT_ID");
            mIsLeagueAdmin = args.getBoolean("IS_LEAGUE_ADMIN",false);
            mInitialData = (LeagueForSelectList) args.getSerializable("LEAGUE");
        }
    }

    boolean isLeagueAdmin() {
        return mIsLeagueAdmin;
    }

}
