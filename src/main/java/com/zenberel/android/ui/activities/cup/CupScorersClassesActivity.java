package com.zenberel.android.ui.activities.cup;

import com.zenberel.android.ui.fragments.cup.CupScorersClassesFragment;
import com.zenberel.android.viewmodels.CupForSelectList;

/**
 * The classes of a cup that have top scorer lists.
 */
public class CupScorersClassesActivity extends CupBaseActivity {

    @Override
    protected void showCup(CupForSelectList cup) {
        showFragment(new CupScorersClassesFragment());
    }
}
