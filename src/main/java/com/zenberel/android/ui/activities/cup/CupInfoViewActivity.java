/*
 * Hosts CupInfoViewFragment once the cup is known; the base class passes all extras, INFOITEM
 * included, as its arguments.
 */
package com.zenberel.android.ui.activities.cup;

import com.zenberel.android.ui.fragments.cup.CupInfoViewFragment;
import com.zenberel.android.viewmodels.CupForSelectList;

/**
 * One cup info item passed as INFOITEM.
 */
public class CupInfoViewActivity extends CupBaseActivity {

    @Override
    protected void showCup(CupForSelectList cup) {
        showFragment(new CupInfoViewFragment());
    }
}
