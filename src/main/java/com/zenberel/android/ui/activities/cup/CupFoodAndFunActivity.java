package com.zenberel.android.ui.activities.cup;

import com.zenberel.android.ui.fragments.cup.CupFoodAndFunFragment;
import com.zenberel.android.viewmodels.CupForSelectList;

/**
 * Food and fun around a cup. Deep links pass the cup as ITEM_ID.
 */
public class CupFoodAndFunActivity extends CupBaseActivity {

    @Override
    protected void showCup(CupForSelectList cup) {
        showFragment(new CupFoodAndFunFragment());
    }
}
