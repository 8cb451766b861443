/*
 * Shows a NotificationInfoFragment inside the generic layout's container, replacing whatever
 * fragment is already there each time onCreate runs.
 */
package com.zenberel.android.ui.activities;

import android.os.Bundle;
import com.zenberel.android.R;

import com.zenberel.android.ui.fragments.news.NotificationInfoFragment;

public class AppNewsActivity extends ZenberelBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zenberel.android.R.layout.generic_app_layout);
        NotificationInfoFragment fragment = new NotificationInfoFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
