/*
 * Hosts CupOffersFragment; CupBaseActivity first makes sure the cup is in the extras it passes as
 * arguments.
 */
package com.zenberel.android.ui.activities.cup;

import com.zenberel.android.ui.fragments.cup.CupOffersFragment;
import com.zenberel.android.viewmodels.CupForSelectList;

/**
 * The offers of a cup.
 */
public class CupOffersActivity extends CupBaseActivity {

    @Override
    protected void showCup(CupForSelectList cup) {
        showFragment(new CupOffersFragment());
    }
}
