/*
 * Lets the user enter and submit the final score of a game that the launching intent supplies.
 * onCreate fills the header views from that game and sets up the two score fields. The submit
 * button opens a yes/no prompt, and a positive answer parses both scores, shows a progress dialog
 * and sends them through the injected data manager with this activity as the response listener. On
 * success the chosen scores go back to the caller as the activity result; on failure the dialog is
 * dismissed and the error is handed to the shared error helper.
 */
package com.zenberel.android.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.models.parameters.GameFinalResultParameters;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;

import javax.inject.Inject;

public class SetGameResultActivity extends ZenberelBaseActivity implements ResponseListener<Boolean>,
        PromptDialogFragment.PromptDialogListener {

    /**
     * Package-private rather than private so the injection adapter in the same package can assign
     * it directly.
     */
    @Inject
    DataManager mDataManager;

    @Inject
    ImageLoader mImageLoader;

    /**
     * Read once in onCreate; the header views and the GameID sent on submit both come from it.
     */
    private GameHeaderInfo mGame;
    /**
     * Stays null until the first confirmed submission, which is why onDestroy checks it before
     * dismissing.
     */
    private ProgressDialog mProgressDialog;

    private EditText mHomeTeamScore;
    private EditText mAwayTeamScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The caller must put the game under this key; every later use of mGame reads from what is
        // found here.
        mGame = getIntent().getParcelableExtra("GAME_HEADER_INFO");

        setContentView(R.layout.activity_set_game_result);

        setTitle(R.string.set_game_result);

        NetworkImageView homeTeamClubLogo = (NetworkImageView) findViewById(R.id.teamLogoHome);
        TextView homeTeamClubName = (TextView) findViewById(R.id.teamClubNameHome);
        TextView homeTeamTeamName = (TextView) findViewById(R.id.teamTeamNameHome);

        NetworkImageView awayTeamClubLogo = (NetworkImageView) findViewById(R.id.teamLogoAway);
        TextView awayTeamClubName = (TextView) findViewById(R.id.teamClubNameAway);
        TextView awayTeamTeamName = (TextView) findViewById(R.id.teamTeamNameAway);

        mHomeTeamScore = (EditText) findViewById(R.id.setResultHomeTeamScore);
        mAwayTeamScore = (EditText) findViewById(R.id.setResultAwayTeamScore);

        Button submitResultButton = (Button) findViewById(R.id.setGameResultSubmit);

        // Set click listener
        submitResultButton.setOnClickListener(new View.OnClickListener() {
            // The tag passed to show is the one onPositiveClicked compares, so it must be changed
            // in both places together.
            @Override
            public void onClick(View view) {
                // Show confirmation prompt
                PromptDialogFragment.make(new Bundle(), R.string.set_game_result, R.string.are_you_sure_you_want_to_set_result, R.string.action_yes, R.string.action_no)
                        .show(getSupportFragmentManager(), "SET_RESULT_PROMPT");
            }
        });

        // Populate with data
        homeTeamClubLogo.setImageUrl(mGame.HomeTeamClubLogoURL, mImageLoader);
        homeTeamClubName.setText(mGame.HomeTeamClubName);
        homeTeamTeamName.setText(mGame.HomeTeamTeamName);

        awayTeamClubLogo.setImageUrl(mGame.AwayTeamClubLogoURL, mImageLoader);
        awayTeamClubName.setText(mGame.AwayTeamClubName);
        awayTeamTeamName.setText(mGame.AwayTeamTeamName);

        // The watchers and focus listeners are added after this, so the starting text does not
        // trigger a size change and the initial size comes from the layout.
        mHomeTeamScore.setText(mGame.HomeTeamScore);
        mAwayTeamScore.setText(mGame.AwayTeamScore);

        // Set text sizes for empty fields
        mHomeTeamScore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An empty field uses the smaller 24sp size and any content uses 54sp: deleting
                // the last digit shrinks the field, and typing "3" grows it again.
                if (charSequence.length() == 0) {
                    mHomeTeamScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                } else {
                    mHomeTeamScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 54);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });

        // Clear a "0" score on focus and restore "0" when left empty
        mHomeTeamScore.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, boolean hasFocus) {
                // Gaining focus clears a lone "0" so the user can type straight away; losing focus
                // while empty puts "0" back, so an untouched field still submits a score of 0.
                if (hasFocus) {
                    if (mHomeTeamScore.getText().toString().equals("0")) {
                        mHomeTeamScore.setText("");
                    }
                } else {
                    if (mHomeTeamScore.getText().length() == 0) {
                        mHomeTeamScore.setText("0");
                    }
                }
            }
        });

        // Clear a "0" score on focus and restore "0" when left empty
        mAwayTeamScore.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, boolean hasFocus) {
                // Same clear-on-focus and restore-on-blur rule as the home score field.
                if (hasFocus) {
                    if (mAwayTeamScore.getText().toString().equals("0")) {
                        mAwayTeamScore.setText("");
                    }
                } else {
                    if (mAwayTeamScore.getText().length() == 0) {
                        mAwayTeamScore.setText("0");
                    }
                }
            }
        });

        // Set text sizes for empty fields
        mAwayTeamScore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() == 0) {
                    mAwayTeamScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                } else {
                    mAwayTeamScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 54);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Assumes the dialog was created in onPositiveClicked before the request was sent.
        mProgressDialog.dismiss();

        ErrorHelper.defaultDataFetchFailed(this, volleyError);
    }

    @Override
    public void onResponse(Boolean isFullResult) {
        // Called when the update succeeds; the dialog is closed first, then a toast is shown and
        // the result is returned.
        mProgressDialog.dismiss();

        Toast.makeText(this, R.string.data_submit_success, Toast.LENGTH_SHORT).show();

        finishActivityHelper();
    }

    private void finishActivityHelper() {
        Intent intent = new Intent();

        // Parses the field texts again to return them to the caller as Long extras under these
        // keys.
        intent.putExtra("HOME_TEAM_SCORE", Long.valueOf(mHomeTeamScore.getText().toString()));
        intent.putExtra("AWAY_TEAM_SCORE", Long.valueOf(mAwayTeamScore.getText().toString()));

        // RESULT_OK together with the intent lets the calling activity read both scores in its
        // result callback.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onPositiveClicked(String tag, Bundle userData) {
        // Only the set-result prompt leads to a submission; positive clicks from any other tag are
        // ignored.
        if (tag.equals("SET_RESULT_PROMPT")) {

            // Parse data
            GameFinalResultParameters parameters = new GameFinalResultParameters();

            parameters.GameID = mGame.GameID;

            // Long.valueOf throws on an empty or non-numeric text such as "" or "-", and on values
            // outside the long range; the toast is shown and nothing is sent.
            try {
                parameters.HomeTeamScore = Long.valueOf(mHomeTeamScore.getText().toString());
            } catch (Exception e) {
                Toast.makeText(this, "Du måste ange en giltig poäng för båda lagen", Toast.LENGTH_SHORT).show();
                return;
            }

            try {
                parameters.AwayTeamScore = Long.valueOf(mAwayTeamScore.getText().toString());
            } catch (Exception e) {
                Toast.makeText(this, "Du måste ange en giltig poäng för båda lagen", Toast.LENGTH_SHORT).show();
                return;
            }

            // Shown before the request so that both response callbacks have a dialog to dismiss.
            mProgressDialog = ProgressDialog.show(this, "", getString(R.string.submitting_data), true);

            // Update game final result
            mDataManager.updateGameFinalResult(parameters, this);
        }
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps a dialog that is still showing from outliving the activity.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Declining the prompt leaves both fields as they are and sends nothing.
     */
    @Override
    public void onNegativeClicked(String tag, Bundle userData) {
        // Do nothing
    }
}
