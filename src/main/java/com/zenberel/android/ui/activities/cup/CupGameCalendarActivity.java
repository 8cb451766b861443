/*
 * Hosts CupGamesFragment; the intent extras, with the cup added by CupBaseActivity if it was
 * fetched, become its arguments.
 */
package com.zenberel.android.ui.activities.cup;

import com.zenberel.android.ui.fragments.cup.CupGamesFragment;
import com.zenberel.android.viewmodels.CupForSelectList;

/**
 * The cup games at ARENA on DATE.
 */
public class CupGameCalendarActivity extends CupBaseActivity {

    @Override
    protected void showCup(CupForSelectList cup) {
        showFragment(new CupGamesFragment());
    }
}
