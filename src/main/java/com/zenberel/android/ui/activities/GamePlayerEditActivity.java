/*
 * Lets a team admin edit one player or staff member of a game and returns the edited object to the
 * caller. onCreate reads the sport and either a player or a staff entry from the extras, with
 * IS_STAFF choosing the key. initializeViews then hides the player-only controls for staff and
 * wires the listeners, and setData copies the player's shirt number and flags into the views.
 * Switch changes and dialog selections write straight into mGameTeamRole. Done parses the shirt
 * number and sends mGameTeamRole back with RESULT_OK under the same key it arrived under.
 */
package com.zenberel.android.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;

import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.viewholders.KeyValueRowHolder;
import com.zenberel.android.utils.TeamAdminSelectDialogHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.GamePlayerForSelectList;
import com.zenberel.android.viewmodels.GameTeamRoleBase;
import com.zenberel.android.viewmodels.GameTeamStaffForSelectList;
import com.zenberel.android.viewmodels.PlayerPositionForSelectList;
import com.zenberel.android.viewmodels.TeamStaffRoleForSelectList;

import javax.inject.Inject;

public class GamePlayerEditActivity extends ZenberelBaseActivity implements
        TeamAdminSelectDialogHelper.PlayerPositionCallback, TeamAdminSelectDialogHelper.TeamStaffRoleCallback {
    /**
     * Injected by the adapter and passed to the select-dialog helper.
     */
    @Inject DataManager mDataManager;

    /**
     * Holds a GamePlayerForSelectList or a GameTeamStaffForSelectList; all edits change this
     * object, and it is what Done returns.
     */
    private GameTeamRoleBase mGameTeamRole;
    private GameHeaderInfo mGameHeaderInfo;
    private TeamAdminSelectDialogHelper mSelectDialogHelper;
    private boolean mIsStaff;
    private long mSportID;

    private Switch mCaptainSwitch;
    private Switch mSubstituteSwitch;
    private EditText mShirtNumberEditText;
    private KeyValueRowHolder mPositionRow;

    /**
     * Set only when Done is pressed; it is 0 when the text is not a valid integer.
     */
    private int mShirtNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate; finish applies the same pair when closing.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.com_mixpanel_android_fade_out);
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Without extras there is nothing to edit, so the activity closes at once.
        if (extras == null) {
            finish();
            return;
        }

        mGameHeaderInfo = extras.getParcelable("GAME_HEADER_INFO");
        // The sport comes from the game header when one is passed, otherwise from SPORT_ID with a
        // default of 0; it is handed to the dialog helper.
        if (mGameHeaderInfo != null)
            mSportID = mGameHeaderInfo.SportID;
        else
            mSportID = extras.getLong("SPORT_ID", 0);
        mIsStaff = extras.getBoolean("IS_STAFF", false);

        // The key read here matches the key Done writes back, so the caller gets the same kind of
        // entry.
        if (extras.getBoolean("IS_STAFF", false))
            mGameTeamRole =
                    (GameTeamRoleBase) extras.getSerializable("GAME_STAFF_FOR_SELECT_LIST");
        else
            mGameTeamRole =
                    (GameTeamRoleBase) extras.getSerializable("GAME_PLAYER_FOR_SELECT_LIST");

        setContentView(R.layout.activity_game_player_edit);

        setTitle(getString(R.string.edit_player));

        initializeViews();
        setData();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.com_mixpanel_android_fade_out);
    }

    private void initializeViews() {
        mCaptainSwitch = (Switch) findViewById(R.id.stuff_your_face_team_captain);
        mSubstituteSwitch = (Switch) findViewById(R.id.stuff_your_face_substitute);
        mShirtNumberEditText = (EditText) findViewById(R.id.stuff_your_face_shirt_number);

        // Staff have no captain, substitute or shirt-number fields, so those controls and their
        // divider are hidden.
        findViewById(R.id.stuff_your_face_half_divider).setVisibility(mIsStaff ? View.GONE : View.VISIBLE);
        mCaptainSwitch.setVisibility(mIsStaff ? View.GONE : View.VISIBLE);
        mSubstituteSwitch.setVisibility(mIsStaff ? View.GONE : View.VISIBLE);
        mShirtNumberEditText.setVisibility(mIsStaff ? View.GONE : View.VISIBLE);

        Button doneButton = (Button) findViewById(R.id.select_dialog_finished);

        mCaptainSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The type check makes the toggle a no-op for staff entries.
                if (mGameTeamRole instanceof GamePlayerForSelectList)
                    ((GamePlayerForSelectList) mGameTeamRole).IsTeamCaptain = isChecked;
            }
        });
        mSubstituteSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mGameTeamRole instanceof GamePlayerForSelectList)
                    ((GamePlayerForSelectList) mGameTeamRole).IsSubstitute = isChecked;
            }
        });

        mPositionRow = new KeyValueRowHolder(findViewById(R.id.stuff_your_face_position));
        mPositionRow.wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Staff open the role dialog and players the position dialog; the selection
                // returns through roleSelected or playerPositionSelected.
                if (mIsStaff)
                    mSelectDialogHelper.showTeamStaffRoleDialog(GamePlayerEditActivity.this);
                else
                    mSelectDialogHelper.showPlayerPositionDialog(GamePlayerEditActivity.this);
            }
        });
        // It is assigned after the listener is set, but clicks can only arrive once onCreate has
        // returned, so the helper exists by then.
        mSelectDialogHelper = new TeamAdminSelectDialogHelper(mDataManager, this);
        mSelectDialogHelper.setSportID(mSportID);
        mPositionRow.detailsText.setText(mIsStaff ? R.string.role : R.string.position);
        // Shows the role or position the entry already has.
        mPositionRow.text.setText(mGameTeamRole.getRoleName());

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, "10" gives 10, while "" or "12a" throws NumberFormatException and
                // leaves 0; for staff the value is computed but not stored, because of the type
                // check below.
                if (mShirtNumberEditText.getText() != null) {
                    mShirtNumber = 0;
                    try {
                        mShirtNumber = Integer.parseInt(mShirtNumberEditText.getText().toString());
                    } catch(NumberFormatException nfe) {
                        System.out.println("Could not parse " + nfe);
                    }
                }

                if (mGameTeamRole instanceof GamePlayerForSelectList)
                    ((GamePlayerForSelectList) mGameTeamRole).ShirtNumber = mShirtNumber;

                Intent intent = new Intent();
                // Uses the same key the entry came in under, so the caller reads it back
                // unchanged.
                intent.putExtra(
                        mIsStaff ? "GAME_STAFF_FOR_SELECT_LIST" : "GAME_PLAYER_FOR_SELECT_LIST",
                        mGameTeamRole);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    private void setData() {
        if (mGameTeamRole instanceof GamePlayerForSelectList) {
            // Concatenation turns the int into text, and the cursor goes to the end; for example,
            // "7" puts the selection at 1.
            mShirtNumberEditText.setText("" + ((GamePlayerForSelectList) mGameTeamRole).ShirtNumber);
            mShirtNumberEditText.setSelection(mShirtNumberEditText.getText().length());

            // When a value differs from a switch's current state, setChecked fires the listener
            // above, which writes the same value back.
            mCaptainSwitch.setChecked(((GamePlayerForSelectList) mGameTeamRole).IsTeamCaptain);
            mSubstituteSwitch.setChecked(((GamePlayerForSelectList) mGameTeamRole).IsSubstitute);
        }
    }

    // PlayerPositionCallback
    @Override
    public void playerPositionSelected(PlayerPositionForSelectList playerPosition) {
        ((GamePlayerForSelectList) mGameTeamRole).PlayerPositionID = playerPosition.PlayerPositionID;
        ((GamePlayerForSelectList) mGameTeamRole).Position = playerPosition.Name;
        // The casts above assume a player entry; only non-staff rows open the position dialog.
        mPositionRow.text.setText(playerPosition.Name);
    }

    // TeamStaffRoleCallback
    @Override
    public void roleSelected(TeamStaffRoleForSelectList teamStaffRole) {
        ((GameTeamStaffForSelectList)mGameTeamRole).TeamStaffRoleID = teamStaffRole.TeamStaffRoleID;
        ((GameTeamStaffForSelectList)mGameTeamRole).TeamStaffRoleName = teamStaffRole.Name;
        // The casts above assume a staff entry; only staff rows open the role dialog.
        mPositionRow.text.setText(teamStaffRole.Name);
    }
}
