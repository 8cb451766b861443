/*
 * Creates or edits one referee. In create mode the form starts from a blank Referee. In edit mode
 * it is prefilled from the RefereeForDetailsView extra, and the full Referee is fetched through
 * DataManager with this activity as listener. Saving copies the form into mReferee and validates
 * it. Edit mode then updates straight away, while create mode first searches members by name to
 * link, ask about or skip a matching member before inserting. The country and gender pickers write
 * their choices back into mReferee, and one shared mProgressDialog covers each save until the
 * listener that ends the flow dismisses it.
 */
package com.zenberel.android.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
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
import com.zenberel.android.models.Referee;
import com.zenberel.android.ui.fragments.dialogs.ValidationDialogFragment;
import com.zenberel.android.ui.viewholders.KeyValueRowHolder;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.TeamAdminSelectDialogHelper;
import com.zenberel.android.viewmodels.CountryForSelectList;
import com.zenberel.android.viewmodels.GenderForSelectList;
import com.zenberel.android.viewmodels.MemberForSelectList;
import com.zenberel.android.viewmodels.RefereeForDetailsView;

import java.util.List;

import javax.inject.Inject;

public class RefereeAddEditActivity extends ImageCaptureZenberelActivity implements
                                                             ResponseListener<Referee>, CountrySelectActivity.Callbacks,
                                                             TeamAdminSelectDialogHelper.GenderCallback {

    /** Extras **/
    private boolean                  mEditMode;
    /**
     * Comes from the "REFEREE_FOR_DETAILS_VIEW" extra in edit mode. In create mode it is replaced
     * by a blank instance, so genderSelected can always write GenderName into it.
     */
    private RefereeForDetailsView    mRefereeForDetailsView;

    /** Injections **/
    @Inject
    DataManager                      mDataManager;
    /**
     * Loads the existing thumbnail in edit mode and is handed to the member match dialog.
     */
    @Inject
    ImageLoader                      mImageLoader;

    /** Layout **/
    private EditText                 mFirstNameEditText, mLastNameEditText, mEmailEditText,
            mMobilePhoneEditText, mLocationEditText;
    private ImageView                mThumbnail;
    private TextView                 mThumbnailText;
    private KeyValueRowHolder        mCountryRow, mGenderRow;
    /**
     * Reassigned on every save and again by mMatchCallback. Each listener dismisses whichever
     * instance is current, so a save flow must show one before its terminal listener runs.
     */
    private ProgressDialog           mProgressDialog;

    /** Dialogs **/
    private TeamAdminSelectDialogHelper mSelectDialogHelper;

    /** Objects **/
    private Referee                  mReferee;

    /**
     * Ends the create flow. The new ID goes back as the "REFEREE_ID" extra with RESULT_OK, which
     * is the key RefereeSearchActivity reads in getCreatedItemId.
     */
    private final ResponseListener<Long> mInsertRefereeResponseListener =
            new ResponseListener<Long>() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mProgressDialog.dismiss();
                    ErrorHelper.defaultDataFetchFailed(RefereeAddEditActivity.this, error);
                }

                @Override
                public void onResponse(Long refereeID) {
                    mProgressDialog.dismiss();
                    Toast.makeText(RefereeAddEditActivity.this, R.string.referee_saved,
                                   Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.putExtra("REFEREE_ID", refereeID);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            };

    /**
     * Ends the update flow, both from a direct edit and from the member search path in edit mode.
     */
    private final ResponseListener<Boolean> mUpdateRefereeResponseListener =
            new ResponseListener<Boolean>() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mProgressDialog.dismiss();
                    ErrorHelper.defaultDataFetchFailed(RefereeAddEditActivity.this, error);
                }

                @Override
                public void onResponse(Boolean response) {
                    if (response) {
                        mProgressDialog.dismiss();
                        Toast.makeText(RefereeAddEditActivity.this,
                                       R.string.referee_deleted, Toast.LENGTH_SHORT).show();
                        // The result carries no data, unlike the insert path, so callers only
                        // learn that the save succeeded.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // A false response is routed to the error branch with an empty
                        // VolleyError. It is dismissed and reported the same way as a network
                        // failure.
                        onErrorResponse(new VolleyError());
                    }
                }
            };

    /**
     * Receives the members whose names match the referee's first and last name. It decides whether
     * to link silently, ask the user, or save without a link.
     */
    private final ResponseListener<List<MemberForSelectList>> mSearchMemberByNameResponseListener =
            new ResponseListener<List<MemberForSelectList>>() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mProgressDialog.dismiss();
                    ErrorHelper.defaultDataFetchFailed(RefereeAddEditActivity.this, error);
                }

                @Override
                public void onResponse(List<MemberForSelectList> memberList) {

                    // An empty list falls through to the else branch, which saves with whatever
                    // MemberID the referee already has.
                    if (!memberList.isEmpty()) {
                        if (memberList.size() == 1) {
                            MemberForSelectList member = memberList.get(0);

                            // The single namesake counts as the same person only when a non-null
                            // email or mobile phone equals the referee's. Because && binds tighter
                            // than ||, each side is its own null-checked comparison. For example,
                            // member Email "a@b" and referee Email "a@b" link even if the phones
                            // differ.
                            if (member.Email != null && member.Email.equals(mReferee.Email)
                                    || member.MobilePhone != null && member.MobilePhone.equals(mReferee.MobilePhone)) {
                                mReferee.MemberID = member.MemberID;

                                // The member's picture is used only when the user picked no new
                                // image, so a freshly captured photo always wins.
                                if (mNewPicture == null) {
                                    mReferee.PictureURL = member.PictureURL;
                                    mReferee.ThumbnailURL = member.ThumbnailURL;
                                }
                                // The progress dialog is left open here. The insert or update
                                // listener dismisses it.
                                if (!mEditMode) {
                                    mDataManager.insertReferee(mReferee, mInsertRefereeResponseListener);
                                } else {
                                    mDataManager.updateReferee(mReferee, mUpdateRefereeResponseListener);
                                }
                            } else {
                                // A namesake with no matching contact detail is shown to the user
                                // instead. The progress dialog is closed because mMatchCallback
                                // opens a new one once the user decides.
                                TeamAdminSelectDialogHelper helper = new TeamAdminSelectDialogHelper(
                                        mDataManager, RefereeAddEditActivity.this);
                                helper.showRefereeMemberMatch(mImageLoader, mNewPicture, mReferee,
                                                              memberList, mMatchCallback);
                                mProgressDialog.dismiss();
                            }
                        } else if (memberList.size() > 1) {
                            TeamAdminSelectDialogHelper helper = new TeamAdminSelectDialogHelper(
                                    mDataManager, RefereeAddEditActivity.this);
                            helper.showRefereeMemberMatch(mImageLoader, mNewPicture, mReferee,
                                                          memberList, mMatchCallback);
                            mProgressDialog.dismiss();
                        }
                    } else {
                        // No namesakes means there is nothing to link, so the referee is saved
                        // straight away.
                        if (!mEditMode) {
                            mDataManager.insertReferee(mReferee, mInsertRefereeResponseListener);
                        } else {
                            mDataManager.updateReferee(mReferee, mUpdateRefereeResponseListener);
                        }
                    }
                }
            };

    /**
     * Receives the user's decision from the match dialog. Both paths reopen a progress dialog,
     * because the search listener dismissed the previous one before showing the dialog.
     */
    private final TeamAdminSelectDialogHelper.TeamPlayerStaffMemberMatchCallback mMatchCallback =
            new TeamAdminSelectDialogHelper.TeamPlayerStaffMemberMatchCallback() {
                @Override
                public void playerStaffMemberNoMatch() {
                    mProgressDialog = ProgressDialog.show(RefereeAddEditActivity.this, "",
                                                          getString(R.string.saving_progress), true);

                    if (!mEditMode) {
                        mDataManager.insertReferee(mReferee, mInsertRefereeResponseListener);
                    } else {
                        mDataManager.updateReferee(mReferee, mUpdateRefereeResponseListener);
                    }
                }

                @Override
                public void playerStaffMemberMatch(MemberForSelectList player) {
                    mProgressDialog = ProgressDialog.show(RefereeAddEditActivity.this, "",
                                                          getString(R.string.saving_progress), true);

                    // Update memberID
                    mReferee.MemberID = player.MemberID;
                    // Member data only fills gaps. The picture is copied when there is no new
                    // image and no stored URL, and email and phone only when the form left them
                    // empty, so anything the user typed is kept.
                    if (mNewPicture == null && TextUtils.isEmpty(mReferee.PictureURL)) {
                        mReferee.PictureURL = player.PictureURL;
                        mReferee.ThumbnailURL = player.ThumbnailURL;
                    }
                    if (TextUtils.isEmpty(mReferee.Email)) {
                        mReferee.Email = player.Email;
                    }
                    if (TextUtils.isEmpty(mReferee.MobilePhone)) {
                        mReferee.MobilePhone = player.MobilePhone;
                    }
                    if (!mEditMode) {
                        mDataManager.insertReferee(mReferee, mInsertRefereeResponseListener);
                    } else {
                        mDataManager.updateReferee(mReferee, mUpdateRefereeResponseListener);
                    }
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When there are no extras, mEditMode stays false and mRefereeForDetailsView stays null
        // until the create-mode branch below replaces it.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mRefereeForDetailsView = (RefereeForDetailsView) extras.getSerializable("REFEREE_FOR_DETAILS_VIEW");
            mEditMode = extras.getBoolean("EDIT_MODE", false);
        }

        mSelectDialogHelper = new TeamAdminSelectDialogHelper(mDataManager, this);

        // Setup Layout
        setTitle(R.string.referee_label);
        setContentView(R.layout.activity_referee_add_edit);

        // Find layout references
        mThumbnail = (ImageView) findViewById(R.id.thumbnail);
        mThumbnailText = (TextView) findViewById(R.id.thumbnail_text);
        mThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startImagePickerActivity();
            }
        });

        mFirstNameEditText = (EditText) findViewById(R.id.first_name);
        mLastNameEditText = (EditText) findViewById(R.id.last_name);
        mEmailEditText = (EditText) findViewById(R.id.email);
        mMobilePhoneEditText = (EditText) findViewById(R.id.phone);
        mCountryRow = new KeyValueRowHolder(findViewById(R.id.country));
        // The picker gets this activity through a static delegate rather than an activity result.
        // The chosen country comes back through countrySelected.
        mCountryRow.wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CountrySelectActivity.setDelegate(RefereeAddEditActivity.this);
                Intent intent = new Intent(RefereeAddEditActivity.this, CountrySelectActivity.class);
                startActivity(intent);
            }
        });
        // In each row holder, detailsText shows the field label and text shows the chosen value.
        mCountryRow.detailsText.setText(R.string.country_label);

        mGenderRow = new KeyValueRowHolder(findViewById(R.id.gender));
        mGenderRow.wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen gender arrives through genderSelected, since this activity is also
                // the GenderCallback.
                mSelectDialogHelper.showGenderDialog(RefereeAddEditActivity.this);
            }
        });
        mGenderRow.detailsText.setText(R.string.gender_label);

        mLocationEditText = (EditText) findViewById(R.id.location);

        if (mEditMode) {
            // Set up the referee view model
            if (TextUtils.isEmpty(mRefereeForDetailsView.ThumbnailURL)) {
                // With no stored thumbnail, an "add picture" placeholder is drawn and the caption
                // is hidden until hasNewImage shows a real image.
                mThumbnail.setImageDrawable(new CenteredTextDrawable(getString(R.string.thumbnail_add_picture)));
                mThumbnailText.setVisibility(View.GONE);
            } else {
                // The default and error resource IDs are 0, so Volley sets no drawable before the
                // load or on failure, and the view keeps what it had.
                mImageLoader.get(mRefereeForDetailsView.ThumbnailURL, ImageLoader.getImageListener(mThumbnail,
                                                                                                   0, 0));
            }
            mFirstNameEditText.setText(mRefereeForDetailsView.FirstName);
            mLastNameEditText.setText(mRefereeForDetailsView.LastName);
            mEmailEditText.setText(mRefereeForDetailsView.Email);
            mMobilePhoneEditText.setText(mRefereeForDetailsView.MobilePhone);
            mGenderRow.text.setText(mRefereeForDetailsView.GenderName);
            mCountryRow.text.setText(mRefereeForDetailsView.CountryName);
            mLocationEditText.setText(mRefereeForDetailsView.Location);
            // In edit mode mReferee is only set when this response arrives. Saving, country and
            // gender selection all write into mReferee, so they rely on it. A failed load reports
            // the error and closes the screen.
            mDataManager.getReferee(mRefereeForDetailsView.RefereeID, this);
        } else {
            // The blank Referee has CountryID 0 and GenderID 0 until the pickers set them, so
            // validation rejects a save made before both are chosen.
            mReferee = new Referee();
            mRefereeForDetailsView = new RefereeForDetailsView();
            mThumbnail.setImageDrawable(new CenteredTextDrawable(getString(R.string.thumbnail_add_picture)));
            mThumbnailText.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                logButtonTapped("save");
                // Set up the referee model
                mReferee.FirstName = mFirstNameEditText.getText().toString();
                mReferee.LastName = mLastNameEditText.getText().toString();
                mReferee.Email = mEmailEditText.getText().toString();
                mReferee.MobilePhone = mMobilePhoneEditText.getText().toString();
                mReferee.Location = mLocationEditText.getText().toString();
                // The encoded new image comes from the image-capture base class.
                mReferee.PictureBase64 = getNewPictureBase64String();

                // Field validations.
                StringBuilder validationErrors = new StringBuilder(100);

                if (TextUtils.isEmpty(mReferee.FirstName)) {
                    validationErrors.append(getRequiredString(R.string.first_name_label));
                    validationErrors.append("\n");
                }

                if (TextUtils.isEmpty(mReferee.LastName)) {
                    validationErrors.append(getRequiredString(R.string.last_name_label));
                    validationErrors.append("\n");
                }

                // A GenderID below 2 is treated as not chosen.
                if (mReferee.GenderID < 2) { // NOT IN (0,1)
                    validationErrors.append(getRequiredString(R.string.gender_field_label));
                    validationErrors.append("\n");
                }

                if (TextUtils.isEmpty(mReferee.Location)) {
                    validationErrors.append(getRequiredString(R.string.referee_location_label));
                    validationErrors.append("\n");
                }

                // CountryID stays 0 until countrySelected runs, so 0 means no country was picked.
                if (mReferee.CountryID == 0) {
                    validationErrors.append(getRequiredString(R.string.country_label));
                    validationErrors.append("\n");
                }

                String validationString = validationErrors.toString();
                // A non-empty message opens the validation dialog, and no request is sent.
                if (!TextUtils.isEmpty(validationString)) {
                    ValidationDialogFragment.make(R.string.referee_validation_title, validationString).show(getSupportFragmentManager(), "VALIDATION_ERRORS");
                } else {
                    if (mEditMode) {
                        // Edit mode stamps only UpdateMemberID from getMember() and saves
                        // directly, skipping the member search.
                        mReferee.UpdateMemberID = getMember().MemberID;
                        mDataManager.updateReferee(mReferee, mUpdateRefereeResponseListener);
                        mProgressDialog = ProgressDialog.show(this, "", getString(R.string.updating_referee), true);
                    } else {
                        // A new referee gets both insert and update stamps from getMember(). It
                        // then goes through the name search so it can be linked to an existing
                        // member.
                        mReferee.InsertMemberID = getMember().MemberID;
                        mReferee.UpdateMemberID = getMember().MemberID;
                        mDataManager.searchMemberByName(mReferee.FirstName, mReferee.LastName,
                                                        mSearchMemberByNameResponseListener);
                        mProgressDialog = ProgressDialog.show(this, "", getString(R.string.saving_referee),
                                                              true);
                    }
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void countrySelected(CountryForSelectList country) {
        // Only the ID is stored on the model. The name is shown in the row, and the save
        // validation checks that the ID is non-zero.
        mReferee.CountryID = country.CountryID;
        mCountryRow.text.setText(country.Name);
    }

    @Override
    public void genderSelected(GenderForSelectList gender) {
        mReferee.GenderID = gender.GenderID;
        // GenderName is also kept on the view model, next to the ID used for saving.
        mRefereeForDetailsView.GenderName = gender.Name;
        mGenderRow.text.setText(gender.Name);
    }

    @Override
    protected void hasNewImage(Bitmap newPicture) {
        mThumbnail.setImageBitmap(newPicture);
        mThumbnailText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponse(Referee referee) {
        // The fetched Referee replaces mReferee entirely, so field edits typed before it arrives
        // are only copied in at save time.
        mReferee = referee;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorHelper.defaultDataFetchFailed(this, error);
        finish();
    }
}
