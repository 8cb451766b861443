package com.zenberel.android.ui.activities.cup;

import com.zenberel.android.ui.fragments.cup.CupGroupSelectFragment;
import com.zenberel.android.viewmodels.CupForSelectList;

/**
 * The groups of the cup class passed as "cupclass"; a group opens CupClassActivity.
 */
public class CupGroupSelectActivity extends CupBaseActivity {

    @Override
    protected void showCup(CupForSelectList cup) {
        showFragment(new CupGroupSelectFragment());
    }
}
