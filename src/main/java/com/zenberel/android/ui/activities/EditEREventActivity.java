/*
 * Stores in mIsTestGame whether the launching intent's IS_TEST_GAME extra is set, treating a
 * missing extra as false.
 */
package com.zenberel.android.ui.activities;

import android.os.Bundle;

public class EditEREventActivity extends ZenberelBaseActivity {

    public boolean mIsTestGame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsTestGame = getIntent().getBooleanExtra("IS_TEST_GAME", false);
    }
}
