/*
 * Lets the user check and confirm two team names for a cup class registration, then sends the
 * registration and returns the new team ID. The caller supplies the team, the names, the IDs and
 * an invite code through addEditIntentParameters. onCreate reads these, builds the views and
 * prefills the two edit fields. The screen switches between an edit state, where the next button
 * checks both names, and a confirm state with edit and send buttons; hideEdit and showEdit toggle
 * the same four views. Send posts a CupClassTeamRegister through the data manager and finishes
 * with result OK when the call succeeds.
 */
package com.zenberel.android.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.text.AfterTextChangedWatcher;
import com.zenberel.android.ui.fragments.dialogs.ValidationDialogFragment;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.CupClassTeamRegister;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import java.util.UUID;

public class CreateNewCupClassTeamActivity extends ZenberelBaseActivity {
    private TextView mTeamName;
    private TextView mZenberelTeamName;

    private EditText mTeamEditName;
    private EditText mTeamEditZenberelName;
    private String mCupTeamName;
    private String mClubName;
    private String mGuid;
    private long mCupClassTeamID;
    private TeamHeaderInfo mTeamHeaderInfo;

    private View mZenberelNameContainer;
    private View mCupClassNameContainer;
    private Button mNextButton;
    private View mButtonToolbar;

    /**
     * onCreate reads each of these five extras back under the same keys.
     */
    public static void addEditIntentParameters(Intent intent, TeamHeaderInfo team, String cupTeamName, String clubName, long cupClassTeamID, String guid) {
        intent.putExtra("TEAM", team);
        intent.putExtra("CUP_TEAM_NAME", cupTeamName);
        intent.putExtra("CLUB_NAME", clubName);
        intent.putExtra("CUPCLASS_TEAM_ID", cupClassTeamID);
        intent.putExtra("INVITE_GUID", guid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_cupclass_team);

        Bundle extras = getIntent().getExtras();

        // Without extras there is nothing to show, so the activity closes, and return stops
        // onCreate before any view is set up.
        if (extras == null) {
            this.finish();
            return;
        }

        mCupTeamName = extras.getString("CUP_TEAM_NAME");
        mClubName = extras.getString("CLUB_NAME");
        mTeamHeaderInfo = (TeamHeaderInfo)extras.getSerializable("TEAM");
        mCupClassTeamID = extras.getLong("CUPCLASS_TEAM_ID", 0);
        // A missing invite code defaults to an empty string.
        mGuid = extras.getString("INVITE_GUID", "");

        setTitle("KONTROLLERA LAGNAMN");

        initializeViews();
        // reloadData must come after initializeViews, because it writes into the edit fields found
        // there.
        reloadData();
    }

