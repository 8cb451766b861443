/*
 * Form screen for adding a player to the team whose ID arrives in the "SELECTEDTEAMID" extra. Save
 * copies the three text fields into a new Player and collects a message for each missing or
 * invalid field. If there are errors they appear in a validation dialog. Otherwise a progress
 * dialog opens and the Player goes to DataManager.insertPlayer, with this activity as the
 * listener. The response callbacks close that dialog. A positive returned ID ends the screen with
 * RESULT_OK and a NEW_PLAYER extra; any other outcome leaves the form open. Cancel ends the screen
 * with RESULT_CANCELED.
 */
package com.zenberel.android.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.ui.fragments.dialogs.ValidationDialogFragment;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.PlayerForSelectList;

import javax.inject.Inject;

public class AddPlayerActivity extends com.zenberel.android.ui.activities.ZenberelBaseActivity
        implements com.zenberel.android.datamanager.ResponseListener<Long> {
    private EditText mFirstName;
    private EditText mLastName;
    private EditText mNumber;
    private long mTeamID;
    /**
     * Replaced on every save attempt and read again in finishWithResults, so it always holds the
     * values most recently submitted.
     */
    private com.zenberel.android.models.Player mPlayer;
    /**
     * Only assigned when a request is actually sent, and both response callbacks dismiss it.
     */
    private ProgressDialog mProgressDialog;
    @Inject
    com.zenberel.android.datamanager.DataManager mDataManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_player);
        setTitle(getString(R.string.title_activity_add_player));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            mTeamID = bundle.getLong("SELECTEDTEAMID");
        }
        mNumber = (EditText) findViewById(R.id.txt_add_player_number);
        mFirstName = (EditText) findViewById(R.id.txt_add_player_firstname);
        mLastName = (EditText) findViewById(R.id.txt_add_player_lastname);
        Button cancel = (Button) findViewById(R.id.btn_add_player_cancel);
        Button save = (Button) findViewById(R.id.btn_add_player_save);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                setResult(RESULT_CANCELED, returnIntent);
                finish();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                insertPlayer();
            }
        });

        // mTeamID stays 0 when there are no extras or the key is absent, because getLong defaults
        // to 0, so the screen closes without a valid team. The listeners above are already
        // attached at this point.
        if(mTeamID < 1){
            finish();
        }
    }

    private void insertPlayer() {
        StringBuilder errors = new StringBuilder(100);
        mPlayer = new com.zenberel.android.models.Player();
        mPlayer.FirstName = mFirstName.getText().toString();
        mPlayer.LastName = mLastName.getText().toString();
        try{
            // parseLong throws on empty or non-numeric text, for example "" or "7a", and on values
            // outside the long range; the catch then records the shirt-number error.
            mPlayer.ShirtNumber = Long.parseLong(mNumber.getText().toString());
        } catch (Exception e) {
            errors.append(getRequiredString(R.string.shirtnumber));
            errors.append("\n");
        }
        // All three checks always run, so the dialog lists every problem at once, one per line.
        if (TextUtils.isEmpty(mPlayer.FirstName)) {
            errors.append(getRequiredString(R.string.firstnamefield));
            errors.append("\n");
        }
        if (TextUtils.isEmpty(mPlayer.LastName)) {
            errors.append(getRequiredString(R.string.lastnamefield));
            errors.append("\n");
        }
        mPlayer.TeamID = mTeamID;
        // Gender and position are not asked for on this form, so both are sent as 0.
        mPlayer.GenderID = 0;
        mPlayer.PlayerPositionID = 0;
        String errorString = errors.toString();
        if (!TextUtils.isEmpty(errorString)) {
            DialogFragment newFragment = ValidationDialogFragment.make(R.string.validationfailed, errorString);
            newFragment.show(getSupportFragmentManager(), "VALIDATION_ERRORS");
        } else {
            mProgressDialog = ProgressDialog.show(this, "", getString(R.string.processing), true);
            mDataManager.insertPlayer(mPlayer, this);
        }
    }

    private void finishWithResults(Long insertedPlayer) {
        Bundle conData = new Bundle();
        Intent returnIntent = new Intent();
        returnIntent.putExtras(conData);
        setResult(RESULT_OK, returnIntent);
        PlayerForSelectList player = new PlayerForSelectList();
        player.PlayerID = insertedPlayer;
        player.FullName = mPlayer.FirstName + " " + mPlayer.LastName;
        // Narrowing cast from the long ShirtNumber to the int field on the list item.
        player.ShirtNumber = (int)mPlayer.ShirtNumber;
        player.FirstName = mPlayer.FirstName;
        player.LastName = mPlayer.LastName;
        // Uses the invalid-position text because PlayerPositionID was sent as 0.
        player.Position = getString(R.string.invalidPosition);
        // returnIntent is the same object already given to setResult, and the result is sent on
        // finish, so this extra reaches the caller.
        returnIntent.putExtra("NEW_PLAYER", player);
        finish();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        mProgressDialog.dismiss();
        ErrorHelper.defaultDataFetchFailed(this, error);
    }

    @Override
    public void onResponse(Long response) {
        mProgressDialog.dismiss();
        // The response is the new player's ID; 0 or a negative value counts as failure, and the
        // form stays open so the user can try again.
        if (response > 0) {
            Toast.makeText(this, getString(R.string.playeradded), Toast.LENGTH_SHORT).show();
            finishWithResults(response);
        } else {
            Toast.makeText(this, getString(R.string.msg_failed_to_add_player), Toast.LENGTH_SHORT).show();
        }
    }
}
