/*
 * Shows a form for adding a guardian to a player or editing an existing one, with the mode, team,
 * player and guardian ids read from Intent extras in onCreate. In edit mode the guardian is
 * fetched through DataManager and this activity's own onResponse fills the form; in add mode the
 * form starts empty with a default thumbnail. save() validates the fields and copies them into
 * mPlayerGuardian. In add mode it first searches members by name, so the guardian can be linked to
 * an existing member either automatically or through a selection dialog that reports back through
 * mMatchCallback. On success the post and update listeners close the shared mProgressDialog, set
 * RESULT_OK and finish.
 */
package com.zenberel.android.ui.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.hbb20.CountryCodePicker;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.models.PlayerGuardian;
import com.zenberel.android.ui.widget.CircularImageView;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.TeamAdminSelectDialogHelper;
import com.zenberel.android.viewmodels.MemberForSelectList;

import java.util.List;

import javax.inject.Inject;

/**
 * Manages the adding of {@link PlayerGuardian} to a player or editing them once they have been added.
 */
public class PlayerGuardianAddEditActivity extends ImageCaptureZenberelActivity implements ResponseListener<PlayerGuardian>
{

    /**
     * Filled by the generated inject adapter's injectMembers; onCreate already calls both, so
     * injection has to happen before onCreate reaches them.
     */
    @Inject DataManager mDataManager;
    @Inject ImageLoader mImageLoader;

    /**
     * The progress bar and this frame layout are shown and hidden together by setLoading, covering
     * the form while a guardian loads.
     */
    @BindView(R.id.progress_bar) ProgressBar mProgressBar;
    @BindView(R.id.frameLayout) FrameLayout mFrameLayout;

    /**
     * These view fields are assigned by ButterKnife.bind in onCreate and set back to null by the
     * view binding's unbind, so they are only usable between those two calls.
     */
    @BindView(R.id.player_guardian_first_name) TextInputEditText mFirstName;
    @BindView(R.id.player_guardian_last_name) TextInputEditText mLastName;
    @BindView(R.id.player_guardian_email) TextInputEditText mEmail;
    @BindView(R.id.player_guardian_phone) TextInputEditText mPhone;
    @BindView(R.id.save_button) Button saveButton;
    @BindView(R.id.team_player_staff_member_thumbnail) CircularImageView mThumbnail;
    @BindView(R.id.team_player_staff_member_thumbnail_text) TextView mThumbnailText;
    @BindView(R.id.player_guardian_first_name_til) TextInputLayout mFirstNameTil;
    @BindView(R.id.player_guardian_last_name_til) TextInputLayout mLastNameTil;
    @BindView(R.id.player_guardian_email_til) TextInputLayout mEmailTil;
    @BindView(R.id.player_guardian_phone_til) TextInputLayout mPhoneTil;
    /**
     * Hidden in edit mode; its code with a leading plus, such as "+1", is used for the add-mode
     * phone check and is stored as CountryCodePrefix only when adding.
     */
    @BindView(R.id.country_code_and_test_view) CountryCodePicker mCountryCodePicker;

    /**
     * The guardian being edited or built: in edit mode it is the fetched object, in add mode
     * save() creates a fresh one, and every listener below reads and changes this same instance.
     */
    private PlayerGuardian mPlayerGuardian;
    /**
     * If false then its doing the adding view. If not, its doing the editing view.
     */
    private boolean mIsEditMode;
    /**
     * Will be the id of the team of the player this Guardian belongs to.
     */
    private long mTeamId;
    /**
     * Will be the id of player whose Guardian it is.
     */
    private long mPlayerId;

    /**
     * Shared by all save paths: each path that shows a dialog replaces this field, and the error
     * and success listeners dismiss whichever dialog it holds at that moment.
     */
    private ProgressDialog mProgressDialog;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setContentView(R.layout.activity_player_guardian_add_edit);
        ButterKnife.bind(this);

        // Start with the loading overlay; add mode clears it at once, while edit mode keeps it
        // until the fetch answers in onResponse or onErrorResponse.
        setLoading(true);

