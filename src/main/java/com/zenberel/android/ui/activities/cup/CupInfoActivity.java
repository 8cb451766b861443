package com.zenberel.android.ui.activities.cup;

import com.zenberel.android.ui.fragments.cup.CupInfoFragment;
import com.zenberel.android.viewmodels.CupForSelectList;

/**
 * The info items of a cup; an item opens CupInfoViewActivity.
 */
public class CupInfoActivity extends CupBaseActivity {

    @Override
    protected void showCup(CupForSelectList cup) {
        showFragment(new CupInfoFragment());
    }
}
