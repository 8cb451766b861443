/*
 * Hosts CupScoringLeadersCategoriesFragment; CupBaseActivity resolves the cup, fetching it by id
 * if needed, and hands the extras on as arguments.
 */
package com.zenberel.android.ui.activities.cup;

import com.zenberel.android.ui.fragments.cup.CupScoringLeadersCategoriesFragment;
import com.zenberel.android.viewmodels.CupForSelectList;

/**
 * The top scorer categories of a cup class.
 */
public class CupScoringLeadersCategoriesActivity extends CupBaseActivity {

    @Override
    protected void showCup(CupForSelectList cup) {
        showFragment(new CupScoringLeadersCategoriesFragment());
    }
}
