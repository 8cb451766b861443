package com.zenberel.android.ui.activities.cup;

import com.zenberel.android.ui.fragments.cup.CupNewsFragment;
import com.zenberel.android.viewmodels.CupForSelectList;

/**
 * The news of a cup; an item opens CupNewsViewActivity.
 */
public class CupNewsActivity extends CupBaseActivity {

    @Override
    protected void showCup(CupForSelectList cup) {
        showFragment(new CupNewsFragment());
    }
}
