/*
 * Screen for creating or editing one player entry on a cup-class team. onCreate reads the intent
 * extras and picks one of three starts: load an existing team-player record, wrap an existing
 * Player in a new record, or begin with a blank record. mCupClassTeamPlayer is the model that the
 * date, position and member-match dialogs and the save action all write into. The options menu is
 * only shown once that model exists. Saving copies the form into the model and checks that both
 * names are filled. It then updates, inserts, or first searches members by name and may let the
 * user pick a match before inserting or updating. mProgressDialog is shown for each save request
 * and dismissed by the response listeners.
 */
package com.zenberel.android.ui.activities.cupclassteam;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.graphics.drawable.CenteredTextDrawable;
import com.zenberel.android.models.CupClassTeamPlayer;
import com.zenberel.android.models.Player;
import com.zenberel.android.ui.activities.ImageCaptureZenberelActivity;
import com.zenberel.android.ui.fragments.dialogs.DateDialogFragment;
import com.zenberel.android.ui.fragments.dialogs.ValidationDialogFragment;
import com.zenberel.android.ui.viewholders.KeyValueRowHolder;
import com.zenberel.android.ui.widget.CircularImageView;
import com.zenberel.android.utils.AlertDialogHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.TeamAdminSelectDialogHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.CupClassTeamHeader;
import com.zenberel.android.viewmodels.MemberForSelectList;
import com.zenberel.android.viewmodels.PlayerForDetailsView;
import com.zenberel.android.viewmodels.PlayerPositionForSelectList;
import com.zenberel.android.volley.VolleyErrorHelper;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class CupClassTeamPlayerAddEditActivity extends ImageCaptureZenberelActivity implements ResponseListener<CupClassTeamPlayer>,
        DateDialogFragment.DateDialogFragmentCallbacks, TeamAdminSelectDialogHelper.PlayerPositionCallback {

    @Inject DataManager mDataManager;
    @Inject ImageLoader mImageLoader;
    /**
     * Id of the Player whose position name is fetched. It is -1 when absent and is overwritten
     * from a loaded team-player record.
     */
    private long mPlayerID;
    /**
     * Header of the team, taken from the extras. It supplies the CupClassTeamID, TeamID, GenderID
     * and SportID, so a null header fails in onCreate on any start.
     */
    private CupClassTeamHeader mTeam;
    /**
     * Stays null until a record is loaded or built. Several listeners and the options menu check
     * it before acting.
     */
    private CupClassTeamPlayer mCupClassTeamPlayer;
    private CircularImageView mThumbnail;
    private EditText mShirtNumberEditText;
    private TextView mThumbnailText;
    private EditText mFirstNameEditText;
    private EditText mLastNameEditText;
    private EditText mEmailEditText;
    private EditText mMobilePhoneEditText;
    private KeyValueRowHolder mDateRow;
    private KeyValueRowHolder mPositionRow;
    private EditText mInternalNotesEditText;
    private TeamAdminSelectDialogHelper mSelectDialogHelper;
    private ProgressDialog mProgressDialog;
    /**
     * Set only when starting from an existing Player. setData then wraps it in a new team-player
     * record.
     */
    private Player mPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // Without extras there is nothing to add or edit, so the activity closes at once.
        if (extras != null) {
            mTeam = (CupClassTeamHeader) extras.getSerializable("CUP_CLASS_TEAM_HEADER_INFO");
            // A default of -1 marks a missing id. The branch checks below compare with > 0, so 0
            // also counts as missing.
            long cupClassTeamPlayerID = extras.getLong("CUP_CLASS_TEAM_PLAYER_ID", -1);
            mPlayerID = extras.getLong("PLAYER_ID", -1);
            setTitle(R.string.action_add_player);

            setContentView(R.layout.activity_team_editplayer);

            mSelectDialogHelper = new TeamAdminSelectDialogHelper(mDataManager, this);
            mThumbnail = (CircularImageView) findViewById(R.id.thumbnail);
            mThumbnailText = (TextView) findViewById(R.id.thumbnail_text);
            mThumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startImagePickerActivity();
                }
            });
            mShirtNumberEditText = (EditText) findViewById(R.id.shirt_number);
            mFirstNameEditText = (EditText) findViewById(R.id.edt_first_name);
            mLastNameEditText = (EditText) findViewById(R.id.edt_last_name);
            mEmailEditText = (EditText) findViewById(R.id.edt_email_address);
            mMobilePhoneEditText = (EditText) findViewById(R.id.edt_mobile_number);
            mInternalNotesEditText = (EditText) findViewById(R.id.edt_internal_notes);

            mDateRow = new KeyValueRowHolder(findViewById(R.id.date_row));
            mDateRow.detailsText.setText(R.string.date_of_birth);

            mDateRow.wrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored until a record exists, because the dialog needs the
                    // player's current BirthDate to start from.
                    if (mCupClassTeamPlayer == null) {
                        return;
                    }
                    DateDialogFragment dialogFragment = new DateDialogFragment();
                    Bundle args = DateDialogFragment.makeBundle(mCupClassTeamPlayer.Player.BirthDate);
                    args.putString("TITLE", getString(R.string.date_of_birth));
                    dialogFragment.setArguments(args);
                    dialogFragment.show(getSupportFragmentManager(), "DATE_TIME");
                }
            });

            mPositionRow = new KeyValueRowHolder(findViewById(R.id.position_row));

            mPositionRow.wrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectDialogHelper.showPlayerPositionDialog(CupClassTeamPlayerAddEditActivity.this);
                }
            });
            mSelectDialogHelper = new TeamAdminSelectDialogHelper(mDataManager, this);
            // The helper needs the sport id, likely so that the position dialog offers positions
            // for that sport.
            mSelectDialogHelper.setSportID(mTeam.SportID);
            mPositionRow.detailsText.setText(R.string.player_position);

            // An existing team-player id takes precedence. Otherwise a Player id starts a new
            // entry from that player. With neither, the form starts blank.
            if (cupClassTeamPlayerID > 0) {
                mDataManager.getCupClassTeamPlayerForEditView(cupClassTeamPlayerID, this);
            } else if (mPlayerID > 0) {
                mDataManager.getPlayerForEditView(mPlayerID, new ResponseListener<Player>() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ErrorHelper.defaultDataFetchFailed(CupClassTeamPlayerAddEditActivity.this, error);
                    }

                    @Override
                    public void onResponse(Player player) {
                        mPlayer = player;
                        // setData sees a null mCupClassTeamPlayer here, so it takes its mPlayer
                        // branch and builds the new record.
                        setData();
                    }
                });

                // The position name comes from a separate details request that runs alongside the
                // edit-view load.
                getPlayerPosition();
            } else {
                // A blank record with every id set to 0. Save reads CupClassTeamPlayerID 0 as a
                // new entry, and PlayerPositionID 0 as no position chosen yet.
                mCupClassTeamPlayer = new CupClassTeamPlayer();
                mCupClassTeamPlayer.CupClassTeamPlayerID = 0;
                mCupClassTeamPlayer.PlayerPositionID = 0;
                mCupClassTeamPlayer.CupClassTeamID = mTeam.CupClassTeamID;
                mCupClassTeamPlayer.Player = new Player();
                mCupClassTeamPlayer.PlayerID = 0;
                mPositionRow.text.setText("");
                mThumbnail.setBackgroundColor(ContextCompat.getColor(this, R.color.thumbnail_background));
                mThumbnailText.setText(R.string.add_picture);
                // Re-runs onPrepareOptionsMenu, which now returns true because the record exists,
                // so the save item appears.
                supportInvalidateOptionsMenu();
            }

        } else {
            finish();
        }
    }

    private void getPlayerPosition() {
        // Fills only the position row. A failed request is ignored and the row keeps its current
        // text.
        mDataManager.getPlayerForDetailsView(mPlayerID, new ResponseListener<PlayerForDetailsView>() {
            @Override
            public void onResponse(PlayerForDetailsView playerForDetailsView) {
                mPositionRow.text.setText(playerForDetailsView.Position);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorHelper.defaultDataFetchFailed(this, error);
    }

    /**
     * Fills the form from whichever model is present, and a loaded team-player record wins over a
     * bare Player. In the Player case it builds a new team-player record with id 0 around that
     * Player, so save later inserts rather than updates.
     */
    private void setData() {
        if (mCupClassTeamPlayer != null) {
            if (TextUtils.isEmpty(mCupClassTeamPlayer.Player.ThumbnailURL)) {
                mThumbnail.setBackgroundColor(ContextCompat.getColor(this, R.color.thumbnail_background));
                mThumbnailText.setText(R.string.add_picture);
            } else {
                // Volley loads the thumbnail straight into the view. Both placeholder ids are 0,
                // so no default or error image is set.
                mImageLoader.get(mCupClassTeamPlayer.Player.ThumbnailURL, ImageLoader.getImageListener(mThumbnail, 0, 0));
            }
            // Concatenating with an empty string turns the number into text. A shirt number of 0
            // therefore shows as "0".
            mShirtNumberEditText.setText(mCupClassTeamPlayer.ShirtNumber + "");
            mFirstNameEditText.setText(mCupClassTeamPlayer.Player.FirstName);
            mLastNameEditText.setText(mCupClassTeamPlayer.Player.LastName);
            mEmailEditText.setText(mCupClassTeamPlayer.Player.Email);
            mMobilePhoneEditText.setText(mCupClassTeamPlayer.Player.MobilePhone);
            mInternalNotesEditText.setText(mCupClassTeamPlayer.Player.InternalNotes);

            mDateRow.text.setText(TextFormattingHelper.formatDate(mCupClassTeamPlayer.Player
                    .BirthDate));
        } else if (mPlayer != null) {
            mCupClassTeamPlayer = new CupClassTeamPlayer();
            mCupClassTeamPlayer.CupClassTeamPlayerID = 0;
            mCupClassTeamPlayer.PlayerPositionID = 0;
            mCupClassTeamPlayer.CupClassTeamID = mTeam.CupClassTeamID;
            mCupClassTeamPlayer.Player = mPlayer;
            mCupClassTeamPlayer.PlayerID = mPlayer.PlayerID;

            if (TextUtils.isEmpty(mPlayer.ThumbnailURL)) {
                mThumbnail.setImageDrawable(new CenteredTextDrawable(getString(R.string
                        .add_picture)));
                mThumbnailText.setVisibility(View.GONE);
            } else {
                mImageLoader.get(mPlayer.ThumbnailURL, ImageLoader.getImageListener(mThumbnail, 0, 0));
            }
            mShirtNumberEditText.setText(mPlayer.ShirtNumber + "");
            mFirstNameEditText.setText(mPlayer.FirstName);
            mLastNameEditText.setText(mPlayer.LastName);
            mEmailEditText.setText(mPlayer.Email);
            mMobilePhoneEditText.setText(mPlayer.MobilePhone);
            mInternalNotesEditText.setText(mPlayer.InternalNotes);

            mDateRow.text.setText(TextFormattingHelper.formatDate(mPlayer.BirthDate));
        }
        // The record now exists in either branch, so refreshing the menu brings up the save item.
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onResponse(CupClassTeamPlayer cupClassTeamPlayer) {
        mCupClassTeamPlayer = cupClassTeamPlayer;
        setData();
        // The id is read after setData, so getPlayerPosition asks for the position of the player
        // behind the loaded record.
        mPlayerID = mCupClassTeamPlayer.PlayerID;
        getPlayerPosition();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_add_item, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return mCupClassTeamPlayer != null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // The handler is registered for the menu, but onPrepareOptionsMenu hides the menu while
        // mCupClassTeamPlayer is null.
        if (id == R.id.action_save) {
            logButtonTapped("save");
            try {
                // Text that is empty or not a number throws before either assignment. Both shirt
                // numbers then keep their old values: "7" sets both to 7, while "" changes
                // neither.
                mCupClassTeamPlayer.ShirtNumber = Integer.parseInt(mShirtNumberEditText.getText().toString());
                mCupClassTeamPlayer.Player.ShirtNumber = Integer.parseInt(mShirtNumberEditText
                        .getText().toString());
            } catch (NumberFormatException ignored) {

            }
            // 0 means no position was picked on this record, so the player's own position id is
            // used instead.
            if (mCupClassTeamPlayer.PlayerPositionID == 0) {
                mCupClassTeamPlayer.PlayerPositionID = mCupClassTeamPlayer.Player.PlayerPositionID;
            }
            mCupClassTeamPlayer.PlayerPosition = null;
            mCupClassTeamPlayer.Player.FirstName = mFirstNameEditText.getText().toString();
            mCupClassTeamPlayer.Player.LastName = mLastNameEditText.getText().toString();
            mCupClassTeamPlayer.Player.Email = mEmailEditText.getText().toString();
            mCupClassTeamPlayer.Player.MobilePhone = mMobilePhoneEditText.getText().toString();
            mCupClassTeamPlayer.Player.InternalNotes = mInternalNotesEditText.getText().toString();
            // The player always takes the team and gender of the team header, whatever it held
            // before.
            mCupClassTeamPlayer.Player.TeamID = mTeam.TeamID;
            mCupClassTeamPlayer.Player.GenderID = mTeam.GenderID;
            // Any picture captured through the superclass is attached to the player for sending.
            mCupClassTeamPlayer.Player.PictureBase64 = getNewPictureBase64String();

            // Collects one line per missing name. Any collected text blocks the save and is shown
            // in a validation dialog instead.
            StringBuilder sb = new StringBuilder(100);
            if (TextUtils.isEmpty(mCupClassTeamPlayer.Player.FirstName)) {
                sb.append(getRequiredString(R.string.first_name));
                sb.append("\n");
            }
            if (TextUtils.isEmpty(mCupClassTeamPlayer.Player.LastName)) {
                sb.append(getRequiredString(R.string.last_name));
                sb.append("\n");
            }

            String message = sb.toString();
            if (!TextUtils.isEmpty(message)) {
                ValidationDialogFragment validationDialogFragment = ValidationDialogFragment
                        .make(R.string.validation_error_dialog_title, message);
                validationDialogFragment.show(getSupportFragmentManager(), "VALIDATION_ERRORS");
            } else {

                // An existing record is updated straight away. A new record already linked to a
                // member is inserted. Any other new entry first searches members by the typed
                // first and last name.
                if (mCupClassTeamPlayer.CupClassTeamPlayerID > 0) {
                    mDataManager.updateCupClassTeamPlayer(mCupClassTeamPlayer, mUpdatePlayerResponseListener);
                } else if (mCupClassTeamPlayer.Player.MemberID > 0) {
                    mDataManager.insertCupClassTeamPlayer(mCupClassTeamPlayer, mInsertPlayerResponseListener);
                } else {
                    mDataManager.searchMemberByName(mCupClassTeamPlayer.Player.FirstName, mCupClassTeamPlayer.Player.LastName, mSearchMemberByNameResponseListener);
                }
                // The dialog stays up until an insert, update or search listener dismisses it, or
                // until the match dialog takes over.
                mProgressDialog = ProgressDialog.show(this, "", getString(R.string.working), true);
            }

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void hasNewImage(Bitmap bitmap) {
        mThumbnail.setImageBitmap(bitmap);
        mThumbnail.setBackgroundColor(ContextCompat.getColor(this, R.color.background_grey_2));
        mThumbnailText.setText(R.string.change_picture);
        mThumbnailText.setVisibility(View.VISIBLE);
    }

    @Override
    public void playerPositionSelected(PlayerPositionForSelectList position) {
        // The position dialog can be opened before a record loads, and a pick made then is
        // dropped.
        if (mCupClassTeamPlayer == null) {
            return;
        }
        // The id is written to both the team record and the player, so the fallback used at save
        // sees the same value.
        mCupClassTeamPlayer.PlayerPositionID = position.PlayerPositionID;
        mCupClassTeamPlayer.Player.PlayerPositionID = position.PlayerPositionID;
        mPositionRow.text.setText(position.Name);
    }

    @Override
    public void onDateSelected(Date newDate) {
        // The chosen date is written to the player, and the row is then redrawn with the formatted
        // date.
        mCupClassTeamPlayer.Player.BirthDate = newDate;

        mDateRow.text.setText(TextFormattingHelper.formatDate(mCupClassTeamPlayer.Player
                .BirthDate));
    }

    /**
     * Runs after the user resolves the member-match dialog. In both cases it shows the progress
     * dialog again, because the search listener dismissed it before the dialog opened. It then
     * inserts when CupClassTeamPlayerID is 0 and updates otherwise.
     */
    private final TeamAdminSelectDialogHelper.TeamPlayerStaffMemberMatchCallback mMatchCallback = new TeamAdminSelectDialogHelper.TeamPlayerStaffMemberMatchCallback() {
        @Override
        public void playerStaffMemberNoMatch() {
            // No member chosen: the player is saved as typed, with no MemberID set.
            mProgressDialog = ProgressDialog.show(CupClassTeamPlayerAddEditActivity.this, "", getString(R.string.working), true);
            if (mCupClassTeamPlayer.CupClassTeamPlayerID == 0) {
                mDataManager.insertCupClassTeamPlayer(mCupClassTeamPlayer, mInsertPlayerResponseListener);
            } else {
                mDataManager.updateCupClassTeamPlayer(mCupClassTeamPlayer, mUpdatePlayerResponseListener);
            }
        }

        @Override
        public void playerStaffMemberMatch(MemberForSelectList member) {
            mProgressDialog = ProgressDialog.show(CupClassTeamPlayerAddEditActivity.this, "", getString(R.string.working), true);
            // Links the player to the chosen member and fills only the details that are still
            // empty.
            mCupClassTeamPlayer.Player.MemberID = member.MemberID;
            // The member's picture is used only when no new picture was picked and the player has
            // no PictureURL of its own.
            if (mNewPicture == null && TextUtils.isEmpty(mCupClassTeamPlayer.Player.PictureURL)) {
                mCupClassTeamPlayer.Player.PictureURL = member.PictureURL;
                mCupClassTeamPlayer.Player.ThumbnailURL = member.ThumbnailURL;
            }
            if (TextUtils.isEmpty(mCupClassTeamPlayer.Player.Email)) {
                mCupClassTeamPlayer.Player.Email = member.Email;
            }
            if (TextUtils.isEmpty(mCupClassTeamPlayer.Player.MobilePhone)) {
                mCupClassTeamPlayer.Player.MobilePhone = member.MobilePhone;
            }
            if (mCupClassTeamPlayer.CupClassTeamPlayerID == 0) {
                mDataManager.insertCupClassTeamPlayer(mCupClassTeamPlayer, mInsertPlayerResponseListener);
            } else {
                mDataManager.updateCupClassTeamPlayer(mCupClassTeamPlayer, mUpdatePlayerResponseListener);
            }
        }
    };
    /**
     * Handles the name search started by save for a new entry with no member link.
     */
    private final ResponseListener<List<MemberForSelectList>> mSearchMemberByNameResponseListener = new ResponseListener<List<MemberForSelectList>>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            mProgressDialog.dismiss();
            ErrorHelper.defaultDataFetchFailed(CupClassTeamPlayerAddEditActivity.this, error);
        }

        @Override
        public void onResponse(List<MemberForSelectList> memberForSelectLists) {
            // No results: the player is saved as typed, and the insert or update listener later
            // dismisses the progress dialog.
            if (!memberForSelectLists.isEmpty()) {
                if (memberForSelectLists.size() == 1) {
                    final MemberForSelectList match = memberForSelectLists.get(0);
                    // A single result is linked without asking if its email or its mobile phone
                    // equals the player's. TextUtils.equals counts two nulls as equal, so a member
                    // and a player who both lack an email match on that field alone.
                    if (TextUtils.equals(match.Email, mCupClassTeamPlayer.Player.Email) || TextUtils.equals(match.MobilePhone, mCupClassTeamPlayer.Player.MobilePhone)) {
                        mCupClassTeamPlayer.Player.MemberID = match.MemberID;
                        // Unlike the match callback, this path replaces any PictureURL already on
                        // the player, unless a new picture was picked.
                        if (mNewPicture == null) {
                            mCupClassTeamPlayer.Player.PictureURL = match.PictureURL;
                            mCupClassTeamPlayer.Player.ThumbnailURL = match.ThumbnailURL;
                        }

                        if (mCupClassTeamPlayer.CupClassTeamPlayerID == 0) {
                            mDataManager.insertCupClassTeamPlayer(mCupClassTeamPlayer, mInsertPlayerResponseListener);
                        } else {
                            mDataManager.updateCupClassTeamPlayer(mCupClassTeamPlayer, mUpdatePlayerResponseListener);
                        }
                    } else {
                        // A single result that matches neither contact field, like several
                        // results, goes to the user. The progress dialog closes because the user
                        // now has to choose, and mMatchCallback carries the choice on.
                        TeamAdminSelectDialogHelper mSelectDialogHelper = new TeamAdminSelectDialogHelper(mDataManager, CupClassTeamPlayerAddEditActivity.this);
                        mSelectDialogHelper.showTeamPlayerStaffMemberMatch(mImageLoader, mNewPicture, mCupClassTeamPlayer.Player, memberForSelectLists, mMatchCallback);
                        mProgressDialog.dismiss();
                    }
                } else if (memberForSelectLists.size() > 1) {
                    TeamAdminSelectDialogHelper mSelectDialogHelper = new TeamAdminSelectDialogHelper(mDataManager, CupClassTeamPlayerAddEditActivity.this);
                    mSelectDialogHelper.showTeamPlayerStaffMemberMatch(mImageLoader, mNewPicture, mCupClassTeamPlayer.Player, memberForSelectLists, mMatchCallback);
                    mProgressDialog.dismiss();
                }
            } else {
                if (mCupClassTeamPlayer.CupClassTeamPlayerID == 0) {
                    mDataManager.insertCupClassTeamPlayer(mCupClassTeamPlayer, mInsertPlayerResponseListener);
                } else {
                    mDataManager.updateCupClassTeamPlayer(mCupClassTeamPlayer, mUpdatePlayerResponseListener);
                }
            }
        }
    };
    private final ResponseListener<Long> mInsertPlayerResponseListener = new ResponseListener<Long>() {

        @Override
        public void onErrorResponse(VolleyError error) {
            mProgressDialog.dismiss();
            ErrorHelper.defaultDataFetchFailed(CupClassTeamPlayerAddEditActivity.this, error);
        }

        @Override
        public void onResponse(Long aLong) {

            mProgressDialog.dismiss();
            Toast.makeText(CupClassTeamPlayerAddEditActivity.this, R.string.team_player_added, Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        }
    };
    private final ResponseListener<Boolean> mUpdatePlayerResponseListener = new ResponseListener<Boolean>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            mProgressDialog.dismiss();
            ErrorHelper.defaultDataFetchFailed(CupClassTeamPlayerAddEditActivity.this, error);
            // Besides the standard failure message, this shows an alert holding the message taken
            // from the error response body.
            AlertDialogHelper
                    .createDialog(CupClassTeamPlayerAddEditActivity.this, "Fel",
                            VolleyErrorHelper.getBodyMessage(error));
        }

        @Override
        public void onResponse(Boolean aBoolean) {
            mProgressDialog.dismiss();
            // The server reports a failed update as false, and that case goes through
            // onErrorResponse with an empty VolleyError.
            if (aBoolean) {
                Toast.makeText(CupClassTeamPlayerAddEditActivity.this, R.string.team_player_updated, Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            } else {
                onErrorResponse(new VolleyError());
            }
        }
    };
}
