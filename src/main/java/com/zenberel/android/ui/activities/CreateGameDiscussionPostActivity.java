/*
 * Lets the user write a new discussion post for a game, or edit an existing one, and hands the
 * text back to the caller as an activity result. Callers fill the launch intent with one of the
 * static add*IntentParameters helpers. onCreate reads those extras and builds the compact game
 * header and the text field. The finish button, the menu action and the enter key each run
 * returnText, which rejects empty text and otherwise finishes with result OK, adding the post ID
 * in edit mode. makeEditPostResultHandler unpacks that result on the caller's side.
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
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.interfaces.ActivityResultHandler;
import com.zenberel.android.ui.fragments.dialogs.ValidationDialogFragment;
import com.zenberel.android.ui.viewholders.GameListHeader;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;

import javax.inject.Inject;

public class CreateGameDiscussionPostActivity extends ZenberelBaseActivity {

    /**
     * Receives the post ID and the new text once an edit finishes.
     */
    public interface EditGameDiscussionPostResultHandler {
        void activityFinished(long postID, String postText);
    }

    /**
     * Wraps a callback in an ActivityResultHandler tied to result code 102; the extra keys it
     * reads must match the ones returnText writes.
     */
    public static ActivityResultHandler makeEditPostResultHandler(final EditGameDiscussionPostResultHandler dataHandler) {
        return new ActivityResultHandler() {
            @Override
            public void handleResult(Intent intent) {
                String postText = intent.getStringExtra("POST_TEXT");
                // A result without an ID, as from a new post, reads as 0.
                long postID = intent.getLongExtra("PostID", 0L);

                dataHandler.activityFinished(postID, postText);
            }

            @Override
            public int getActivityResultCode() {
                return 102;
            }
        };
    }

    @BindView(R.id.game_create_game_discussion_post_finish_button)
    Button mFinishButton;

    @Inject ImageLoader mImageLoader;
    @Inject DataManager mDataManager;

    private GameHeaderInfo mGameHeaderInfo;
    private EditText mPostText;
    private boolean mEditMode;
    private long mEditPostID;
    private String mTextToEdit;
    private boolean mIsTestGame;

    public static void addCreateIntentParameters(Intent intent, GameHeaderInfo headerInfo) {
        intent.putExtra("GAME_HEADER_INFO", headerInfo);
    }

    /**
     * Same as addCreateIntentParameters, but it also flags a test game, which makes onBackPressed
     * do nothing, shows the up arrow and sends a tracker event when the post is made.
     */
    public static void addCreateIntentParametersForTestGame(Intent intent, GameHeaderInfo headerInfo) {
        intent.putExtra("GAME_HEADER_INFO", headerInfo);
        intent.putExtra("IS_TEST_GAME", true);
    }

    /**
     * Edit mode needs PostID and TextToEdit, and onCreate reads them only when EditMode is true.
     */
    public static void addEditIntentParameters(Intent intent, GameHeaderInfo headerInfo, long postID, String postText) {
        intent.putExtra("EditMode", true);
        intent.putExtra("GAME_HEADER_INFO", headerInfo);
        intent.putExtra("PostID", postID);
        intent.putExtra("TextToEdit", postText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // All extras are read before initializeViews runs, because it uses the header info and the
        // edit values.
        mEditMode = intent.getBooleanExtra("EditMode", false);
        mGameHeaderInfo = intent.getParcelableExtra("GAME_HEADER_INFO");
        mIsTestGame = intent.getBooleanExtra("IS_TEST_GAME", false);

        if (mEditMode) {
            mEditPostID = intent.getLongExtra("PostID", 0);
            mTextToEdit = intent.getStringExtra("TextToEdit");
        }

        setContentView(R.layout.activity_create_game_discussion_post);
        // Binding has to follow setContentView so the finish button exists in the inflated layout;
        // initializeViews relies on mFinishButton being set.
        ButterKnife.bind(this);
        setTitle(R.string.create_discusson_post_title);

        initializeViews();

        if(mIsTestGame) {
            AndroidHelper.setDisplayHomeAsUpEnabled(true, getSupportActionBar());
        }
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
            returnText();
            // The save action is handled here, and returning false still lets normal menu
            // processing go on.
            return false;
        }

        return super.onOptionsItemSelected(item);
    }

    private void initializeViews() {
        GameListHeader header = new GameListHeader(findViewById(R.id.header), mGameHeaderInfo.SportID, GameListHeader.Style.Compact, mDataManager);
        header.update(mGameHeaderInfo, mImageLoader);

        mPostText = (EditText) findViewById(R.id.game_create_game_discussion_post_title);

        if(mEditMode) {
            mPostText.setText(mTextToEdit);
            // Puts the cursor after the last character of the prefilled text, for example at
            // position 12 for a 12-character post; this needs TextToEdit to have been supplied.
            mPostText.setSelection(mTextToEdit.length());
        }

        TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL marks an enter key press rather than an IME action button. Only the
                // ACTION_DOWN of the press submits, so one press runs returnText once. Returning
                // true consumes every editor action.
                if (actionId == EditorInfo.IME_NULL   // enter key
                        && event.getAction() == KeyEvent.ACTION_DOWN) { // and key is "pressed"
                    returnText();
                }
                return true;
            }
        };

        mPostText.setOnEditorActionListener(onEditorActionListener);

        //region FINISH_BUTTON
        mFinishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logButtonTapped("save");
                returnText();
            }
        });
        //endregion
    }

    @Override
    public void onBackPressed() {
        // In a test game the back press is swallowed, so back does not close the screen.
        if(!mIsTestGame) {
            super.onBackPressed();
        }
    }

    private void returnText() {
        String postText = mPostText.getText().toString();
        // Empty means null or zero length; text made only of spaces passes.
        if(TextUtils.isEmpty(postText)) {
            ValidationDialogFragment.make(R.string.game_requires_discusson_text, R.string.ok_text).show(getSupportFragmentManager(), "VALIDATION_ERRORS");
        } else {
            Intent intent = new Intent();
            intent.putExtra("POST_TEXT", mPostText.getText().toString());
            if(mEditMode) {
                // Only edit results carry PostID; a new post returns the text alone.
                intent.putExtra("PostID", mEditPostID);
            }
            setResult(Activity.RESULT_OK, intent);
            this.finish();

            // finish does not end this method, so the test-game tracker event is still sent after
            // the result is set.
            if(mIsTestGame) {
                getTracker().gameDiscussionPostedInATestGame();
            }
        }
    }
}
