/*
 * Builds a plain TextView that holds the notification info string and is the whole view of this
 * page; it has no state, arguments or callbacks.
 */
package com.zenberel.android.ui.fragments.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenberel.android.R;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;

/**
 * App news page of AppNewsActivity: an informative text about the app's notifications.
 */
public class NotificationInfoFragment extends ZenberelBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getActivity());
        text.setText(R.string.notification_info_text);
        return text;
    }
}
