/*
 * Hosts CupNewsViewFragment once the cup is known; the base class passes all extras, NEWSITEM
 * included, as its arguments.
 */
package com.zenberel.android.ui.activities.cup;

import com.zenberel.android.ui.fragments.cup.CupNewsViewFragment;
import com.zenberel.android.viewmodels.CupForSelectList;

/**
 * One cup news item passed as NEWSITEM.
 */
public class CupNewsViewActivity extends CupBaseActivity {

    @Override
    protected void showCup(CupForSelectList cup) {
        showFragment(new CupNewsViewFragment());
    }
}
