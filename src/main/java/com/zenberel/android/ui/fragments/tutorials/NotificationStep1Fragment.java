/*
 * Shows the first page of a notification tutorial by inflating a shared layout with three text
 * lines and one image, then filling it with the step-one strings and drawable. The step-two and
 * step-three fragments use the same layout and view IDs and differ only in the resources they set.
 */
package com.zenberel.android.ui.fragments.tutorials;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenberel.android.R;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;

public class NotificationStep1Fragment extends ZenberelBaseFragment {
    public NotificationStep1Fragment() {
    }

    /**
     * The factory sets no argument Bundle, so there is no state to restore, and the public
     * no-argument constructor is enough for the framework to recreate the fragment.
     */
    public static NotificationStep1Fragment newInstance() {
        NotificationStep1Fragment fragment = new NotificationStep1Fragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewGroup fragmentView = (ViewGroup)inflater.inflate(R.layout.notification_tutorial_fragment, container, false);

        // All four lookups assume notification_tutorial_fragment contains these IDs; a missing ID
        // returns null and the setter below it would throw.
        TextView topText = (TextView)fragmentView.findViewById(R.id.top_text);
        TextView middleText = (TextView)fragmentView.findViewById(R.id.middle_text);
        TextView bottomText = (TextView)fragmentView.findViewById(R.id.bottom_text);
        ImageView imageView = (ImageView)fragmentView.findViewById(R.id.tutorial_image);

        topText.setText(R.string.notification_tutorial_step1_top);
        middleText.setText(R.string.notification_tutorial_step1_middle);
        bottomText.setText(R.string.notification_tutorial_step1_bottom);
        // The drawable comes through the fragment's Resources, so this only works while the
        // fragment is attached to an activity.
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_notification_step1));

        return fragmentView;
    }

}
