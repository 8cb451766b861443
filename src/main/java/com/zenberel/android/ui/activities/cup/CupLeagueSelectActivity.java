package com.zenberel.android.ui.activities.cup;

import com.zenberel.android.ui.fragments.cup.CupLeagueSelectFragment;
import com.zenberel.android.viewmodels.CupForSelectList;

/**
 * The classes of a cup; a class opens CupGroupSelectActivity.
 */
public class CupLeagueSelectActivity extends CupBaseActivity {

    @Override
    protected void showCup(CupForSelectList cup) {
        showFragment(new CupLeagueSelectFragment());
    }
}
