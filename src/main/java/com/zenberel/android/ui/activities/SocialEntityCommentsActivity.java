package com.zenberel.android.ui.activities;

import android.support.v4.app.Fragment;

import com.zenberel.android.ui.fragments.socialentity.SocialEntityCommentsFragment;

/**
 * The comments of a post. Callers pass SOCIAL_ENTITY_ID.
 */
public class SocialEntityCommentsActivity extends FragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new SocialEntityCommentsFragment();
    }
}
