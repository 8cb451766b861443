/*
 * Shows a form for adding a player to a team or editing an existing one, and sends the result
 * through DataManager. onCreate reads the team, a details view and an edit flag from the intent
 * extras; in edit mode it fetches the player's details first and calls init only when they arrive,
 * while in add mode init runs at once. init binds the views, fills them from
 * mPlayerForDetailsView, and for edits requests the editable Player, whose arrival in onResponse
 * makes the save menu appear. Saving copies the fields into mPlayer and checks the names; an edit
 * goes straight to updatePlayer, whereas a new player is first matched against existing members by
 * name, possibly through a choice dialog, before insertPlayer runs.
 */
package com.zenberel.android.ui.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.models.Player;
import com.zenberel.android.ui.fragments.dialogs.DateDialogFragment;
import com.zenberel.android.ui.viewholders.KeyValueRowHolder;
import com.zenberel.android.ui.widget.CircularImageView;
import com.zenberel.android.utils.AlertDialogHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.TeamAdminSelectDialogHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.GenderForSelectList;
import com.zenberel.android.viewmodels.MemberForSelectList;
import com.zenberel.android.viewmodels.PlayerForDetailsView;
import com.zenberel.android.viewmodels.PlayerPositionForSelectList;
import com.zenberel.android.viewmodels.TeamHeaderInfo;
import com.zenberel.android.volley.VolleyErrorHelper;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Receives results from several callbacks: its own ResponseListener<Player> handles loading the
 * editable player, while the date, gender and position pickers report back through the other three
 * interfaces.
 */
