/*
 * Shows the second page of the notification tutorial in the same shared layout as the other steps.
 * It fills only the top and middle lines and the step-two image, and leaves the bottom line blank.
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

public class NotificationStep2Fragment extends ZenberelBaseFragment {
    public NotificationStep2Fragment() {
    }

    public static NotificationStep2Fragment newInstance() {
        NotificationStep2Fragment fragment = new NotificationStep2Fragment();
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

        // These IDs must exist in notification_tutorial_fragment, because a null result from any
        // lookup would make the setter below throw.
        TextView topText = (TextView)fragmentView.findViewById(R.id.top_text);
        TextView middleText = (TextView)fragmentView.findViewById(R.id.middle_text);
        TextView bottomText = (TextView)fragmentView.findViewById(R.id.bottom_text);
        ImageView imageView = (ImageView)fragmentView.findViewById(R.id.tutorial_image);

        topText.setText(R.string.notification_tutorial_step2_top);
        middleText.setText(R.string.notification_tutorial_step2_middle);
        // Step two has no bottom line, so the text is set to empty explicitly and whatever the
        // layout defines for that TextView is not shown.
        bottomText.setText("");
        // getResources requires the fragment to be attached to an activity when this runs.
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_notification_step2));



        return fragmentView;
    }
}
