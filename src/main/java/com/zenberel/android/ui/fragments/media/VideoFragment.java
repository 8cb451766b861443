/*
 * Offers one button that starts CameraActivity with a freshly created video URI as its output
 * target. On RESULT_OK the host activity returns that URI as its result data and finishes. The URI
 * is held in a field and carried through saved state, so it outlives a recreation of this fragment
 * while recording.
 */
package com.zenberel.android.ui.fragments.media;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zenberel.android.R;
import com.zenberel.android.ui.activities.CameraActivity;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.utils.MediaHelper;

/**
 * Video page of MediaActivity. CameraActivity records to a new media URI, which becomes the
 * activity's result.
 */
public class VideoFragment extends ZenberelBaseFragment {

    private static final String STATE_VIDEO_URI = "video_uri";

    private Uri mVideoUri;

    public static VideoFragment newInstance() {
        return new VideoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the URI saved in onSaveInstanceState; on a first start the field stays null
            // until the button is tapped.
            mVideoUri = savedInstanceState.getParcelable(STATE_VIDEO_URI);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_VIDEO_URI, mVideoUri);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Button button = new Button(getActivity());
        button.setText(R.string.video);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap makes a new URI and replaces the previous one. CameraActivity receives
                // it as EXTRA_OUTPUT, and the result intent from CameraActivity is not read.
                mVideoUri = MediaHelper.getNewVideoUri(getActivity().getContentResolver());
                Intent intent = new Intent(getActivity(), CameraActivity.class);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mVideoUri);
                startActivityForResult(intent, 0);
            }
        });
        return button;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK, new Intent().setData(mVideoUri));
            getActivity().finish();
        }
    }
}
