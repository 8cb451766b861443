/*
 * Lets the user pick a live-stream provider for one game, enter its key and, for some providers, a
 * reference, and then post the result. onCreate shows a progress dialog and loads the game's
 * current settings through DataManager. onResponse and liveStreamProviderSelected both pass a
 * provider to setNameHolder, which decides whether the reference field is required. Saving
 * validates the fields in setLiveStream, copies them into mSelectedLiveStream and posts it through
 * a separate listener that finishes with RESULT_OK on a true response. Failures in both the fetch
 * and the post dismiss the progress dialog and hand the error to ErrorHelper.
 */
package com.zenberel.android.ui.activities.livestream;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.ui.viewholders.KeyValueRowHolder;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.TeamAdminSelectDialogHelper;
import com.zenberel.android.viewmodels.LiveStreamProviderForSelectList;
import com.zenberel.android.viewmodels.androidspecifics.LiveStream;
import com.zenberel.android.viewmodels.liveStream.LiveStreamForEdit;

import javax.inject.Inject;

public class ActivityLiveStreamAddEdit extends ZenberelBaseActivity implements ResponseListener<LiveStreamForEdit>, TeamAdminSelectDialogHelper.LiveStreamProviderCallback {

    @Inject
    DataManager mDataManager;

    private EditText mLiveStreamKeyEditText;
    private EditText mLiveStreamAddressDomainEditText;
    private EditText mSubDomainNameEditText;
    private TextInputLayout mSubDomainNameTextInputLayout;
    /**
     * The object that is posted on save. It is replaced by a new LiveStream whenever a provider is
     * loaded or chosen, and setLiveStream then fills in the key, the optional provider name and
     * the game ID.
     */
    private LiveStream mSelectedLiveStream;
    private TeamAdminSelectDialogHelper mSelectDialogHelper;
    private long mGameId;
    private ProgressDialog mProgressDialog;
    private TextInputLayout mKeyTil;
    private TextInputLayout mDomainTil;
    /**
     * Mirrors the current provider's RequireSubdomainName. When true, saving also requires the
     * address field.
     */
    private boolean mRequiresSubDomainName;

    /**
     * Builds the intent this activity expects. onCreate finishes at once if GAME_ID is missing or
     * 0.
     */
    public static Intent newInstance(Activity activity, long gameId) {
        Intent intent = new Intent(activity, ActivityLiveStreamAddEdit.class);
        intent.putExtra("GAME_ID", gameId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livestream_edit);
        mSelectedLiveStream = new LiveStream();
        mSelectDialogHelper = new TeamAdminSelectDialogHelper(mDataManager, this);
        findViews();
        // Shown before the fetch and dismissed by either fetch callback.
        mProgressDialog = ProgressDialog.show(this, "", getString(R.string.progress_fetching_livestream), true);
        mGameId = getIntent().getLongExtra("GAME_ID", 0);

        // A missing extra defaults to 0, so a missing ID and an explicit 0 both end the activity
        // without a fetch.
        if (mGameId != 0) {
            mDataManager.getLiveStreamForEdit(mGameId, this);
        } else {
            finish();
        }
    }

