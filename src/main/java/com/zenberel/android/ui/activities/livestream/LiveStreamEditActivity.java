package com.zenberel.android.ui.activities.livestream;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.ui.fragments.dialogs.ValidationDialogFragment;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.LiveStreamInfo;

/**
 * Edits the description of the live stream passed as LIVE_STREAM. The saved LiveStreamInfo goes
 * back to the caller under the same key with RESULT_OK.
 */
public class LiveStreamEditActivity extends ZenberelBaseActivity {
    private LiveStreamInfo mLiveStreamInfo;
    private EditText mEditText;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.livestream_edit_fragment);
        setTitle(R.string.msg_livestream);

        mLiveStreamInfo = (LiveStreamInfo) getIntent().getSerializableExtra("LIVE_STREAM");
        mEditText = (EditText) findViewById(R.id.edit_text);
        if (mLiveStreamInfo.Description != null) {
            mEditText.setText(mLiveStreamInfo.Description);
        }
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        final String description = mEditText.getText().toString().trim();
        // A description is required, as in the capture screen's edit page.
        if (TextUtils.isEmpty(description)) {
            ValidationDialogFragment.make(R.string.msg_livestream, getRequiredString(R.string.txt_description) + "\n")
                    .show(getSupportFragmentManager(), "VALIDATION_ERRORS");
            return;
        }

        mProgressDialog = ProgressDialog.show(this, "", getString(R.string.msg_saving), true);
        mLiveStreamInfo.Description = description;
        mDataManager.updateLivestreamInfo(mLiveStreamInfo, new ResponseListener<Boolean>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();
                ErrorHelper.defaultDataFetchFailed(LiveStreamEditActivity.this, error);
            }

            @Override
            public void onResponse(Boolean response) {
                mProgressDialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("LIVE_STREAM", mLiveStreamInfo);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
