/*
 * Lets the user write a game report with a title and a body, either new or as an edit of an
 * existing report, and returns both to the caller as an activity result. onCreate reads the header
 * info and, in edit mode, the post ID, title and text from the intent, sends a tracker event and
 * builds the views. The menu action and the enter key on the body field both run returnGameReport.
 * It checks that both fields are filled and then either shows the collected errors or finishes
 * with result OK. makeEditReportResultHandler reads that result back on the caller's side.
 */
package com.zenberel.android.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.interfaces.ActivityResultHandler;
import com.zenberel.android.ui.fragments.dialogs.ValidationDialogFragment;
import com.zenberel.android.ui.viewholders.GameListHeader;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;

import javax.inject.Inject;

public class CreateGameReportActivity extends ZenberelBaseActivity {

    /**
     * Receives the post ID, title and text when an edit finishes.
     */
    public interface EditGameReportResultHandler {
        void activityFinished(long postID, String postTitle, String postText);
    }

    /**
     * Result code 202 ties this handler to this activity's results; the keys PostID, PostTitle and
     * PostText must match the ones returnGameReport writes.
     */
    public static ActivityResultHandler makeEditReportResultHandler(final EditGameReportResultHandler handler) {
        return new ActivityResultHandler() {
            @Override
            public void handleResult(Intent intent) {
                // A result without a PostID, as from a new report, reads as 0.
                long postID = intent.getLongExtra("PostID", 0L);
                String postTitle = intent.getStringExtra("PostTitle");
                String postText = intent.getStringExtra("PostText");

                handler.activityFinished(postID, postTitle, postText);
            }

            @Override
            public int getActivityResultCode() {
                return 202;
            }
        };
    }

    @Inject ImageLoader mImageLoader;

    private GameHeaderInfo mGameHeaderInfo;
    private EditText mReportText;
    private EditText mReportTitle;
    private String mTextToEdit;
    private String mTitleToEdit;
    private boolean mEditMode;
    private long mEditPostID;

    /**
     * Without EditMode the caller gets a blank form, but GAME_HEADER_INFO must still be present
     * because initializeViews dereferences it.
     */
    public static void addEditIntentParameters(Intent intent, GameHeaderInfo headerInfo, long postID, String postTitle, String postText) {
        intent.putExtra("EditMode", true);
        intent.putExtra("GAME_HEADER_INFO", headerInfo);
        intent.putExtra("PostID", postID);
        intent.putExtra("PostTitle", postTitle);
        intent.putExtra("PostText", postText);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mGameHeaderInfo = intent.getParcelableExtra("GAME_HEADER_INFO");
        mEditMode = intent.getBooleanExtra("EditMode", false);

        // The tracker event is sent on every onCreate, which includes edits and recreations of the
        // activity.
        getTracker().postGameReport(mGameHeaderInfo);

        if(mEditMode) {
            mEditPostID = intent.getLongExtra("PostID", 0);
            mTitleToEdit = intent.getStringExtra("PostTitle");
            mTextToEdit = intent.getStringExtra("PostText");
        }

        setContentView(R.layout.activity_create_game_report);
        setTitle(R.string.create_write_report_title);

        initializeViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.game_discussion_create_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_post_and_vote) {
            logButtonTapped("save");
            returnGameReport();
            return false;
        }

        return super.onOptionsItemSelected(item);
    }

    private void initializeViews() {
        GameListHeader header = new GameListHeader(findViewById(R.id.header), mGameHeaderInfo.SportID, GameListHeader.Style.Compact, mDataManager);
        header.update(mGameHeaderInfo, mImageLoader);

        mReportTitle = (EditText) findViewById(R.id.write_report_title);
        mReportTitle.setTypeface(TextFormattingHelper.getSportHeadlineTypeface());

        mReportText = (EditText) findViewById(R.id.write_report_text);

        TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the key-down of an enter press submits, so one press submits once, and
                // returning true consumes every editor action. Only the body field has this
                // listener, so enter in the title does not submit.
                if (actionId == EditorInfo.IME_NULL   // enter key
                        && event.getAction() == KeyEvent.ACTION_DOWN) { // and key is "pressed"
                    returnGameReport();
                }
                return true;
            }
        };

        mReportText.setOnEditorActionListener(onEditorActionListener);

        // Both fields are prefilled only in edit mode, after both views have been looked up.
        if(mEditMode) {
            mReportTitle.setText(mTitleToEdit);
            mReportText.setText(mTextToEdit);
        }
    }

    private void returnGameReport() {
        // Both errors are collected so the dialog lists every missing field; for example, an empty
        // title and an empty body give the title error, a newline and then the text error.
        StringBuilder errorMessage = new StringBuilder(100);

        if(TextUtils.isEmpty(mReportTitle.getText().toString())) {
            errorMessage.append(getString(R.string.write_report_enter_title_error));
            errorMessage.append("\n");
        }
        if(TextUtils.isEmpty(mReportText.getText().toString())) {
            errorMessage.append(getString(R.string.write_report_enter_text_error));
        }
        String message = errorMessage.toString();
        // A non-empty message means at least one field failed, so nothing is returned and the
        // screen stays open.
        if(!TextUtils.isEmpty(message)) {
            ValidationDialogFragment.make(R.string.write_report_requires_fields, message).show(getSupportFragmentManager(), "VALIDATION_ERRORS");
        } else {
            Intent intent = new Intent();
            intent.putExtra("PostTitle", mReportTitle.getText().toString());
            intent.putExtra("PostText", mReportText.getText().toString());
            // PostID is added only when editing, which lets the caller tell edits apart from new
            // reports.
            if(mEditMode) {
                intent.putExtra("PostID", mEditPostID);
            }
            setResult(Activity.RESULT_OK, intent);
            this.finish();
        }
    }
}
