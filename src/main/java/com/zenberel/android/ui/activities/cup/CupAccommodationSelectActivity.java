package com.zenberel.android.ui.activities.cup;

import com.zenberel.android.ui.fragments.cup.CupAccommodationSelectFragment;
import com.zenberel.android.viewmodels.CupForSelectList;

/**
 * The accommodation of a cup; a place opens in the map app.
 */
public class CupAccommodationSelectActivity extends CupBaseActivity {

    @Override
    protected void showCup(CupForSelectList cup) {
        showFragment(new CupAccommodationSelectFragment());
    }
}