    private void initializeViews() {
        mTeamEditName = (EditText)findViewById(R.id.cup_team_name_edit);
        // Each change in either edit field rewrites both uppercase headline labels.
        mTeamEditName.addTextChangedListener(new AfterTextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                refreshTeamNames();
            }
        });

        mTeamEditZenberelName = (EditText)findViewById(R.id.zenberel_team_name_edit);
        mTeamEditZenberelName.addTextChangedListener(new AfterTextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                refreshTeamNames();
            }
        });

        mZenberelNameContainer = findViewById(R.id.zenberel_team_name_container);
        mCupClassNameContainer = findViewById(R.id.cup_team_name_container);
        mButtonToolbar = findViewById(R.id.button_toolbar);
        mTeamName = (TextView) findViewById(R.id.team_name);
        mTeamName.setTypeface(TextFormattingHelper.getSportHeadlineTypeface());

        mZenberelTeamName = (TextView) findViewById(R.id.zenberel_team_name);
        mZenberelTeamName.setTypeface(TextFormattingHelper.getSportHeadlineTypeface());

        mNextButton = (Button)findViewById(R.id.next_button);
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder errorMessage = new StringBuilder(100);

                String cupClassTeamName = mTeamEditName.getText().toString();
                String zenberelTeamName = mTeamEditZenberelName.getText().toString();

                // Each empty name adds one line; for example, both names empty give two error
                // lines, each ending in a newline.
                if(TextUtils.isEmpty(cupClassTeamName)) {
                    errorMessage.append(getRequiredString(R.string.cup_enter_class_team_name_error));
                    errorMessage.append("\n");
                }
                if(TextUtils.isEmpty(zenberelTeamName)) {
                    errorMessage.append(getRequiredString(R.string.cup_enter_zenberel_name_error));
                    errorMessage.append("\n");
                }
                String message = errorMessage.toString();
                if(!TextUtils.isEmpty(message)) {
                    ValidationDialogFragment.make(R.string.cup_requires_fields, message).show(getSupportFragmentManager(), "VALIDATION_ERRORS");
                } else {
                    // With both names present, the screen switches to the confirm state.
                    hideEdit();
                }
            }
        });

        ((Button)findViewById(R.id.edit_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEdit();
            }
        });
        
        ((Button)findViewById(R.id.send_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request takes the current text of both edit fields, so any change made in
                // the edit state is what gets sent.
                CupClassTeamRegister cupClassTeamRegister = new CupClassTeamRegister();
                cupClassTeamRegister.CupClassTeamName = mTeamEditName.getText().toString();
                cupClassTeamRegister.TeamName = mTeamEditZenberelName.getText().toString();
                cupClassTeamRegister.CupClassTeamID = mCupClassTeamID;
                // Without a team header, the team ID is sent as 0.
                cupClassTeamRegister.TeamID = mTeamHeaderInfo != null ? mTeamHeaderInfo.TeamID : 0;
                cupClassTeamRegister.Guid = UUID.fromString(mGuid);

                mDataManager.insertCupClassTeamRegister(cupClassTeamRegister, new ResponseListener<Long>() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures go to the shared error helper, and no result is set here.
                        ErrorHelper.defaultDataFetchFailed(CreateNewCupClassTeamActivity.this, error);
                    }

                    @Override
                    public void onResponse(Long response) {
                        Intent intent = new Intent();
                        // The Long ID from the response goes back to the caller under TEAM_ID.
                        intent.putExtra("TEAM_ID", response);

                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
            }
        });
    }

    /**
     * In the confirm state both edit containers and the next button are hidden and the toolbar
     * with the edit and send buttons is shown.
     */
    private void hideEdit() {
        setTitle("BEKRÄFTA LAGNAMN");
        mCupClassNameContainer.setVisibility(View.GONE);
        mZenberelNameContainer.setVisibility(View.GONE);
        mButtonToolbar.setVisibility(View.VISIBLE);
        mNextButton.setVisibility(View.GONE);
    }

    /**
     * Reverses hideEdit and uses the same title that onCreate sets.
     */
    private void showEdit() {
        setTitle("KONTROLLERA LAGNAMN");
        mCupClassNameContainer.setVisibility(View.VISIBLE);
        mZenberelNameContainer.setVisibility(View.VISIBLE);
        mButtonToolbar.setVisibility(View.GONE);
        mNextButton.setVisibility(View.VISIBLE);
    }

    private void refreshTeamNames() {
        // Puts the club name first and uppercases the whole label, so club "North" and team "p12"
        // give "NORTH P12"; a null club name shows as "NULL".
        mTeamName.setText(String.format("%s %s", mClubName, mTeamEditName.getText().toString()).toUpperCase());
        mZenberelTeamName.setText(String.format("%s %s", mClubName, mTeamEditZenberelName.getText().toString()).toUpperCase());
    }

    private void reloadData() {
        mTeamEditName.setText(mCupTeamName);
        if(mTeamHeaderInfo != null) {
            mTeamEditZenberelName.setText(mTeamHeaderInfo.Name);
        }
        // Makes sure both labels show the final values of both fields after prefilling.
        refreshTeamNames();
    }
}
