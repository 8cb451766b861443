/*
 * Screen for adding a staff member to a team or editing an existing one. In add mode it builds the
 * form at once around a fresh TeamStaff. In edit mode it first fetches the details view by
 * STAFF_ID and builds the form from it, then fetches the editable TeamStaff in the background;
 * saving is ignored until that copy arrives. Saving validates the names and the role, then updates
 * directly in edit mode. In add mode it searches for members with the same names and links one
 * automatically, asks through the match dialog, or inserts unlinked; success toasts, sets
 * RESULT_OK and closes.
 */
package com.zenberel.android.ui.activities;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.models.TeamStaff;
import com.zenberel.android.ui.fragments.dialogs.ValidationDialogFragment;
import com.zenberel.android.ui.viewholders.KeyValueRowHolder;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.TeamAdminSelectDialogHelper;
import com.zenberel.android.viewmodels.GenderForSelectList;
import com.zenberel.android.viewmodels.MemberForSelectList;
import com.zenberel.android.viewmodels.TeamHeaderInfo;
import com.zenberel.android.viewmodels.TeamStaffForDetailsView;
import com.zenberel.android.viewmodels.TeamStaffRoleForSelectList;

import java.util.List;

import javax.inject.Inject;

public class TeamStaffAddEditActivity extends ImageCaptureZenberelActivity implements TeamAdminSelectDialogHelper.GenderCallback, TeamAdminSelectDialogHelper.TeamStaffRoleCallback {

    private ImageView mThumbnail;
    private TextView mThumbnailText;
    private KeyValueRowHolder mRoleRow;
    /**
     * Team from the TEAM extra; supplies TeamID for new records and the SportID given to the
     * select dialog helper.
     */
    private TeamHeaderInfo mTeam;
    /**
     * Read once in onCreate from EDIT_MODE, and decides between update and insert in every save
     * path.
     */
    private boolean mEditMode;
    private TeamAdminSelectDialogHelper mSelectDialogHelper;
    /**
     * Reassigned whenever a load or save starts, so the listeners dismiss the most recent dialog.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Display data, fetched by STAFF_ID in edit mode or an empty instance in add mode.
     */
    private TeamStaffForDetailsView mTeamStaffForDetailsView;
    private TextInputEditText mFirstNameEditText, mLastNameEditText, mInternalNotesEditText, mEmailEditText, mMobilePhoneEditText;

    @Inject DataManager mDataManager;
    @Inject ImageLoader mImageLoader;

