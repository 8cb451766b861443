package com.zenberel.android.ui.activities.cup;

import com.zenberel.android.ui.fragments.cup.CupClassFragment;
import com.zenberel.android.viewmodels.CupForSelectList;

/**
 * One group ("league") of a cup class: its teams, table and games.
 */
public class CupClassActivity extends CupBaseActivity {

    @Override
    protected void showCup(CupForSelectList cup) {
        showFragment(new CupClassFragment());
    }
}