    private void findViews() {
        KeyValueRowHolder keyValueRowHolder = new KeyValueRowHolder(findViewById(R.id.middle));
        // Tapping the provider row opens the provider picker, which reports back through
        // liveStreamProviderSelected.
        keyValueRowHolder.wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectDialogHelper.showLiveStreamProviderDialog(ActivityLiveStreamAddEdit.this);
            }
        });
        mLiveStreamAddressDomainEditText = (EditText) findViewById(R.id.live_stream_address);
        mSubDomainNameTextInputLayout = (TextInputLayout) findViewById(R.id.sub_domain_name_text_layout);
        mSubDomainNameEditText = (EditText) findViewById(R.id.sub_domain_name);
        mLiveStreamKeyEditText = (EditText) findViewById(R.id.live_stream_key);

        keyValueRowHolder.detailsText.setText(R.string.common_select);
        Button saveButton = (Button) findViewById(R.id.save_button);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setGameLiveStream();
            }
        });
        mKeyTil = (TextInputLayout) findViewById(R.id.key_layout);
        mDomainTil = (TextInputLayout) findViewById(R.id.live_stream_address_layout);

    }

    private void setGameLiveStream() {
        logButtonTapped("save");
        setLiveStream();
    }

    private void setLiveStream() {
        int errorCount = 0;
        String liveStreamDomain = mLiveStreamKeyEditText.getText().toString();

        // A key is required for every provider. An empty field sets an error on its
        // TextInputLayout and counts toward blocking the post.
        if (!TextUtils.isEmpty(liveStreamDomain)) {
            mSelectedLiveStream.LiveStreamKey = liveStreamDomain;
        } else {
            mKeyTil.setError(getString(R.string.error_invalid_livestream_key));
            errorCount++;
        }
        // Only providers that need a subdomain name require the address field, and its text then
        // overwrites LiveStreamProviderName. With both fields empty, errorCount reaches 2 and
        // nothing is posted.
        if (mRequiresSubDomainName) {
            mDomainTil.setHint(getString(R.string.reference_label));
            if (!TextUtils.isEmpty(mLiveStreamAddressDomainEditText.getText().toString())) {
                mSelectedLiveStream.LiveStreamProviderName = mLiveStreamAddressDomainEditText.getText().toString();
            } else {
                mDomainTil.setError(getString(R.string.error_invalid_Livestream_reference));
                errorCount++;
            }
        }

        // The game ID is set just before posting, because every provider load or selection
        // replaces mSelectedLiveStream with an object that has no game ID.
        if (errorCount == 0) {
            Log.d("TAG", "setLiveStream: " + mSelectedLiveStream);
            Log.d("TAG", "setLiveStream: ");
            mSelectedLiveStream.GameID = mGameId;
            mProgressDialog = ProgressDialog.show(this, "", getString(R.string.posting_livestream), true);
            mDataManager.postLiveStream(mSelectedLiveStream, mPostLiveStreamResponseListener);
        }
    }

    @Override
    public void liveStreamProviderSelected(LiveStreamProviderForSelectList liveStreamProviderForSelectList) {
        // Replacing the object drops any key set earlier. setLiveStream reads the key field again
        // on save.
        mSelectedLiveStream = setLiveStream(liveStreamProviderForSelectList);
        setNameHolder(liveStreamProviderForSelectList);
    }

    private ResponseListener<Boolean> mPostLiveStreamResponseListener = new ResponseListener<Boolean>() {

        @Override
        public void onResponse(Boolean response) {
            // Only a true response dismisses the dialog and closes the activity with RESULT_OK for
            // the caller.
            if (response) {
                mProgressDialog.dismiss();
                Log.d("TAG", "onResponse: ");
                setResult(RESULT_OK);
                finish();
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            mProgressDialog.dismiss();

            ErrorHelper.defaultDataFetchFailed(ActivityLiveStreamAddEdit.this, error);
        }
    };

    /**
     * Builds a new LiveStream from the provider's name and ID. The local variable shadows the
     * field, so the field is left untouched, and callers must assign the return value to keep it.
     */
    private LiveStream setLiveStream(LiveStreamProviderForSelectList liveStreamProviderForSelectList) {
        LiveStream mSelectedLiveStream = new LiveStream();
        mSelectedLiveStream.LiveStreamProviderName = liveStreamProviderForSelectList.ProviderName;
        mSelectedLiveStream.LiveStreamProviderID = liveStreamProviderForSelectList.LiveStreamProviderID;
        return mSelectedLiveStream;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        mProgressDialog.dismiss();
        ErrorHelper.defaultDataFetchFailed(this, error);
    }

    @Override
    public void onResponse(LiveStreamForEdit response) {
        mProgressDialog.dismiss();
        // A null response leaves the default empty LiveStream and the initial views in place.
        if (response != null) {
            setNameHolder(response.SelectedLiveStreamProvider);
            mSelectedLiveStream = setLiveStream(response.SelectedLiveStreamProvider);
        }

    }

    private void setNameHolder(LiveStreamProviderForSelectList liveStreamProviderForSelect) {
        setLiveStream(liveStreamProviderForSelect);
        // A provider that needs a subdomain shows its domain in the extra subdomain field and
        // fills the address field, relabelled as a reference, with the provider name. Other
        // providers put their domain in the address field, labelled as a link, and hide the
        // subdomain field.
        if (liveStreamProviderForSelect.RequireSubdomainName) {
            mLiveStreamAddressDomainEditText.getText().clear();
            mSubDomainNameEditText.setText(liveStreamProviderForSelect.ProviderDomainName);
            mSubDomainNameEditText.setVisibility(View.VISIBLE);
            mSubDomainNameTextInputLayout.setVisibility(View.VISIBLE);
            mDomainTil.setHint(getString(R.string.reference_label));
            mLiveStreamAddressDomainEditText.setText(liveStreamProviderForSelect.ProviderName);
            mRequiresSubDomainName = true;

        } else {
            mLiveStreamAddressDomainEditText.setText(liveStreamProviderForSelect.ProviderDomainName);
            mSubDomainNameEditText.setVisibility(View.GONE);
            mSubDomainNameTextInputLayout.setVisibility(View.GONE);
            mDomainTil.setHint(getString(R.string.link));
            mRequiresSubDomainName = false;
        }
    }
}