public class TeamPlayerAddEditActivity extends ImageCaptureZenberelActivity
        implements ResponseListener<Player>,
        DateDialogFragment.DateDialogFragmentCallbacks, TeamAdminSelectDialogHelper.GenderCallback,
        TeamAdminSelectDialogHelper.PlayerPositionCallback {

    @Inject
    DataManager mDataManager;
    @Inject
    ImageLoader mImageLoader;

    private TeamAdminSelectDialogHelper mSelectDialogHelper;

    private ProgressDialog mProgressDialog;

    private TeamHeaderInfo mTeam;
    private PlayerForDetailsView mPlayerForDetailsView;

    private Player mPlayer;

    /**
     * True when the intent asks to edit an existing player; it decides which data is loaded and
     * whether a save calls updatePlayer or searches members before insertPlayer.
     */
    private boolean mEditMode;

    private CircularImageView mThumbnail;
    private TextView mThumbnailText;

    private KeyValueRowHolder mDateRow;
    private KeyValueRowHolder mPositionRow;

    private TextInputEditText mShirtNumberEditText;
    private TextInputLayout mFirstNameTil;
    private TextInputEditText mFirstNameEditText;
    private TextInputLayout mLastNameTil;
    private TextInputEditText mLastNameEditText;
    private TextInputEditText mEmailEditText;
    private TextInputEditText mMobilePhoneEditText;
    private TextInputEditText mInternalNotesEditText;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // Without extras there is no team to work with, so the activity closes before any view is
        // touched.
        if (extras == null) {
            finish();
            return;
        }

        mTeam = (TeamHeaderInfo) extras.getSerializable("TEAM");
        mPlayerForDetailsView = (PlayerForDetailsView) extras.getSerializable("PLAYER_FOR_DETAILS_VIEW");
        mEditMode = extras.getBoolean("EDIT_MODE", false);

        setTitle(R.string.add_player);
        setContentView(R.layout.trn_activity_team_player_add_edit);

        // In edit mode the form is built only after the details arrive, so init runs from
        // mPlayerForDetailsViewResponseListener instead of here, and that listener dismisses the
        // progress dialog shown here.
        if (mEditMode) {
            mProgressDialog = ProgressDialog.show(this, "", getString(R.string.f_fetchingdata), true);
            // getLong returns 0 when PLAYER_ID is missing, and that id is then requested.
            long playerId = extras.getLong("PLAYER_ID");
            mDataManager.getPlayerForDetailsView(playerId, mPlayerForDetailsViewResponseListener);
        } else {
            init();
        }
    }

    /**
     * Binds the views and fills the form; it reads mTeam, and in edit mode the fetched
     * mPlayerForDetailsView, so it must run after that response has been stored.
     */
    @SuppressLint("SetTextI18n")
    private void init() {
        mSelectDialogHelper = new TeamAdminSelectDialogHelper(mDataManager, this);
        mFirstNameTil = (TextInputLayout) findViewById(R.id.first_name_til);
        mFirstNameTil.setError(null);
        mLastNameTil = (TextInputLayout) findViewById(R.id.last_name_til);
        mLastNameTil.setError(null);

        mThumbnail = (CircularImageView) findViewById(R.id.thumbnail);
        mThumbnailText = (TextView) findViewById(R.id.thumbnail_text);
        mThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startImagePickerActivity();
            }
        });

        Button btnSave = (Button) findViewById(R.id.btn_save);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePlayer();
            }
        });

        mShirtNumberEditText  = (TextInputEditText) findViewById(R.id.shirt_number_et);
        mFirstNameEditText  = (TextInputEditText) findViewById(R.id.first_name_et);
        mLastNameEditText  = (TextInputEditText) findViewById(R.id.last_name_et);
        mEmailEditText  = (TextInputEditText) findViewById(R.id.email_et);
        mMobilePhoneEditText  = (TextInputEditText) findViewById(R.id.mobile_et);

        mInternalNotesEditText  = (TextInputEditText) findViewById(R.id.notes_et);

        mDateRow = new KeyValueRowHolder(findViewById(R.id.row_date_picker));
        mDateRow.detailsText.setText(R.string.birth_date);
        mDateRow.wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateDialogFragment dialog = new DateDialogFragment();
                // The dialog opens on the current birth date from mPlayerForDetailsView; the
                // chosen date comes back through onDateSelected.
                Bundle args = DateDialogFragment.makeBundle(mPlayerForDetailsView.BirthDate);
                String title = getString(R.string.birth_date);
                args.putString("TITLE", title);
                dialog.setArguments(args);
                dialog.show(getSupportFragmentManager(), "DATE_TIME");
            }
        });

        mPositionRow = new KeyValueRowHolder(findViewById(R.id.row_position));
        mPositionRow.wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectDialogHelper.showPlayerPositionDialog(TeamPlayerAddEditActivity.this);
            }
        });
        mSelectDialogHelper = new TeamAdminSelectDialogHelper(mDataManager, this);
        mSelectDialogHelper.setSportID(mTeam.SportID);
        mPositionRow.detailsText.setText(R.string.Ps_positionname);

        // In edit mode the views are filled from the fetched details; with no thumbnail URL a
        // colored placeholder with the add label is shown instead of loading an image.
        if (mEditMode) {
            if (TextUtils.isEmpty(mPlayerForDetailsView.ThumbnailURL)) {
                mThumbnail.setBackgroundColor(ContextCompat.getColor(this, R.color.thumbnail_background));
                mThumbnailText.setText(R.string.btn_add);
            } else {
                mImageLoader.get(mPlayerForDetailsView.ThumbnailURL, ImageLoader.getImageListener(mThumbnail, 0, 0));
            }

            // Appending an empty string turns ShirtNumber into text, so 7 is shown as "7".
            mShirtNumberEditText.setText(mPlayerForDetailsView.ShirtNumber+"");
            mFirstNameEditText.setText(mPlayerForDetailsView.FirstName);
            mLastNameEditText.setText(mPlayerForDetailsView.LastName);
            mEmailEditText.setText(mPlayerForDetailsView.Email);
            mMobilePhoneEditText.setText(mPlayerForDetailsView.MobilePhone);
            mInternalNotesEditText.setText(mPlayerForDetailsView.InternalNotes);

            mDateRow.text.setText(TextFormattingHelper.formatDate(mPlayerForDetailsView.BirthDate));
            // Until the editable Player arrives in onResponse, mPlayer stays null, so no save menu
            // appears and savePlayer returns early.
            mPositionRow.text.setText(mPlayerForDetailsView.Position);
            // Get player from dataManager
            mDataManager.getPlayerForEditView(mPlayerForDetailsView.PlayerID, this);
        } else {
            // Fill initial data (defaults)
            mPlayer = new Player();
            // A new player starts tied to this team with the team's gender; mPlayerForDetailsView
            // is replaced by an empty one so the date picker and callbacks have an object to write
            // to.
            mPlayer.TeamID = mTeam.TeamID;
            mPlayer.GenderID = mTeam.GenderID;
            mPlayerForDetailsView = new PlayerForDetailsView();
            mPositionRow.text.setText("");

            mImageLoader.get(getString(R.string.img_digos), ImageLoader.getImageListener(mThumbnail, 0, 0));
            mThumbnailText.setText(R.string.btn_add);
            // mPlayer is now set, so rebuilding the menu makes the save action appear.
            supportInvalidateOptionsMenu();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The save item is inflated only once mPlayer exists, which in edit mode means after
        // onResponse has delivered it.
        if (mPlayer != null) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu_default, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_save) {
            savePlayer();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void savePlayer() {
        logButtonTapped("save");

        // The save button is wired up in init before mPlayer exists in edit mode, so this guard
        // drops taps made before the player has loaded.
        if (mPlayer == null) {
            return;
        }

        // Empty or non-numeric text makes parseInt throw; the exception is ignored, so ShirtNumber
        // keeps whatever value it had, such as the loaded number in edit mode.
        try {
            mPlayer.ShirtNumber = Integer.parseInt(mShirtNumberEditText.getText().toString());
        } catch(Exception ignore) {

        }
        mPlayer.FirstName = mFirstNameEditText.getText().toString();
        mPlayer.LastName = mLastNameEditText.getText().toString();
        mPlayer.Email = mEmailEditText.getText().toString();
        mPlayer.MobilePhone = mMobilePhoneEditText.getText().toString();
        mPlayer.InternalNotes = mInternalNotesEditText.getText().toString();
        // GenderID is set from the team on every save, after the form fields have been copied.
        mPlayer.GenderID = mTeam.GenderID;
        mPlayer.PictureBase64 = getNewPictureBase64String();

        // Each missing name adds one line to errors and sets an error on its input layout; a
        // filled name clears any earlier error.
        StringBuilder errors = new StringBuilder(100);

        if (TextUtils.isEmpty(mPlayer.FirstName)) {
            errors.append(getRequiredString(R.string.firstname));
            errors.append("\n");
            mFirstNameTil.setError(getRequiredString(R.string.firstname));
        } else {
            mFirstNameTil.setError(null);
        }
        if (TextUtils.isEmpty(mPlayer.LastName)) {
            errors.append(getRequiredString(R.string.lastname));
            errors.append("\n");
            mLastNameTil.setError(getRequiredString(R.string.lastname));
        } else {
            mLastNameTil.setError(null);
        }

        // An empty error text means both names are present; otherwise nothing is sent and the
        // field errors stay visible.
        if (TextUtils.isEmpty(errors.toString())) {

            // Edits skip the member search and update the player at once, recording the member
            // returned by getMember as the updater.
            if (mEditMode) {
                mPlayer.UpdateMemberID = getMember().MemberID;
                mDataManager.updatePlayer(mPlayer, mUpdatePlayerResponseListener);
                mProgressDialog = ProgressDialog.show(this, "", getString(R.string.f_saving), true);
            } else {
                // Search first for Player in Members
                mPlayer.InsertMemberID = getMember().MemberID;
                mPlayer.UpdateMemberID = getMember().MemberID;
                // A new player is first looked up among members by first and last name;
                // mSearchMemberByNameResponseListener then decides whether to link a member or
                // insert directly.
                mDataManager.searchMemberByName(mPlayer.FirstName,mPlayer.LastName,
                        mSearchMemberByNameResponseListener);
                mProgressDialog = ProgressDialog.show(this, "", getString(R.string.f_saving), true);
            }

        }
    }

    /**
     * Stores the picked gender on mPlayer and its name on the details view; savePlayer later sets
     * GenderID from the team again.
     */
    @Override
    public void genderSelected(GenderForSelectList gender) {
        mPlayer.GenderID = gender.GenderID;
        mPlayerForDetailsView.GenderName = gender.Name;
    }

    /**
     * Keeps the date on mPlayer, which is sent when saving, and on mPlayerForDetailsView, which
     * the date dialog reopens with.
     */
    @Override
    public void onDateSelected(Date date) {
        mPlayer.BirthDate = date;
        mPlayerForDetailsView.BirthDate = date;
        mDateRow.text.setText(TextFormattingHelper.formatDate(mPlayerForDetailsView.BirthDate));
    }

    /**
     * Called with the picked image; the thumbnail shows it and its label switches to edit.
     */
    @Override
    protected void hasNewImage(Bitmap image) {
        mThumbnail.setImageBitmap(image);
        mThumbnail.setBackgroundColor(ContextCompat.getColor(this, R.color.personImageViewBackground));
        mThumbnailText.setText(R.string.btn_edit);
        mThumbnailText.setVisibility(View.VISIBLE);
    }

    @Override
    public void playerPositionSelected(PlayerPositionForSelectList playerPosition) {
        mPlayer.PlayerPositionID = playerPosition.PlayerPositionID;
        mPositionRow.text.setText(playerPosition.Name);
    }

    /**
     * Handles the details fetch started in onCreate for edit mode: a failure reports the error and
     * closes the activity, and a non-null result replaces mPlayerForDetailsView before init builds
     * the form.
     */
    private final ResponseListener<PlayerForDetailsView> mPlayerForDetailsViewResponseListener =
            new ResponseListener<PlayerForDetailsView>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorHelper.defaultDataFetchFailed(TeamPlayerAddEditActivity.this, error);
            String msg = VolleyErrorHelper.getBodyMessage(error);
            Toast.makeText(TeamPlayerAddEditActivity.this, msg, Toast.LENGTH_SHORT).show();
            mProgressDialog.dismiss();
            finish();
        }

        @Override
        public void onResponse(PlayerForDetailsView player) {
            if (player != null) {
                mProgressDialog.dismiss();
                mPlayerForDetailsView = player;
                init();
            }
        }
    };

    /**
     * A failure to load the editable Player closes the activity, since saving needs it.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorHelper.defaultDataFetchFailed(this, error);
        finish();
    }

    /**
     * Storing the player lets savePlayer proceed, and rebuilding the menu shows the save action.
     */
    @Override
    public void onResponse(Player player) {
        mPlayer = player;
        supportInvalidateOptionsMenu();
    }

    /**
     * On success the new player's id goes back to the caller as PLAYER_ID with RESULT_OK; on
     * failure the dialog closes and the form stays open for another try.
     */
    private final ResponseListener<Long> mInsertPlayerResponseListener = new ResponseListener<Long>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            mProgressDialog.dismiss();
            ErrorHelper.defaultDataFetchFailed(TeamPlayerAddEditActivity.this, error);
        }

        @Override
        public void onResponse(Long id) {
            getTracker().playerAdded(mTeam);
            mProgressDialog.dismiss();
            Toast.makeText(TeamPlayerAddEditActivity.this, R.string.player_added, Toast.LENGTH_SHORT).show();
            Intent data = new Intent();
            data.putExtra("PLAYER_ID", id);
            setResult(Activity.RESULT_OK, data);

            // getCurrentFocus is null when no view holds focus, so the keyboard is hidden only
            // when one does.
            if (getCurrentFocus() != null)
                hideSoftwareKeyboard(getCurrentFocus());
            finish();
        }
    };

    /**
     * On success the caller gets RESULT_OK without data; a false result is passed to
     * onErrorResponse with an empty VolleyError, so the user sees the same error dialog as for a
     * failed request.
     */
    private final ResponseListener<Boolean> mUpdatePlayerResponseListener = new ResponseListener<Boolean>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            mProgressDialog.dismiss();
            ErrorHelper.defaultDataFetchFailed(TeamPlayerAddEditActivity.this, error);

            String msg = VolleyErrorHelper.getBodyMessage(error);
            AlertDialogHelper.createDialog(TeamPlayerAddEditActivity.this,"Fel",msg);
        }

        @Override
        public void onResponse(Boolean result) {
            mProgressDialog.dismiss();
            if (result) {
                Toast.makeText(TeamPlayerAddEditActivity.this, R.string.player_updated, Toast.LENGTH_SHORT).show();
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                onErrorResponse(new VolleyError());
            }
        }
    };

    /**
     * Decides how a new player is tied to existing members found by name before the save request
     * is sent.
     */
    private final ResponseListener<List<MemberForSelectList>> mSearchMemberByNameResponseListener =
            new ResponseListener<List<MemberForSelectList>>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            mProgressDialog.dismiss();
            ErrorHelper.defaultDataFetchFailed(TeamPlayerAddEditActivity.this, error);
        }

        @Override
        public void onResponse(List<MemberForSelectList> result) {
            if (!result.isEmpty()) {
                // With exactly one member found, a matching email or mobile number links it
                // without asking; for example, a member with the same email as typed gets its
                // MemberID copied and the save continues. TextUtils.equals compares plain strings,
                // so two empty values also count as equal.
                if (result.size() == 1) {
                    MemberForSelectList member = result.get(0);
                    if (TextUtils.equals(member.Email, mPlayer.Email) || TextUtils.equals(member.MobilePhone, mPlayer.MobilePhone)) {
                        mPlayer.MemberID = member.MemberID;
                        // Member pictures are copied only when mNewPicture is null.
                        if (mNewPicture == null) {
                            mPlayer.PictureURL = member.PictureURL;
                            mPlayer.ThumbnailURL = member.ThumbnailURL;
                        }

                        if (!mEditMode) {
                            mDataManager.insertPlayer(mPlayer, mInsertPlayerResponseListener);
                        } else {
                            mDataManager.updatePlayer(mPlayer, mUpdatePlayerResponseListener);
                        }
                    } else {
                        // When the one member found differs in both email and phone, or several
                        // members share the name, the user chooses in a dialog; the progress
                        // dialog is closed so the choice is visible, and mMatchCallback continues
                        // the save.
                        TeamAdminSelectDialogHelper mHelper = new TeamAdminSelectDialogHelper(mDataManager, TeamPlayerAddEditActivity.this);
                        mHelper.showTeamPlayerStaffMemberMatch(mImageLoader, mNewPicture, mPlayer, result, mMatchCallback);
                        mProgressDialog.dismiss();
                    }
                } else if (result.size() > 1) {
                    TeamAdminSelectDialogHelper mHelper = new TeamAdminSelectDialogHelper(mDataManager, TeamPlayerAddEditActivity.this);
                    mHelper.showTeamPlayerStaffMemberMatch(mImageLoader, mNewPicture, mPlayer, result, mMatchCallback);
                    mProgressDialog.dismiss();
                }
            } else {
                // No member has that name, so the player is saved without linking one.
                if (!mEditMode) {
                    mDataManager.insertPlayer(mPlayer, mInsertPlayerResponseListener);
                } else {
                    mDataManager.updatePlayer(mPlayer, mUpdatePlayerResponseListener);
                }
            }
        }
    };

    /**
     * Continues the save after the member-choice dialog; each path shows a new progress dialog
     * because the search listener dismissed the earlier one.
     */
    private final TeamAdminSelectDialogHelper.TeamPlayerStaffMemberMatchCallback mMatchCallback =
            new TeamAdminSelectDialogHelper.TeamPlayerStaffMemberMatchCallback() {
        @Override
        public void playerStaffMemberNoMatch() {

            mProgressDialog = ProgressDialog.show(TeamPlayerAddEditActivity.this, "", getString(R.string.f_saving), true);
            if (!mEditMode) {
                mDataManager.insertPlayer(mPlayer, mInsertPlayerResponseListener);
            } else {
                mDataManager.updatePlayer(mPlayer, mUpdatePlayerResponseListener);
            }
        }

        @Override
        public void playerStaffMemberMatch(MemberForSelectList matchingObject) {
            mProgressDialog = ProgressDialog.show(TeamPlayerAddEditActivity.this, "", getString(R.string.f_saving), true);

            mPlayer.MemberID = matchingObject.MemberID;
            // A member's pictures are copied only if mNewPicture is null and PictureURL is empty;
            // email and mobile are taken from the member only where the form left them empty, so
            // typed values are kept.
            if (mNewPicture == null && TextUtils.isEmpty(mPlayer.PictureURL)) {
                mPlayer.PictureURL = matchingObject.PictureURL;
                mPlayer.ThumbnailURL = matchingObject.ThumbnailURL;
            }
            if (TextUtils.isEmpty(mPlayer.Email)) {
                mPlayer.Email = matchingObject.Email;
            }
            if (TextUtils.isEmpty(mPlayer.MobilePhone)) {
                mPlayer.MobilePhone = matchingObject.MobilePhone;
            }

            if (!mEditMode) {
                mDataManager.insertPlayer(mPlayer, mInsertPlayerResponseListener);
            } else {
                mDataManager.updatePlayer(mPlayer, mUpdatePlayerResponseListener);
            }
        }
    };
}