    /**
     * Editable record sent to insert or update; in edit mode it is null until the edit-view fetch
     * returns, and while it is null save and role selection do nothing.
     */
    private TeamStaff mTeamStaff;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null) {
            mTeam = (TeamHeaderInfo) getIntent().getExtras().getSerializable("TEAM");
            mTeamStaffForDetailsView = (TeamStaffForDetailsView) getIntent().getExtras().getSerializable("STAFF_FOR_DETAILS_VIEW");
            mEditMode = getIntent().getExtras().getBoolean("EDIT_MODE", false);
        }

        // Edit mode defers building the form until the details arrive, so init runs from the
        // response listener rather than here.
        if (mEditMode) {
            mProgressDialog = ProgressDialog.show(this, "", getString(R.string.dialog_loading_detail), true);
            Bundle bundle = getIntent().getExtras();
            long staffId = 0;
            if (bundle != null) {
                staffId = bundle.getLong("STAFF_ID");
            }
            // On success the listener dismisses the dialog, stores the fetched details and calls
            // init.
            mDataManager.getTeamStaffForDetailsView(staffId, mTeamStaffForDetailsViewResponseListener);
        } else {
            init();
        }

    }

    /**
     * Builds the form and must run after mTeam and mTeamStaffForDetailsView are set, because it
     * reads the SportID and, in edit mode, the detail fields.
     */
    private void init() {
        setTitle(R.string.title_activity_team_staff_add_edit);
        setContentView(R.layout.activity_team_staff_add_edit);

        final Button button = (Button) findViewById(R.id.button_teamplayeraddedit_save);
        mThumbnail = (ImageView) findViewById(R.id.image_teamplayeraddedit_thumbnail);
        mThumbnailText = (TextView) findViewById(R.id.text_teamplayeraddedit_new);

        mThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startImagePickerActivity();
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveStaffMember();
            }
        });

        // Gender not used for staff
        findViewById(R.id.include_teamplayeraddedit_gender_card).setVisibility(View.GONE);

        // Common fields between players and staff
        mFirstNameEditText = (TextInputEditText) findViewById(R.id.edittext_teamplayeraddedit_firstname);
        mLastNameEditText = (TextInputEditText) findViewById(R.id.edittext_teamplayeraddedit_lastname);
        mEmailEditText = (TextInputEditText) findViewById(R.id.edittext_teamplayeraddedit_email);
        mMobilePhoneEditText = (TextInputEditText) findViewById(R.id.edittext_teamplayeraddedit_mobile_phone);
        mInternalNotesEditText = (TextInputEditText) findViewById(R.id.edittext_teamplayeraddedit_internal_notes);

        // Not used fields
        findViewById(R.id.include_teamplayeraddedit_club_membership_number).setVisibility(View.GONE);
        findViewById(R.id.include_teamplayeraddedit_shirt_number_card).setVisibility(View.GONE);

        // Role
        View row = findViewById(R.id.include_teamplayeraddedit_row_role);
        mRoleRow = new KeyValueRowHolder(row);
        // The handler uses mSelectDialogHelper, which is created a few lines below; no click can
        // arrive before init returns, so the order holds.
        mRoleRow.wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectDialogHelper.showTeamStaffRoleDialog(TeamStaffAddEditActivity.this);
            }
        });
        mRoleRow.detailsText.setText(R.string.title_details_staffroles);

        mSelectDialogHelper = new TeamAdminSelectDialogHelper(mDataManager, this);
        mSelectDialogHelper.setSportID(mTeam.SportID);

        if (mEditMode) {
            // A null or empty ThumbnailURL shows a tinted box with the new label instead of
            // loading an image.
            if (TextUtils.isEmpty(mTeamStaffForDetailsView.ThumbnailURL)) {
                mThumbnail.setBackgroundColor(ContextCompat.getColor(this, R.color.teamplayeradd_thumbbackground));
                mThumbnailText.setText(R.string.title_details_new);
            } else {
                // Zero for both the default and the error resource id means ImageLoader sets no
                // placeholder and no error image on the view.
                mImageLoader.get(mTeamStaffForDetailsView.ThumbnailURL, ImageLoader.getImageListener(mThumbnail, 0, 0));
            }

            // Full form details
            mFirstNameEditText.setText(mTeamStaffForDetailsView.FirstName);
            mLastNameEditText.setText(mTeamStaffForDetailsView.LastName);
            mEmailEditText.setText(mTeamStaffForDetailsView.Email);
            mMobilePhoneEditText.setText(mTeamStaffForDetailsView.MobilePhone);
            mInternalNotesEditText.setText(mTeamStaffForDetailsView.InternalNotes);
            mRoleRow.text.setText(mTeamStaffForDetailsView.TeamStaffRoleName);

            // Get current team staff info
            mDataManager.getTeamStaffForEditView(mTeamStaffForDetailsView.TeamStaffID, mGetTeamStaffForEditResponseListener);
        } else {
            // Add mode starts from a blank record tied to this team, and gets an empty details
            // view so genderSelected has an object to store the name in.
            mTeamStaff = new TeamStaff();
            mTeamStaff.TeamID = mTeam.TeamID;
            mTeamStaff.GenderID = 1; // Default gender
            mTeamStaffForDetailsView = new TeamStaffForDetailsView();
            mRoleRow.text.setText("");
            // The placeholder is a URL string from resources, loaded through the same ImageLoader
            // path as a real thumbnail.
            mImageLoader.get(getString(R.string.placeholder_player_dark), ImageLoader.getImageListener(mThumbnail, 0, 0));
            mThumbnailText.setText(R.string.title_details_new);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_team_staff_add_edit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_save) {
            saveStaffMember();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Copies the form into mTeamStaff, validates it and starts the request for the current mode;
     * on a validation failure it only shows a dialog, sends nothing and leaves the form as it is.
     */
    private void saveStaffMember() {
        logButtonTapped("save");

        // The editable copy has not arrived yet in edit mode
        if (mTeamStaff == null) {
            return;
        }

        // Grab all values and check before sending to API
        mTeamStaff.FirstName = mFirstNameEditText.getText().toString();
        mTeamStaff.LastName = mLastNameEditText.getText().toString();
        mTeamStaff.Email = mEmailEditText.getText().toString();
        mTeamStaff.MobilePhone = mMobilePhoneEditText.getText().toString();
        mTeamStaff.InternalNotes = mInternalNotesEditText.getText().toString();

        // Fall back to the default gender when none is set
        if (mTeamStaff.GenderID == 0) {
            mTeamStaff.GenderID = 1;
        }

        // The picture comes from the superclass and is read on every save, not when hasNewImage
        // runs.
        mTeamStaff.PictureBase64 = getNewPictureBase64String();

        // Each missing field adds one line. For example, a blank first name with a last name set
        // and no role gives the first-name prompt, a newline, then the role prompt, so s is
        // non-empty and the dialog is shown.
        StringBuilder messages = new StringBuilder(100);
        if (TextUtils.isEmpty(mTeamStaff.FirstName)) {
            messages.append(getRequiredString(R.string.prompt_validation_firstName));
            messages.append("\n");
        }
        if (TextUtils.isEmpty(mTeamStaff.LastName)) {
            messages.append(getRequiredString(R.string.prompt_validation_surname));
            messages.append("\n");
        }
        // A TeamStaffRoleID of 0 means no role has been chosen; roleSelected sets it.
        if (mTeamStaff.TeamStaffRoleID == 0) {
            messages.append(getRequiredString(R.string.title_details_staffroles));
        }

        String s = messages.toString();
        if (!TextUtils.isEmpty(s)) {
            // If validation errors show alert and do nothing
            ValidationDialogFragment.make(R.string.title_alert_generalerrors, s).show(getSupportFragmentManager(), "VALIDATION_ERRORS");
        } else {
            // Add or edit team staff
            if (mEditMode) {
                mTeamStaff.UpdateMemberID = getMember().MemberID;
                mDataManager.updateTeamStaff(mTeamStaff, mUpdateTeamStaffResponseListener);
                mProgressDialog = ProgressDialog.show(this, "", getString(R.string.dialog_loading), true);
            } else {
                // Add mode stamps both member ids, then the search listener chooses an automatic
                // link, the match dialog or a plain insert by how many members share the name.
                mTeamStaff.InsertMemberID = getMember().MemberID;
                mTeamStaff.UpdateMemberID = getMember().MemberID;
                // When adding need to check to see if this staff member can be linked to an existing member
                mDataManager.searchMemberByName(mTeamStaff.FirstName, mTeamStaff.LastName, mSearchMemberByNameResponseListener);
                mProgressDialog = ProgressDialog.show(this, "", getString(R.string.dialog_loading), true);
            }
        }
    }

    @Override
    public void roleSelected(TeamStaffRoleForSelectList teamStaffRole) {
        // Ignored until the editable record exists, which in edit mode comes from the background
        // fetch.
        if (mTeamStaff == null) {
            return;
        }
        mTeamStaff.TeamStaffRoleID = teamStaffRole.TeamStaffRoleID;
        mRoleRow.text.setText(teamStaffRole.Name);
    }

    @Override
    public void genderSelected(GenderForSelectList gender) {
        mTeamStaff.GenderID = gender.GenderID;
        mTeamStaffForDetailsView.GenderName = gender.Name;
    }

    @Override
    protected void hasNewImage(Bitmap bitmap) {
        mThumbnail.setImageBitmap(bitmap);
        mThumbnail.setBackgroundColor(getResources().getColor(R.color.bg_image_new_picture));
        mThumbnailText.setText(R.string.prompt_details_newpicture);
        mThumbnailText.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the details view in edit mode. A failed fetch closes the screen because there is
     * nothing to edit. A null response also closes the screen.
     */
    private final ResponseListener<TeamStaffForDetailsView> mTeamStaffForDetailsViewResponseListener = new ResponseListener<TeamStaffForDetailsView>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorHelper.defaultDataFetchFailed(TeamStaffAddEditActivity.this, error);
            mProgressDialog.dismiss();
            finish();
        }

        @Override
        public void onResponse(TeamStaffForDetailsView response) {
            // init is called only after the fetched details are stored, because it reads them to
            // fill the form.
            if (response != null) {
                mProgressDialog.dismiss();
                mTeamStaffForDetailsView = response;
                init();
            } else {
                mProgressDialog.dismiss();
                finish();
            }
        }
    };

    /**
     * Completes an insert: it dismisses the dialog, shows a toast, returns RESULT_OK and closes;
     * on error the form stays open for another try.
     */
    private final ResponseListener<Long> mInsertTeamStaffResponseListener = new ResponseListener<Long>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            mProgressDialog.dismiss();
            ErrorHelper.defaultDataFetchFailed(TeamStaffAddEditActivity.this, error);
        }

        @Override
        public void onResponse(Long memberID) {
            mProgressDialog.dismiss();
            Toast.makeText(TeamStaffAddEditActivity.this, R.string.message_teamstaff_added, Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        }
    };

    private final ResponseListener<Boolean> mUpdateTeamStaffResponseListener = new ResponseListener<Boolean>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            mProgressDialog.dismiss();
            ErrorHelper.defaultDataFetchFailed(TeamStaffAddEditActivity.this, error);
        }

        @Override
        public void onResponse(Boolean result) {
            mProgressDialog.dismiss();
            // A false result goes to onErrorResponse with an empty VolleyError, so the default
            // failure is shown and the screen stays open.
            if (result) {
                Toast.makeText(TeamStaffAddEditActivity.this, R.string.message_teamstaff_edited, Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            } else {
                onErrorResponse(new VolleyError());
            }
        }
    };

    /**
     * Handles the name search. The progress dialog stays up when the save goes straight on, and is
     * dismissed when the match dialog takes over.
     */
    private final ResponseListener<List<MemberForSelectList>> mSearchMemberByNameResponseListener = new ResponseListener<List<MemberForSelectList>>() {
        @Override
        public void onResponse(List<MemberForSelectList> response) {
            if (!response.isEmpty()) {
                if (response.size() == 1) {
                    MemberForSelectList member = response.get(0);
                    // && binds tighter than ||, so the single hit is linked when its non-empty
                    // email equals the entered one, or when its non-empty mobile number does. For
                    // example, a hit with a blank email but the same mobile number is linked,
                    // while a hit whose email and mobile both differ goes to the match dialog.
                    if (!TextUtils.isEmpty(member.Email) && member.Email.equals(mTeamStaff.Email)
                            || !TextUtils.isEmpty(member.MobilePhone) && member.MobilePhone.equals(mTeamStaff.MobilePhone)) {
                        mTeamStaff.MemberID = member.MemberID;
                        // Member picture URLs are copied only when no new picture was taken, so a
                        // captured photo takes precedence.
                        if (mNewPicture == null) {
                            mTeamStaff.PictureURL = member.PictureURL;
                            mTeamStaff.ThumbnailURL = member.ThumbnailURL;
                        }
                        if (!mEditMode) {
                            mDataManager.insertTeamStaff(mTeamStaff, mInsertTeamStaffResponseListener);
                        } else {
                            mDataManager.updateTeamStaff(mTeamStaff, mUpdateTeamStaffResponseListener);
                        }
                    } else {
                        new TeamAdminSelectDialogHelper(mDataManager, TeamStaffAddEditActivity.this).showTeamPlayerStaffMemberMatch(mImageLoader, mNewPicture, mTeamStaff, response, mMatchCallback);
                        mProgressDialog.dismiss();
                    }
                } else if (response.size() > 1) {
                    new TeamAdminSelectDialogHelper(mDataManager, TeamStaffAddEditActivity.this).showTeamPlayerStaffMemberMatch(mImageLoader, mNewPicture, mTeamStaff, response, mMatchCallback);
                    mProgressDialog.dismiss();
                }
            } else {
                // No member shares the name, so the record is saved without setting MemberID.
                if (!mEditMode) {
                    mDataManager.insertTeamStaff(mTeamStaff, mInsertTeamStaffResponseListener);
                } else {
                    mDataManager.updateTeamStaff(mTeamStaff, mUpdateTeamStaffResponseListener);
                }
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            mProgressDialog.dismiss();
            ErrorHelper.defaultDataFetchFailed(TeamStaffAddEditActivity.this, error);
        }
    };

    /**
     * Receives the user's choice from the match dialog; both paths reopen the progress dialog,
     * which the search listener dismissed when it showed the match dialog.
     */
    private final TeamAdminSelectDialogHelper.TeamPlayerStaffMemberMatchCallback mMatchCallback = new TeamAdminSelectDialogHelper.TeamPlayerStaffMemberMatchCallback() {
        @Override
        public void playerStaffMemberNoMatch() {
            mProgressDialog = ProgressDialog.show(TeamStaffAddEditActivity.this, "", getString(R.string.dialog_loading), true);
            if (!mEditMode) {
                mDataManager.insertTeamStaff(mTeamStaff, mInsertTeamStaffResponseListener);
            } else {
                mDataManager.updateTeamStaff(mTeamStaff, mUpdateTeamStaffResponseListener);
            }
        }

        @Override
        public void playerStaffMemberMatch(MemberForSelectList member) {
            mProgressDialog = ProgressDialog.show(TeamStaffAddEditActivity.this, "", getString(R.string.dialog_loading), true);
            mTeamStaff.MemberID = member.MemberID;
            // Unlike the automatic link, the member's picture is copied only if the record has no
            // PictureURL yet, and email and mobile are filled only where the form left them blank.
            if (mNewPicture == null && TextUtils.isEmpty(mTeamStaff.PictureURL)) {
                mTeamStaff.PictureURL = member.PictureURL;
                mTeamStaff.ThumbnailURL = member.ThumbnailURL;
            }
            if (TextUtils.isEmpty(mTeamStaff.Email)) {
                mTeamStaff.Email = member.Email;
            }
            if (TextUtils.isEmpty(mTeamStaff.MobilePhone)) {
                mTeamStaff.MobilePhone = member.MobilePhone;
            }
            if (!mEditMode) {
                mDataManager.insertTeamStaff(mTeamStaff, mInsertTeamStaffResponseListener);
            } else {
                mDataManager.updateTeamStaff(mTeamStaff, mUpdateTeamStaffResponseListener);
            }
        }
    };

    /**
     * Stores the editable record that allows saving in edit mode; errors are left to
     * DefaultErrorResponseListener, and after a failure mTeamStaff stays null, so save keeps doing
     * nothing.
     */
    private final ResponseListener<TeamStaff> mGetTeamStaffForEditResponseListener = new DefaultErrorResponseListener<TeamStaff>() {

        @Override
        public void onResponse(TeamStaff response) {
            mTeamStaff = response;
        }
    };


}