        // The three required fields get a marked hint; the phone stays optional.
        mEmailTil.setHint(getAsteriskString(R.string.email));
        mFirstNameTil.setHint(getAsteriskString(R.string.first_name));
        mLastNameTil.setHint(getAsteriskString(R.string.last_name));

        if(intent != null)
        {
            mIsEditMode = intent.getBooleanExtra("EDIT_MODE", false);
            // Missing ids default to 0; a player id of 0 is later skipped so an existing PlayerID
            // is not overwritten.
            mTeamId = intent.getLongExtra("TEAM_ID", 0);
            mPlayerId = intent.getLongExtra("PLAYER_ID", 0);
            // if its the edit view
            if(mIsEditMode)
            {
                long guardianId = intent.getLongExtra("PLAYER_GUARDIAN_ID", 0);
                // The fetch only runs for a non-zero id, and 0 is also what an absent extra
                // yields.
                if(guardianId != 0)
                {
                    mDataManager.getPlayerGuardianForEditView(guardianId, this);
                }
            }
            else
            {
                // In add mode the thumbnail shows the default image; the two 0 resource ids mean
                // Volley sets no placeholder and no error image.
                mImageLoader.get(getString(R.string.default_image), ImageLoader.getImageListener(mThumbnail, 0, 0));
                setLoading(false);
            }
        }

        if(!mIsEditMode)
        {
            // set the activity title for adding a guardian
            setTitle(getString(R.string.add_object, getString(R.string.guardian)));
            // Preselects the picker from the member's CountryID via AndroidHelper.
            AndroidHelper.setDefaultCountry(getMember().CountryID, mCountryCodePicker);
        }
        else
        {
            // set the activity title for editing a guardian
            setTitle(R.string.edit_guardian);
            // Hidden while editing, matching updatePlayerGuardian, which writes CountryCodePrefix
            // only in add mode.
            mCountryCodePicker.setVisibility(View.GONE);
        }

