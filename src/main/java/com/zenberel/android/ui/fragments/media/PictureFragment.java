/*
 * Offers one button that starts the system camera with a freshly created media URI as its output
 * target. On RESULT_OK the activity returns that URI as its result data and finishes. The URI is
 * kept in a field and written to saved state, so it survives this fragment being recreated before
 * the camera returns.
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
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.utils.MediaHelper;

/**
 * Picture page of MediaActivity. The camera writes the photo to a new media URI, which becomes
 * the activity's result.
 */
public class PictureFragment extends ZenberelBaseFragment {

    private static final String STATE_PICTURE_URI = "picture_uri";

    private Uri mPictureUri;

    public static PictureFragment newInstance() {
        return new PictureFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the URI saved in onSaveInstanceState; on a first start the field stays null
            // until the button is tapped.
            mPictureUri = savedInstanceState.getParcelable(STATE_PICTURE_URI);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_PICTURE_URI, mPictureUri);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Button button = new Button(getActivity());
        button.setText(R.string.add_picture);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap makes a new URI and replaces the previous one. The camera writes to the
                // URI passed as EXTRA_OUTPUT, so the returned intent's data is ignored.
                mPictureUri = MediaHelper.getNewImageUri(getActivity().getContentResolver());
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mPictureUri);
                startActivityForResult(intent, 0);
            }
        });
        return button;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK, new Intent().setData(mPictureUri));
            getActivity().finish();
        }
    }
}
