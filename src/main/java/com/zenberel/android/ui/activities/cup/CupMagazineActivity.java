/*
 * Hosts CupMagazineFragment for the cup, with the intent extras, cup included, given to it as
 * arguments by CupBaseActivity.
 */
package com.zenberel.android.ui.activities.cup;

import com.zenberel.android.ui.fragments.cup.CupMagazineFragment;
import com.zenberel.android.viewmodels.CupForSelectList;

/**
 * The magazine feed of a cup.
 */
public class CupMagazineActivity extends CupBaseActivity {

    @Override
    protected void showCup(CupForSelectList cup) {
        showFragment(new CupMagazineFragment());
    }
}
