/*
 * Activity screen that creates or edits a staff person attached to a cup class team. onCreate
 * picks a mode from the intent extras: load an existing cup-class-team staff record, load a team
 * staff record and wrap it in a new one, or start an empty record. The save action copies the form
 * into the shared mCupClassTeamTeamStaff and validates it. It then updates, inserts, or first
 * searches members by name so an existing member can be linked; every route ends in an insert or
 * update whose listener dismisses the progress dialog and finishes with RESULT_OK. The save menu
 * is hidden until mCupClassTeamTeamStaff exists.
 */
package com.zenberel.android.ui.activities.cupclassteam;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.graphics.drawable.CenteredTextDrawable;
import com.zenberel.android.models.CupClassTeamTeamStaff;
import com.zenberel.android.models.TeamStaff;
import com.zenberel.android.ui.activities.ImageCaptureZenberelActivity;
import com.zenberel.android.ui.fragments.dialogs.ValidationDialogFragment;
import com.zenberel.android.ui.viewholders.KeyValueRowHolder;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.TeamAdminSelectDialogHelper;
import com.zenberel.android.viewmodels.CupClassTeamHeader;
import com.zenberel.android.viewmodels.MemberForSelectList;
import com.zenberel.android.viewmodels.TeamStaffForDetailsView;
import com.zenberel.android.viewmodels.TeamStaffRoleForSelectList;

import java.util.List;

import javax.inject.Inject;

/**
 * Acts as its own listener for the cup-class-team staff fetch started in onCreate, and as the
 * callback for the role picker dialog.
 */
