/*
 * Lets the user edit or delete one comment passed in the "SOCIAL_ENTITY_COMMENT_INFO" extra.
 * Saving trims the text into that object, checks that it is not empty and sends it to the data
 * manager, with the activity itself as the listener. Deleting first asks for confirmation through
 * a prompt dialog, and its positive button sends the delete request. Both successful paths end in
 * finishActivityHelper, which returns the comment and a "DELETED" flag with RESULT_OK.
 */
package com.zenberel.android.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.ui.fragments.dialogs.ValidationDialogFragment;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.SocialEntityCommentInfo;

import javax.inject.Inject;

public class EditSocialEntityCommentActivity extends ZenberelBaseActivity implements
        ResponseListener<Boolean>, PromptDialogFragment.PromptDialogListener {
    private ProgressDialog mProgressDialog;
    private EditText       mCommentEditText;

    private SocialEntityCommentInfo mSocialEntityCommentInfo;

    /**
     * Assigned by the generated injection adapter before the base-class fields are injected.
     */
    @Inject
    DataManager mDataManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        mSocialEntityCommentInfo = (SocialEntityCommentInfo) intent.getSerializableExtra("SOCIAL_ENTITY_COMMENT_INFO");

        setContentView(R.layout.activity_article_comment);
        setTitle(R.string.edit_post);

        mCommentEditText = (EditText) findViewById(R.id.edit_multiline_text);

        mCommentEditText.setText(mSocialEntityCommentInfo.Text);

        // The guard is needed because Text may be null; the cursor is placed after the existing
        // text.
        if (mSocialEntityCommentInfo.Text != null) {
            mCommentEditText.setSelection(mSocialEntityCommentInfo.Text.length());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_save_delete, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save) {
            postComment();
            return true;
        } else if (item.getItemId() == R.id.menu_delete) {
            Bundle bundle = new Bundle();
            PromptDialogFragment frag = PromptDialogFragment.make(bundle,
                    R.string.delete_comment, R.string.delete_comment_message, R.string.delete, R.string.cancel);
            frag.show(getSupportFragmentManager(), "DELETE_COMMENT_PROMPT");
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void postComment() {

        // The trimmed text is written into the shared info object before validation, so even a
        // rejected save leaves the object holding it. For example, "  hi " becomes "hi", and "   "
        // becomes empty and fails the check below.
        mSocialEntityCommentInfo.Text = mCommentEditText.getText().toString().trim();

        StringBuilder stringBuilder = new StringBuilder(100);

        if (TextUtils.isEmpty(mSocialEntityCommentInfo.Text)) {
            stringBuilder.append(getRequiredString(R.string.comment));
            stringBuilder.append("\n");
        }

        String message = stringBuilder.toString();

        if (!TextUtils.isEmpty(message)) {
            ValidationDialogFragment dialog = ValidationDialogFragment.make(
                    R.string.cannot_save, message);
            dialog.show(getSupportFragmentManager(), "VALIDATION_ERRORS");
        } else {
            // The progress dialog created next is the one that both response callbacks of this
            // activity dismiss.
            mDataManager.updateSocialEntityCommentInfo(mSocialEntityCommentInfo, this);
            mProgressDialog = ProgressDialog.show(this, "", getString(R.string.saving), true);
        }
    }

    /**
     * Handles responses to the update request only; the delete request uses its own anonymous
     * listener.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        mProgressDialog.dismiss();
        ErrorHelper.defaultDataFetchFailed(this, error);
    }

    /**
     * The Boolean result of an update is not inspected, so any response counts as success, unlike
     * the delete path, which checks it.
     */
    @Override
    public void onResponse(Boolean response) {
        mProgressDialog.dismiss();
        Toast.makeText(this, R.string.comment_updated, Toast.LENGTH_SHORT).show();
        finishActivityHelper(false);
    }

    /**
     * Hides the keyboard, then returns the comment object and whether it was deleted: DELETED is
     * false after a save and true after a delete.
     */
    private void finishActivityHelper(boolean deleted) {
        hideSoftwareKeyboard(mCommentEditText);

        Intent i = new Intent();
        i.putExtra("SOCIAL_ENTITY_COMMENT_INFO", mSocialEntityCommentInfo);
        i.putExtra("DELETED", deleted);
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    public void onPositiveClicked(String requestCode, Bundle data) {
        // The request code is the tag the prompt was shown with in onOptionsItemSelected, so other
        // prompts are ignored.
        if (requestCode.equals("DELETE_COMMENT_PROMPT")) {
            mProgressDialog = ProgressDialog.show(this, "", getString(R.string.deleting), true);
            mDataManager.deleteSocialEntityComment(mSocialEntityCommentInfo.SocialEntityCommentID,
                    new ResponseListener<Boolean>() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mProgressDialog.dismiss();
                    ErrorHelper.defaultDataFetchFailed(EditSocialEntityCommentActivity.this, error);
                }

                @Override
                public void onResponse(Boolean response) {
                    mProgressDialog.dismiss();

                    // A false response is treated as failure and reported through the default
                    // error path with an empty VolleyError, keeping the activity open.
                    if (response) {
                        Toast.makeText(EditSocialEntityCommentActivity.this, R.string.comment_deleted,
                                Toast.LENGTH_SHORT).show();

                        finishActivityHelper(true);
                    } else {
                        //Something went wrong server side
                        ErrorHelper.defaultDataFetchFailed(EditSocialEntityCommentActivity.this, new VolleyError());
                    }
                }
            });
        }
    }

    /**
     * Cancelling the delete prompt does nothing, and the comment stays as edited.
     */
    @Override
    public void onNegativeClicked(String requestCode, Bundle data) {

    }
}
