package com.zenberel.android.ui.activities.cup;

import com.zenberel.android.ui.fragments.cup.CupArenaSelectFragment;
import com.zenberel.android.viewmodels.CupForSelectList;

/**
 * The arenas of a cup; an arena opens CupDaySelectActivity.
 */
public class CupArenaSelectActivity extends CupBaseActivity {

    @Override
    protected void showCup(CupForSelectList cup) {
        showFragment(new CupArenaSelectFragment());
    }
}
