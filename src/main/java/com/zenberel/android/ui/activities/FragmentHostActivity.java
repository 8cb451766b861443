package com.zenberel.android.ui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zenberel.android.R;

/**
 * Shows one fragment in R.id.container. The screens that start these hosts put the fragment's
 * arguments in the intent, so a fragment without arguments of its own gets the extras unchanged.
 */
public abstract class FragmentHostActivity extends ZenberelBaseActivity {

    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            Fragment fragment = createFragment();
            if (fragment.getArguments() == null) {
                fragment.setArguments(getIntent().getExtras());
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }
}
