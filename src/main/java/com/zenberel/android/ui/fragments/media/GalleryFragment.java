/*
 * Shows one button that opens the image picker built by MediaHelper. When the picker returns
 * RESULT_OK, its result intent is passed unchanged to the host activity as that activity's result,
 * and the activity finishes. A cancelled pick leaves the activity open.
 */
package com.zenberel.android.ui.fragments.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zenberel.android.R;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.utils.MediaHelper;

/**
 * Gallery page of MediaActivity. The picture picked from the device's albums becomes the
 * activity's result.
 */
public class GalleryFragment extends ZenberelBaseFragment {

    public static GalleryFragment newInstance() {
        return new GalleryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Button button = new Button(getActivity());
        button.setText(R.string.media);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 0 is never checked in onActivityResult, so any RESULT_OK that
                // reaches this fragment ends the activity.
                startActivityForResult(MediaHelper.createShowImagePickerIntent(null, false), 0);
            }
        });
        return button;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }
}
