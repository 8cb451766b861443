package com.zenberel.android.ui.activities.cup;

import com.zenberel.android.ui.fragments.cup.CupDaySelectFragment;
import com.zenberel.android.viewmodels.CupForSelectList;

/**
 * The game days at the arena passed as "arena"; a day opens CupGameCalendarActivity.
 */
public class CupDaySelectActivity extends CupBaseActivity {

    @Override
    protected void showCup(CupForSelectList cup) {
        showFragment(new CupDaySelectFragment());
    }
}
