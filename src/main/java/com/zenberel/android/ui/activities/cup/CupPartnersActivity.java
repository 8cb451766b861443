package com.zenberel.android.ui.activities.cup;

import com.zenberel.android.ui.fragments.cup.CupPartnersFragment;
import com.zenberel.android.viewmodels.CupForSelectList;

/**
 * The partners of a cup. Deep links pass the cup as ITEM_ID.
 */
public class CupPartnersActivity extends CupBaseActivity {

    @Override
    protected void showCup(CupForSelectList cup) {
        showFragment(new CupPartnersFragment());
    }
}