public class CupClassTeamTeamStaffAddEditActivity extends ImageCaptureZenberelActivity
    implements ResponseListener<CupClassTeamTeamStaff>, TeamAdminSelectDialogHelper.TeamStaffRoleCallback {
  /**
   * Filled by member injection; onCreate dereferences mDataManager, so both must be set before it
   * runs.
   */
  @Inject DataManager mDataManager;
  @Inject ImageLoader mImageLoader;

  private CupClassTeamHeader mTeam;
  private TeamAdminSelectDialogHelper mSelectDialogHelper;
  /**
   * Record being edited and later saved; null until loaded or created, which gates the save menu
   * and roleSelected.
   */
  private CupClassTeamTeamStaff mCupClassTeamTeamStaff;
  /**
   * Starts as the TEAM_STAFF_ID extra (-1 when absent); onResponse overwrites it with the loaded
   * record's TeamStaffID so the role lookup works in edit mode too.
   */
  private long mTeamStaffID;
  private TeamStaff mTeamStaff;
  /**
   * Shown when a save starts and dismissed by whichever listener finishes the save, or hidden
   * while the member match dialog is up.
   */
  private ProgressDialog mProgressDialog;

  private ImageView mThumbnail;
  private TextView mThumbnailText;
  private EditText mFirstNameEditText;
  private EditText mLastNameEditText;
  private EditText mEmailEditText;
  private EditText mMobilePhoneEditText;
  private EditText mInternalNotesEditText;
  private KeyValueRowHolder mRoleRow;


  /**
   * The returned Long is ignored; success only toasts, sets RESULT_OK and closes the screen.
   */
  private final ResponseListener<Long> mInsertTeamStaffResponseListener = new ResponseListener<Long>() {
    @Override public void onErrorResponse(VolleyError error) {
      mProgressDialog.dismiss();
      ErrorHelper.defaultDataFetchFailed(CupClassTeamTeamStaffAddEditActivity.this, error);
    }

    @Override public void onResponse(Long response) {
      mProgressDialog.dismiss();
      Toast.makeText(CupClassTeamTeamStaffAddEditActivity.this, R.string.staff_saved, Toast.LENGTH_SHORT).show();
      setResult(Activity.RESULT_OK);
      finish();
    }
  };

  /**
   * A false response is routed through onErrorResponse with an empty VolleyError, so the user sees
   * the same failure message as a network error.
   */
  private final ResponseListener<Boolean> mUpdateTeamStaffResponseListener = new ResponseListener<Boolean>() {
    @Override public void onErrorResponse(VolleyError error) {
      mProgressDialog.dismiss();
      ErrorHelper.defaultDataFetchFailed(CupClassTeamTeamStaffAddEditActivity.this, error);
    }

    @Override public void onResponse(Boolean response) {
      mProgressDialog.dismiss();
      if (response) {
        Toast.makeText(CupClassTeamTeamStaffAddEditActivity.this, R.string.staff_updated, Toast.LENGTH_SHORT).show();
        setResult(Activity.RESULT_OK);
        finish();
      } else {
        onErrorResponse(new VolleyError());
      }
    }
  };

  /**
   * Runs only for unsaved records with no linked member; it decides whether to link an existing
   * member before saving.
   */
  private final ResponseListener<List<MemberForSelectList>> mSearchMemberByNameResponseListener =
      new ResponseListener<List<MemberForSelectList>>() {
        @Override public void onResponse(List<MemberForSelectList> response) {
          if (!response.isEmpty()) {
            // A single match is linked without asking only if its non-empty email or mobile phone
            // equals what was typed. For example, the same name with a different email and phone
            // opens the match dialog instead.
            if (response.size() == 1) {
              // only one match.  is it really a match?
              MemberForSelectList member = response.get(0);
              if ((!TextUtils.isEmpty(member.Email) && member.Email.equals(mCupClassTeamTeamStaff.TeamStaff.Email))
                  || (!TextUtils.isEmpty(member.MobilePhone) && member.MobilePhone.equals(mCupClassTeamTeamStaff.TeamStaff.MobilePhone))) {
                mCupClassTeamTeamStaff.TeamStaff.MemberID = member.MemberID;
                // The member's picture URLs are copied only when no new picture was picked, so a
                // picked image is not replaced.
                if (mNewPicture == null) {
                  mCupClassTeamTeamStaff.TeamStaff.PictureURL = member.PictureURL;
                  mCupClassTeamTeamStaff.TeamStaff.ThumbnailURL = member.ThumbnailURL;
                }
                // An ID of 0 means the record was never saved, so it is inserted; the progress
                // dialog stays up until that listener dismisses it.
                if (mCupClassTeamTeamStaff.CupClassTeamTeamStaffID == 0) {
                  mDataManager.insertCupClassTeamTeamStaff(mCupClassTeamTeamStaff, mInsertTeamStaffResponseListener);
                } else {
                  mDataManager.updateCupClassTeamTeamStaff(mCupClassTeamTeamStaff, mUpdateTeamStaffResponseListener);
                }
              } else {
                // The progress dialog is closed while the user chooses; mMatchCallback shows a new
                // one when the choice is made.
                new TeamAdminSelectDialogHelper(mDataManager, CupClassTeamTeamStaffAddEditActivity.this).
                    showTeamPlayerStaffMemberMatch(mImageLoader, mNewPicture, mCupClassTeamTeamStaff.TeamStaff, response, mMatchCallback);
                mProgressDialog.dismiss();
              }
            } else if (response.size() > 1) {
              // multiple matches.  show dialog
              new TeamAdminSelectDialogHelper(mDataManager, CupClassTeamTeamStaffAddEditActivity.this).
                  showTeamPlayerStaffMemberMatch(mImageLoader, mNewPicture, mCupClassTeamTeamStaff.TeamStaff, response, mMatchCallback);
              mProgressDialog.dismiss();
            }
          } else {
            // no match
            if (mCupClassTeamTeamStaff.CupClassTeamTeamStaffID == 0) {
              mDataManager.insertCupClassTeamTeamStaff(mCupClassTeamTeamStaff, mInsertTeamStaffResponseListener);
            } else {
              mDataManager.updateCupClassTeamTeamStaff(mCupClassTeamTeamStaff, mUpdateTeamStaffResponseListener);
            }
          }
        }

        @Override public void onErrorResponse(VolleyError error) {
          mProgressDialog.dismiss();
          ErrorHelper.defaultDataFetchFailed(CupClassTeamTeamStaffAddEditActivity.this, error);
        }
      };

  /**
   * Each method reopens the progress dialog, because the search listener dismissed it before
   * showing the match dialog.
   */
  private final TeamAdminSelectDialogHelper.TeamPlayerStaffMemberMatchCallback mMatchCallback = new TeamAdminSelectDialogHelper.TeamPlayerStaffMemberMatchCallback() {
    @Override public void playerStaffMemberNoMatch() {
      mProgressDialog = ProgressDialog.show(CupClassTeamTeamStaffAddEditActivity.this, "",
          CupClassTeamTeamStaffAddEditActivity.this.getString(R.string.saving_progress), true);

      if (mCupClassTeamTeamStaff.CupClassTeamTeamStaffID == 0) {
        mDataManager.insertCupClassTeamTeamStaff(mCupClassTeamTeamStaff, mInsertTeamStaffResponseListener);
      } else {
        mDataManager.updateCupClassTeamTeamStaff(mCupClassTeamTeamStaff, mUpdateTeamStaffResponseListener);
      }
    }

    // Links the chosen member and fills the picture, email and phone only where the staff's own
    // values are empty, so typed values win. The picture also needs no newly picked image.
    @Override public void playerStaffMemberMatch(MemberForSelectList member) {
      mProgressDialog = ProgressDialog.show(CupClassTeamTeamStaffAddEditActivity.this, "",
          CupClassTeamTeamStaffAddEditActivity.this.getString(R.string.saving_progress), true);
      mCupClassTeamTeamStaff.TeamStaff.MemberID = member.MemberID;
      if (mNewPicture == null && TextUtils.isEmpty(mCupClassTeamTeamStaff.TeamStaff.PictureURL)) {
        mCupClassTeamTeamStaff.TeamStaff.PictureURL = member.PictureURL;
        mCupClassTeamTeamStaff.TeamStaff.ThumbnailURL = member.ThumbnailURL;
      }

      if (TextUtils.isEmpty(mCupClassTeamTeamStaff.TeamStaff.Email)) {
        mCupClassTeamTeamStaff.TeamStaff.Email = member.Email;
      }

      if (TextUtils.isEmpty(mCupClassTeamTeamStaff.TeamStaff.MobilePhone)) {
        mCupClassTeamTeamStaff.TeamStaff.MobilePhone = member.MobilePhone;
      }

      if (mCupClassTeamTeamStaff.CupClassTeamTeamStaffID == 0) {
        mDataManager.insertCupClassTeamTeamStaff(mCupClassTeamTeamStaff, mInsertTeamStaffResponseListener);
      } else {
        mDataManager.updateCupClassTeamTeamStaff(mCupClassTeamTeamStaff, mUpdateTeamStaffResponseListener);
      }
    }
  };

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle extras = getIntent().getExtras();
    // Without extras mTeam would stay null and mTeam.SportID below would throw, so the screen
    // closes instead.
    if (extras == null) {
      finish();
      return;
    }

    mTeam = (CupClassTeamHeader)extras.getSerializable("CUP_CLASS_TEAM_HEADER_INFO");
    // A -1 default marks a missing ID; the mode checks below test for values above 0.
    long cupClassTeamTeamStaffID = extras.getLong("CUP_CLASS_TEAM_TEAM_STAFF_ID", -1);
    mTeamStaffID = extras.getLong("TEAM_STAFF_ID", -1);

    setTitle(R.string.role_staff);
    setContentView(R.layout.activity_cup_class_team_team_staff_add_edit);
    mSelectDialogHelper = new TeamAdminSelectDialogHelper(mDataManager, this);

    mThumbnail = (ImageView)findViewById(R.id.edit_team_admin_thumbnail);
    mThumbnailText = (TextView)findViewById(R.id.edit_team_admin_thumbnail_text);
    mThumbnail.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        startImagePickerActivity();
      }
    });
    findViewById(R.id.edit_team_admin_member_clear_button).setVisibility(View.GONE);

    mFirstNameEditText = (EditText)findViewById(R.id.edit_team_admin_first_name_edittext);
    mLastNameEditText = (EditText)findViewById(R.id.edit_team_admin_last_name_edittext);
    mEmailEditText = (EditText)findViewById(R.id.edit_team_admin_edittext_email);
    mMobilePhoneEditText = (EditText)findViewById(R.id.edit_team_admin_edittext_cell_phone);
    mInternalNotesEditText = (EditText)findViewById(R.id.edit_team_admin_edittext_internal_notes);

    mRoleRow = new KeyValueRowHolder(findViewById(R.id.edit_team_admin_role_row));
    mRoleRow.wrapper.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        mSelectDialogHelper.showTeamStaffRoleDialog(CupClassTeamTeamStaffAddEditActivity.this);
      }
    });

    mSelectDialogHelper = new TeamAdminSelectDialogHelper(mDataManager, this);
    mSelectDialogHelper.setSportID(mTeam.SportID);
    mRoleRow.detailsText.setText(R.string.staff_role_label);

    // The first positive ID wins: a cup-class-team staff ID loads that record into this activity's
    // onResponse, and a team staff ID loads a TeamStaff that setData wraps. With neither, a blank
    // record is built.
    if (cupClassTeamTeamStaffID > 0) {
      mDataManager.getCupClassTeamTeamStaffForEditView(cupClassTeamTeamStaffID, this);
    } else if (mTeamStaffID > 0) {
      mDataManager.getTeamStaffForEditView(mTeamStaffID, new ResponseListener<TeamStaff>() {
        @Override public void onErrorResponse(VolleyError error) {
          ErrorHelper.defaultDataFetchFailed(CupClassTeamTeamStaffAddEditActivity.this, error);
        }

        @Override public void onResponse(TeamStaff response) {
          mTeamStaff = response;
          setData();
        }
      });
      // The role name is fetched alongside the staff record, using the ID from the extras.
      getTeamStaffRole();
    } else {
      // add
      mCupClassTeamTeamStaff = new CupClassTeamTeamStaff();
      mCupClassTeamTeamStaff.CupClassTeamTeamStaffID = 0;
      mCupClassTeamTeamStaff.TeamStaffRoleID = 0;
      mCupClassTeamTeamStaff.CupClassTeamID = mTeam.CupClassTeamID;
      mCupClassTeamTeamStaff.TeamStaff = new TeamStaff();
      mCupClassTeamTeamStaff.TeamStaffID = 0;
      mCupClassTeamTeamStaff.TeamStaff.GenderID = 1;

      mRoleRow.text.setText("");
      mThumbnail.setBackgroundColor(ContextCompat.getColor(this, R.color.thumbnail_background));
      mThumbnailText.setText(R.string.thumbnail_add_picture);
      // Re-runs onPrepareOptionsMenu now that the record exists, so the save item appears.
      supportInvalidateOptionsMenu();
    }
  }

  /**
   * Writes the staff's role name into the role row. Errors are ignored and leave the row text as
   * it was.
   */
  private void getTeamStaffRole() {
    mDataManager.getTeamStaffForDetailsView(mTeamStaffID, new ResponseListener<TeamStaffForDetailsView>() {
      @Override public void onResponse(TeamStaffForDetailsView response) {
        mRoleRow.text.setText(response.TeamStaffRoleName);
      }

      @Override public void onErrorResponse(VolleyError error) {

      }
    });
  }

  /**
   * Fills the form from whichever object exists. An already loaded record takes priority;
   * otherwise a loaded TeamStaff is wrapped in a new record with CupClassTeamTeamStaffID 0, so
   * saving inserts it linked by TeamStaffID.
   */
  private void setData() {
    if (mCupClassTeamTeamStaff != null) {
      if (TextUtils.isEmpty(mCupClassTeamTeamStaff.TeamStaff.ThumbnailURL)) {
        mThumbnail.setBackgroundColor(ContextCompat.getColor(this, R.color.thumbnail_background));
        mThumbnailText.setText(R.string.thumbnail_add_picture);
      } else {
        // Passing 0 for both resource IDs sets no placeholder or error image, so the view keeps
        // its current look until the bitmap arrives.
        mImageLoader.get(mCupClassTeamTeamStaff.TeamStaff.ThumbnailURL, ImageLoader.getImageListener(mThumbnail, 0, 0));
      }

      mFirstNameEditText.setText(mCupClassTeamTeamStaff.TeamStaff.FirstName);
      mLastNameEditText.setText(mCupClassTeamTeamStaff.TeamStaff.LastName);
      mEmailEditText.setText(mCupClassTeamTeamStaff.TeamStaff.Email);
      mMobilePhoneEditText.setText(mCupClassTeamTeamStaff.TeamStaff.MobilePhone);
      mInternalNotesEditText.setText(mCupClassTeamTeamStaff.TeamStaff.InternalNotes);
    } else if (mTeamStaff != null) {
      mCupClassTeamTeamStaff = new CupClassTeamTeamStaff();
      mCupClassTeamTeamStaff.CupClassTeamTeamStaffID = 0;
      // The role ID stays 0 here; at save time it falls back to TeamStaff.TeamStaffRoleID unless
      // the user picks a role.
      mCupClassTeamTeamStaff.TeamStaffRoleID = 0;
      mCupClassTeamTeamStaff.CupClassTeamID = mTeam.CupClassTeamID;
      mCupClassTeamTeamStaff.TeamStaff = mTeamStaff;
      mCupClassTeamTeamStaff.TeamStaffID = mTeamStaff.TeamStaffID;

      if (TextUtils.isEmpty(mTeamStaff.ThumbnailURL)) {
        // With no thumbnail, a centered text drawable shows the add-picture prompt and the
        // separate label is hidden.
        mThumbnail.setImageDrawable(new CenteredTextDrawable(getString(R.string.thumbnail_add_picture)));
        mThumbnailText.setVisibility(View.GONE);
      } else {
        mImageLoader.get(mTeamStaff.ThumbnailURL, ImageLoader.getImageListener(mThumbnail, 0, 0));
      }
      mFirstNameEditText.setText(mTeamStaff.FirstName);
      mLastNameEditText.setText(mTeamStaff.LastName);
      mEmailEditText.setText(mTeamStaff.Email);
      mMobilePhoneEditText.setText(mTeamStaff.MobilePhone);
      mInternalNotesEditText.setText(mTeamStaff.InternalNotes);
    }

    supportInvalidateOptionsMenu();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.menu_save, menu);
    return true;
  }

  /**
   * Returning false hides the menu while no record exists, which keeps onOptionsItemSelected from
   * dereferencing a null record.
   */
  @Override public boolean onPrepareOptionsMenu(Menu menu) {
    return mCupClassTeamTeamStaff != null;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int i = item.getItemId();
    if (i == R.id.action_save) {
      logButtonTapped("save");
      // Falls back to the staff's own role. For example, a copied team staff with TeamStaffRoleID
      // 5 saves role 5 when no role was picked.
      if (mCupClassTeamTeamStaff.TeamStaffRoleID == 0) {
        mCupClassTeamTeamStaff.TeamStaffRoleID = mCupClassTeamTeamStaff.TeamStaff.TeamStaffRoleID;
      }
      // Only the role ID is kept; the role object is cleared before the record is sent.
      mCupClassTeamTeamStaff.TeamStaffRole = null;
      mCupClassTeamTeamStaff.TeamStaff.FirstName = mFirstNameEditText.getText().toString();
      mCupClassTeamTeamStaff.TeamStaff.LastName = mLastNameEditText.getText().toString();
      mCupClassTeamTeamStaff.TeamStaff.Email = mEmailEditText.getText().toString();
      mCupClassTeamTeamStaff.TeamStaff.MobilePhone = mMobilePhoneEditText.getText().toString();
      mCupClassTeamTeamStaff.TeamStaff.InternalNotes = mInternalNotesEditText.getText().toString();
      mCupClassTeamTeamStaff.TeamStaff.TeamID = mTeam.TeamID;
      mCupClassTeamTeamStaff.TeamStaff.PictureBase64 = getNewPictureBase64String();

      // Errors are joined with newlines; the role line is last and has none, so no trailing
      // newline appears when it fails.
      StringBuilder errorsBuilder = new StringBuilder(100);
      if (TextUtils.isEmpty(mCupClassTeamTeamStaff.TeamStaff.FirstName)) {
        errorsBuilder.append(getRequiredString(R.string.first_name_label));
        errorsBuilder.append("\n");
      }

      if (TextUtils.isEmpty(mCupClassTeamTeamStaff.TeamStaff.LastName)) {
        errorsBuilder.append(getRequiredString(R.string.last_name_label));
        errorsBuilder.append("\n");
      }

      if (mCupClassTeamTeamStaff.TeamStaffRoleID == 0) {
        errorsBuilder.append(getRequiredString(R.string.staff_role_label));
      }

      String errors = errorsBuilder.toString();
      // Any missing field shows the validation dialog and sends no request.
      if (!TextUtils.isEmpty(errors)) {
        ValidationDialogFragment.make(R.string.staff_validation_title, errors)
            .show(getSupportFragmentManager(), "VALIDATION_ERRORS");
      } else {
        // An existing record is updated directly. A new record already linked to a member, such as
        // a copied team staff with a MemberID, is inserted directly. Anything else first searches
        // members by first and last name.
        if (mCupClassTeamTeamStaff.CupClassTeamTeamStaffID > 0) {
          mDataManager.updateCupClassTeamTeamStaff(mCupClassTeamTeamStaff, mUpdateTeamStaffResponseListener);
        } else if (mCupClassTeamTeamStaff.TeamStaff.MemberID > 0) {
          mDataManager.insertCupClassTeamTeamStaff(mCupClassTeamTeamStaff, mInsertTeamStaffResponseListener);
        } else {
          mDataManager.searchMemberByName(mCupClassTeamTeamStaff.TeamStaff.FirstName,
              mCupClassTeamTeamStaff.TeamStaff.LastName, mSearchMemberByNameResponseListener);
        }

        // Shown after the request starts; every save route dismisses it in its listener.
        mProgressDialog = ProgressDialog.show(this, "", getString(R.string.saving_progress), true);
      }
    } else {
      return super.onOptionsItemSelected(item);
    }

    return true;
  }

  /**
   * Shows the picked bitmap on a white background and relabels the thumbnail to offer changing the
   * picture.
   */
  @Override protected void hasNewImage(Bitmap bitmap) {
    mThumbnail.setImageBitmap(bitmap);
    mThumbnail.setBackgroundColor(ContextCompat.getColor(this, R.color.text_white));
    mThumbnailText.setText(R.string.staff_change_picture);
    mThumbnailText.setVisibility(View.VISIBLE);
  }

  /**
   * Ignored until a record exists. Both role IDs are set so the save-time fallback from TeamStaff
   * agrees with the record.
   */
  @Override public void roleSelected(TeamStaffRoleForSelectList selectItem) {
    if (mCupClassTeamTeamStaff == null) {
      return;
    }
    mCupClassTeamTeamStaff.TeamStaffRoleID = selectItem.TeamStaffRoleID;
    mCupClassTeamTeamStaff.TeamStaff.TeamStaffRoleID = selectItem.TeamStaffRoleID;
    mRoleRow.text.setText(selectItem.Name);
  }

  /**
   * The cup-class-team staff load failed; the record stays null, so the form stays empty and save
   * stays hidden.
   */
  @Override public void onErrorResponse(VolleyError error) {
    ErrorHelper.defaultDataFetchFailed(this, error);
  }

  /**
   * Edit mode: store the record and fill the form, then take the TeamStaffID from it so
   * getTeamStaffRole can fetch the role name.
   */
  @Override public void onResponse(CupClassTeamTeamStaff response) {
    mCupClassTeamTeamStaff = response;
    setData();
    mTeamStaffID = mCupClassTeamTeamStaff.TeamStaffID;
    getTeamStaffRole();
  }
}
