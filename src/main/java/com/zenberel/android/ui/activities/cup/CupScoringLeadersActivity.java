package com.zenberel.android.ui.activities.cup;

import com.zenberel.android.ui.fragments.cup.CupScoringLeadersFragment;
import com.zenberel.android.viewmodels.CupForSelectList;

/**
 * The scoring leaders of one category in a cup class.
 */
public class CupScoringLeadersActivity extends CupBaseActivity {

    @Override
    protected void showCup(CupForSelectList cup) {
        showFragment(new CupScoringLeadersFragment());
    }
}
