/*
 * Edits the text of one interview answer. onCreate reads the question id and the current answer
 * from the intent extras and shows the answer in a focused text box with the keyboard open. The
 * done item checks that the trimmed text is not empty, sends the update through mDataManager with
 * this activity as listener and shows a progress dialog. onResponse then closes the dialog and
 * returns the new answer to the caller. The delete item opens a confirmation prompt tagged
 * DELETE_COMMENT_PROMPT.
 */
package com.zenberel.android.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.models.InterviewAnswer;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.ui.fragments.dialogs.ValidationDialogFragment;
import com.zenberel.android.utils.ErrorHelper;

import javax.inject.Inject;

public class EditChatMessageActivity extends ZenberelBaseActivity implements ResponseListener<Boolean>,
        PromptDialogFragment.PromptDialogListener {

    @Inject
    DataManager mDataManager;
    private EditText mText;
    private long mQuestionId;
    private String mInterviewAnswer;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry extras, since getExtras returns null otherwise and the
        // reads below would fail.
        Bundle bundle = getIntent().getExtras();
        mQuestionId = bundle.getLong("INTERVIEW_QUESTION_ID");
        mInterviewAnswer = bundle.getString("INTERVIEW_ANSWER");
        setContentView(R.layout.pick_image_text_view);
        setTitle(R.string.edit_comments);

        mText = (EditText) findViewById(R.id.text);
        mText.setText(mInterviewAnswer);
        mText.requestFocus();
        // Puts the cursor after the last character, and the null check covers an intent without
        // INTERVIEW_ANSWER.
        if (mInterviewAnswer != null) {
            mText.setSelection(mInterviewAnswer.length());
        }

        // Keeps the soft keyboard open whenever the window gets focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.edit_comment_layout_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.action_done) {
            // The trimmed text is stored so the same value is validated and later returned by
            // finishActivityHelper. For example, "  ok " becomes "ok", while "   " becomes empty
            // and fails.
            mInterviewAnswer = mText.getText().toString().trim();
            // Collects one line per validation failure, and a non-empty result shows the
            // validation dialog instead of sending.
            StringBuilder stringBuilder = new StringBuilder(100);
            if (TextUtils.isEmpty(mInterviewAnswer)) {
                stringBuilder.append(getRequiredString(R.string.provide_comment));
                stringBuilder.append("\n");
            }
            String validationErrors = stringBuilder.toString();
            if (!TextUtils.isEmpty(validationErrors)) {
                ValidationDialogFragment
                        .make(R.string.validation, validationErrors)
                        .show(getSupportFragmentManager(), "VALIDATION_ERRORS");
            } else {
                InterviewAnswer interviewAnswer = new InterviewAnswer();
                interviewAnswer.Answer = mText.getText().toString().trim();
                interviewAnswer.InterviewQuestionID = mQuestionId;
                // The answer is sent with this activity as listener, so onResponse or
                // onErrorResponse closes the dialog opened next.
                mDataManager.updateInterviewQuestionAnswer(interviewAnswer, this);
                mProgressDialog = ProgressDialog.show(this, "",
                        getString(R.string.progressdialog_adding_social_entity_message), true);
            }
            return true;
        } else if (item.getItemId() == R.id.action_delete) {
            // The prompt's choice comes back to onPositiveClicked or onNegativeClicked with the
            // DELETE_COMMENT_PROMPT tag.
            PromptDialogFragment
                    .make(new Bundle(), R.string.confirm_delete, R.string.are_you_sure_you_want_to_delete, R.string.button_yes, R.string.button_no)
                    .show(getSupportFragmentManager(), "DELETE_COMMENT_PROMPT");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        mProgressDialog.dismiss();
        ErrorHelper.defaultDataFetchFailed(this, error);
    }

    @Override
    public void onResponse(Boolean response) {
        // Success closes the dialog, confirms with a toast and returns to the caller with DELETED
        // set to false.
        mProgressDialog.dismiss();
        Toast.makeText(this, R.string.answer_edited_message, Toast.LENGTH_SHORT).show();
        finishActivityHelper(false);
    }

    private void finishActivityHelper(boolean isCommentDeleted) {
        // The result carries the trimmed answer, the question id and the deleted flag with
        // RESULT_OK, using the same keys as the incoming extras.
        Intent intent = new Intent();
        intent.putExtra("INTERVIEW_ANSWER", mInterviewAnswer);
        intent.putExtra("INTERVIEW_QUESTION_ID", mQuestionId);
        intent.putExtra("DELETED", isCommentDeleted);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onPositiveClicked(String tag, Bundle bundle) {

    }

    @Override
    public void onNegativeClicked(String tag, Bundle bundle) {

    }
}
