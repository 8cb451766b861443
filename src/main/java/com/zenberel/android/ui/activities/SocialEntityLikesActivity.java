package com.zenberel.android.ui.activities;

import android.support.v4.app.Fragment;

import com.zenberel.android.ui.fragments.socialentity.SocialEntityLikesFragment;

/**
 * Who liked a post. Callers pass SOCIAL_ENTITY_ID.
 */
public class SocialEntityLikesActivity extends FragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new SocialEntityLikesFragment();
    }
}