        setListeners();
        showKeyboard();
    }

    private void showKeyboard()
    {
        // SOFT_INPUT_STATE_VISIBLE asks the window to show the soft keyboard when the activity
        // gets focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    private void setListeners()
    {

        saveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                save();
            }
        });

        // Tapping either the thumbnail or its caption opens the image picker; a picked image
        // arrives in hasNewImage.
        mThumbnail.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View view)
            {
                startImagePickerActivity();
            }
        });

        mThumbnailText.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View view)
            {
                startImagePickerActivity();
            }
        });
    }

    /**
     * Validates the entered fields and, if they are valid, updates the guardian in edit mode or
     * searches for matching members before adding a new one.
     */
    private void save()
    {
        logButtonTapped("save");
        Editable emailEditable = mEmail.getText();
        Editable phoneEditable = mPhone.getText();
        // Read up front but used only by the add-mode phone check below.
        String countryCodePrefix = mCountryCodePicker.getSelectedCountryCodeWithPlus();
        // Each check runs even after an earlier one fails, so every invalid field shows its error
        // at once; cancel records whether any check failed.
        boolean cancel = false;

        if(TextUtils.isEmpty(mFirstName.getText()))
        {
            mFirstNameTil.setError(getRequiredString(R.string.first_name));
            cancel = true;
        }
        else
        {
            AndroidHelper.removeTextInputError(mFirstNameTil);
        }

        if(TextUtils.isEmpty(mLastName.getText()))
        {
            mLastNameTil.setError(getRequiredString(R.string.last_name));
            cancel = true;
        }
        else
        {
            AndroidHelper.removeTextInputError(mLastNameTil);
        }

        // Email is required as well: an empty field does not match this pattern either.
        if(!Patterns.EMAIL_ADDRESS.matcher(emailEditable).matches())
        {
            mEmailTil.setError(getString(R.string.please_enter_valid_email_address));
            cancel = true;
        }
        else
        {
            AndroidHelper.removeTextInputError(mEmailTil);
        }

        // The phone is optional and is checked, together with the selected prefix, only in add
        // mode.
        if(!mIsEditMode && !TextUtils.isEmpty(phoneEditable))
        {
            if(!AndroidHelper.isPhoneNumberValid(phoneEditable.toString(), countryCodePrefix))
            {
                mPhoneTil.setError(getString(R.string.please_enter_valid_phone_number));
                cancel = true;
            }
            else
            {
                AndroidHelper.removeTextInputError(mPhoneTil);
            }
        }

        if(!cancel)
        {
            mFirstNameTil.setError(null);
            mLastNameTil.setError(null);
            mEmailTil.setError(null);

            if(mIsEditMode)
            {
                // In edit mode the fetched guardian is updated directly, with no member search.
                updatePlayerGuardian();
                mProgressDialog = ProgressDialog.show(this, "", getString(R.string.saving_), true);
                mDataManager.updatePlayerGuardian(mPlayerGuardian, mUpdateResponseListener);
            }
            else
            {
                // A fresh guardian on each add attempt, so values such as a MemberID set during an
                // earlier attempt are not carried over.
                mPlayerGuardian = new PlayerGuardian();
                mProgressDialog = ProgressDialog.show(this, "", getString(R.string.saving_), true);
                updatePlayerGuardian();
                // The name search decides between posting directly, linking to a member
                // automatically, or asking the user through the match dialog.
                mDataManager.searchMemberByName(mPlayerGuardian.FirstName, mPlayerGuardian.LastName, mSearchMemberByNameResponseListener);
            }
        }
    }

    /**
     * This method will be called after the user has made all the changes to the player guardian and they are ready to
     * be saved. We use the guardian object that we hold and modify the relevant attributes with the edited
     * ones.
     */
    private void updatePlayerGuardian()
    {
        // Overwrites only the form-backed fields; others such as MemberID and the picture URLs
        // keep whatever the object already held.
        mPlayerGuardian.Email = mEmail.getText().toString();
        mPlayerGuardian.FirstName = mFirstName.getText().toString();
        mPlayerGuardian.LastName = mLastName.getText().toString();
        if(!mIsEditMode)
        {
            mPlayerGuardian.CountryCodePrefix = mCountryCodePicker.getSelectedCountryCodeWithPlus();
        }

        // An empty phone is stored as null rather than an empty string, which the match callback
        // treats as empty and fills from the member.
        if(!TextUtils.isEmpty(mPhone.getText()))
        {
            mPlayerGuardian.MobilePhone = mPhone.getText().toString();
        }
        else
        {
            mPlayerGuardian.MobilePhone = null;
        }

        mPlayerGuardian.TeamID = mTeamId;
        mPlayerGuardian.PictureBase64 = getNewPictureBase64String();

        // only update the player id if it isn't 0
        if(mPlayerId != 0)
        {
            mPlayerGuardian.PlayerID = mPlayerId;
        }
    }

    private void setViews(PlayerGuardian playerGuardian)
    {
        // Fills the form from the fetched guardian, showing the phone as stored, and loads the
        // thumbnail from ThumbnailURL.
        mFirstName.setText(playerGuardian.FirstName);
        mLastName.setText(playerGuardian.LastName);
        mEmail.setText(playerGuardian.Email);
        mPhone.setText(playerGuardian.MobilePhone);
        mImageLoader.get(playerGuardian.ThumbnailURL, ImageLoader.getImageListener(mThumbnail, 0, 0));
    }

    @Override public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.activity_save_and_modify, menu);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toolbar save item runs the same save() as the button; true is returned for every
        // item, so each selection counts as handled.
        super.onOptionsItemSelected(item);
        if(item.getItemId() == R.id.save)
        {
            save();
        }
        return true;
    }

    /**
     * Called with the picked image: shows it, clears the circle's background colour and relabels
     * the caption to offer a change.
     */
    @Override protected void hasNewImage(Bitmap image)
    {
        mThumbnail.setImageBitmap(image);
        mThumbnail.setBackgroundColor(getResources().getColor(R.color.transparent));
        mThumbnailText.setText(R.string.change);
        mThumbnailText.setVisibility(View.VISIBLE);
    }

    /**
     * Answer from the match dialog: no match saves the guardian as typed, while a match links it
     * to the chosen member before saving.
     */
    private final TeamAdminSelectDialogHelper.TeamPlayerStaffMemberMatchCallback mMatchCallback =
            new TeamAdminSelectDialogHelper.TeamPlayerStaffMemberMatchCallback()
    {
        @Override public void playerStaffMemberNoMatch()
        {
            // A new progress dialog is needed because the search listener dismissed the earlier
            // one after opening the match dialog.
            mProgressDialog = ProgressDialog.show(PlayerGuardianAddEditActivity.this, "", getString(R.string.saving_), true);
            if(!mIsEditMode)
            {
                mDataManager.postPlayerGuardian(mPlayerGuardian, postResponseListener);
            }
            else
            {
                mDataManager.updatePlayerGuardian(mPlayerGuardian, mUpdateResponseListener);
            }
        }

        @Override public void playerStaffMemberMatch(MemberForSelectList member)
        {
            mProgressDialog = ProgressDialog.show(PlayerGuardianAddEditActivity.this, "", getString(R.string.saving_), true);

            // Member fields only fill gaps: the email, phone and picture the user supplied take
            // precedence.
            mPlayerGuardian.MemberID = member.MemberID;

            // use the member's pictures only if no new picture was picked and the guardian has none
            if(mNewPicture == null && TextUtils.isEmpty(mPlayerGuardian.PictureURL))
            {
                mPlayerGuardian.PictureURL = member.PictureURL;
                mPlayerGuardian.ThumbnailURL = member.ThumbnailURL;
            }

            // if the email attribute is empty then add the member's email to the guardian
            if(TextUtils.isEmpty(mPlayerGuardian.Email))
            {
                mPlayerGuardian.Email = member.Email;
            }

            // if the phone attribute is empty then add the member's phone
            // to the guardian, otherwise prefix what the user has entered
            // with the selected country code
            if(TextUtils.isEmpty(mPlayerGuardian.MobilePhone))
            {
                mPlayerGuardian.MobilePhone = member.MobilePhone;
            }
            else
            {
                // The phone is reread from the form and prefixed: with "+1" selected and "5551234"
                // typed, MobilePhone becomes "+15551234".
                String countryCode = mCountryCodePicker.getSelectedCountryCodeWithPlus();
                mPlayerGuardian.MobilePhone = countryCode + mPhone.getText().toString();
            }

            if(!mIsEditMode)
            {
                mDataManager.postPlayerGuardian(mPlayerGuardian, postResponseListener);
            }
            else
            {
                mDataManager.updatePlayerGuardian(mPlayerGuardian, mUpdateResponseListener);
            }

        }
    };

    /**
     * Handles the name search started by save() in add mode; on the paths that post directly the
     * progress dialog stays up and is closed by postResponseListener.
     */
    private final ResponseListener<List<MemberForSelectList>> mSearchMemberByNameResponseListener = new ResponseListener<List<MemberForSelectList>>()
    {
        @Override public void onErrorResponse(VolleyError e)
        {
            mProgressDialog.dismiss();
            ErrorHelper.defaultDataFetchFailed(PlayerGuardianAddEditActivity.this, e);
        }

        @Override public void onResponse(List<MemberForSelectList> responseArray)
        {
            if(!responseArray.isEmpty())
            {
                if(responseArray.size() == 1)
                {
                    // If the email or phone match then assign the guardian to the
                    // existing member, otherwise let the user choose whether
                    // the found member matches the guardian
                    MemberForSelectList member = responseArray.get(0);
                    // An automatic link needs exactly one result plus an exact email or phone
                    // match; the phone is compared as typed, without the country prefix.
                    if((member.Email != null && member.Email.equals(mPlayerGuardian.Email))
                            || (member.MobilePhone != null && member.MobilePhone.equals(mPlayerGuardian.MobilePhone)))
                    {
                        mPlayerGuardian.MemberID = member.MemberID;
                        // if no new picture was picked, use the member's pictures
                        if(mNewPicture == null)
                        {
                            mPlayerGuardian.PictureURL = member.PictureURL;
                            mPlayerGuardian.ThumbnailURL = member.ThumbnailURL;
                        }
                        if(!mIsEditMode)
                        {
                            mDataManager.postPlayerGuardian(mPlayerGuardian, postResponseListener);
                        }
                        else
                        {
                            mDataManager.updatePlayerGuardian(mPlayerGuardian, mUpdateResponseListener);
                        }
                    }
                    else
                    {
                        // One name match without a contact match: the user decides instead of the
                        // member being linked automatically.
                        TeamAdminSelectDialogHelper teamAdminSelectDialogHelper = new TeamAdminSelectDialogHelper(mDataManager,
                                PlayerGuardianAddEditActivity.this);
                        teamAdminSelectDialogHelper.showTeamPlayerStaffMemberMatch(mImageLoader, mNewPicture,
                                mPlayerGuardian, responseArray, mMatchCallback);
                        // Dismissed once the dialog is open; the callback shows a fresh one after
                        // the user chooses.
                        mProgressDialog.dismiss();
                    }
                }
                else if(responseArray.size() > 1)
                {
                    // if there are multiple members similar to the Guardian being added, then present a list of members and ask
                    // which one matches the guardian, otherwise, if there is no match, the guardian is added on their own
                    TeamAdminSelectDialogHelper teamAdminSelectDialogHelper = new TeamAdminSelectDialogHelper(mDataManager,
                            PlayerGuardianAddEditActivity.this);
                    teamAdminSelectDialogHelper.showTeamPlayerStaffMemberMatch(mImageLoader, mNewPicture,
                            mPlayerGuardian, responseArray, mMatchCallback);
                    mProgressDialog.dismiss();
                }
            }
            else
            {
                // No member with this name: save the guardian on its own, with no MemberID.
                if(!mIsEditMode)
                {
                    mDataManager.postPlayerGuardian(mPlayerGuardian, postResponseListener);
                }
                else
                {
                    mDataManager.updatePlayerGuardian(mPlayerGuardian, mUpdateResponseListener);
                }
            }
        }
    };

    /**
     * Used by both direct edits and matched saves; on success it returns RESULT_OK to the caller
     * and closes the screen.
     */
    private final ResponseListener<Boolean> mUpdateResponseListener = new ResponseListener<Boolean>()
    {
        @Override public void onErrorResponse(VolleyError error)
        {
            mProgressDialog.dismiss();
            ErrorHelper.defaultDataFetchFailed(PlayerGuardianAddEditActivity.this, error);
        }

        @Override public void onResponse(Boolean success)
        {
            mProgressDialog.dismiss();
            Toast.makeText(PlayerGuardianAddEditActivity.this, R.string.successfully_updated, Toast.LENGTH_SHORT).show();
            setResult(Activity.RESULT_OK);
            finish();
        }
    };

    private final ResponseListener<Long> postResponseListener = new ResponseListener<Long>()
    {
        @Override public void onErrorResponse(VolleyError volleyError)
        {
            mProgressDialog.dismiss();
            ErrorHelper.defaultDataFetchFailed(PlayerGuardianAddEditActivity.this, volleyError);
        }

        @Override public void onResponse(Long guardianId)
        {
            // Success requires a non-null id; only then is RESULT_OK set and the activity closed.
            if(guardianId != null)
            {
                setResult(Activity.RESULT_OK);
                mProgressDialog.dismiss();
                Toast.makeText(PlayerGuardianAddEditActivity.this,
                        R.string.successfully_added, Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };

    /**
     * The edit-mode fetch failed: with no guardian to edit, the activity reports the error and
     * closes.
     */
    @Override public void onErrorResponse(VolleyError volleyError)
    {
        setLoading(false);
        ErrorHelper.defaultDataFetchFailed(this, volleyError);
        finish();
    }

    /**
     * Answer to getPlayerGuardianForEditView; the fetched object becomes mPlayerGuardian, which
     * save() later updates in place.
     */
    @Override public void onResponse(PlayerGuardian responseObject)
    {
        mPlayerGuardian =  responseObject;
        setViews(mPlayerGuardian);
        setLoading(false);
    }

    private void setLoading(boolean loading)
    {
        if(loading)
        {
            mProgressBar.setVisibility(View.VISIBLE);
            mFrameLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            mProgressBar.setVisibility(View.GONE);
            mFrameLayout.setVisibility(View.GONE);
        }
    }
}
