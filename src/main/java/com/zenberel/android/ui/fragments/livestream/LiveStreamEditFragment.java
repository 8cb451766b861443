/*
 * Fragment that edits a live stream's description and saves it through DataManager. newInstance
 * stores the stream id in the arguments, and onCreateView reads it into a fresh LiveStreamInfo and
 * wires the Save button. save() rejects blank text with a validation dialog; otherwise it shows a
 * progress dialog and sends the update. Both outcomes of the request dismiss that dialog and call
 * liveStreamEditDone on the host activity, which onAttach records only when the host is a
 * WowzaCaptureActivity.
 */
package com.zenberel.android.ui.fragments.livestream;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.activities.livestream.WowzaCaptureActivity;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.ui.fragments.dialogs.ValidationDialogFragment;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.LiveStreamInfo;

import javax.inject.Inject;

public class LiveStreamEditFragment extends ZenberelBaseFragment {
    @Inject
    DataManager mDataManager;

    private LiveStreamInfo mLiveStreamInfo;
    private EditText mEditText;
    private Button mSaveBtn;
    private ProgressDialog mProgressDialog;
    private WowzaCaptureActivity mActivity;

    /**
     * The id is stored under "LIVE_STREAM_ID", the key onCreateView reads back; a fragment created
     * without these arguments gets -1 there.
     */
    public static LiveStreamEditFragment newInstance(long id){
        LiveStreamEditFragment fragment = new LiveStreamEditFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("LIVE_STREAM_ID", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.livestream_edit_fragment, container, false);
        Bundle bundle = getArguments();
        // A new LiveStreamInfo is built each time the view is created, so only LiveStreamID is set
        // from the arguments at this point.
        mLiveStreamInfo = new LiveStreamInfo();
        mLiveStreamInfo.LiveStreamID = bundle.getLong("LIVE_STREAM_ID", -1);
        mEditText = (EditText) root.findViewById(R.id.edit_text);
        mSaveBtn = (Button) root.findViewById(R.id.btn_save);
        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });

        // The field is prefilled only when Description is already non-null and non-empty;
        // otherwise it keeps the layout's initial text.
        if(mLiveStreamInfo.Description != null && !mLiveStreamInfo.Description.isEmpty()){
            mEditText.setText(mLiveStreamInfo.Description);
        }

        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host is another activity, the cast fails, the exception is swallowed and
            // mActivity stays null; the response listener checks for null before calling it.
            mActivity = (WowzaCaptureActivity) context;
        } catch (ClassCastException e) {}
    }

    private void save(){
        // The builder collects one missing field name per line. For example, text made only of
        // spaces trims to "", which adds the description label and a newline, so err is non-empty,
        // the dialog shows and save returns before any request is made.
        StringBuilder builder = new StringBuilder(100);
        if(TextUtils.isEmpty(mEditText.getText().toString().trim())){
            builder.append(getRequiredString(R.string.txt_description));
            builder.append("\n");
        }

        String err = builder.toString();
        if(!TextUtils.isEmpty(err)){
            ValidationDialogFragment.make(R.string.msg_livestream, err).show(getFragmentManager(), "VALIDATION_ERRORS");
            return;
        }

        // The indeterminate progress dialog is shown before the request, and each listener
        // callback dismisses it.
        mProgressDialog = ProgressDialog.show(getContext(), "",
                getString(R.string.msg_saving), true);
        if(mLiveStreamInfo != null) {
            // The stored text is trimmed, so "  hello " is sent as "hello".
            mLiveStreamInfo.Description = mEditText.getText().toString().trim();
            mDataManager.updateLivestreamInfo(mLiveStreamInfo, mResponseListener);
        }
    }

    /**
     * On a network error the failure is reported through ErrorHelper, but the host is still told
     * editing is done, exactly as on success.
     */
    private ResponseListener<Boolean> mResponseListener = new ResponseListener<Boolean>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            mProgressDialog.dismiss();
            ErrorHelper.defaultDataFetchFailed(LiveStreamEditFragment.this, error);
            if(mActivity != null)
                mActivity.liveStreamEditDone();
        }

        @Override
        public void onResponse(Boolean response) {
            mProgressDialog.dismiss();
            Intent intent = new Intent();
            intent.putExtra("LIVE_STREAM", mLiveStreamInfo);
            if(mActivity != null)
                mActivity.liveStreamEditDone();
        }
    };
}
