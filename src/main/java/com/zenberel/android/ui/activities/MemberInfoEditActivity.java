/*
 * Lets a member edit their profile, starting from the MemberForMemberDetails passed in the
 * "MEMBER" extra and held in mMember. onCreate fills the form. Taps on the gender, year-of-birth,
 * country and thumbnail controls open pickers, and their results come back through the callback
 * methods, which write straight into mMember. saveProfile() copies the text fields into mMember,
 * validates everything and either lists the errors in a dialog or sends the update. On a non-null
 * server reply, the member is stored on the application and returned to the caller as the activity
 * result.
 */
package com.zenberel.android.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.graphics.drawable.CenteredTextDrawable;
import com.zenberel.android.ui.fragments.dialogs.ValidationDialogFragment;
import com.zenberel.android.ui.viewholders.KeyValueRowHolder;
import com.zenberel.android.ui.widget.CircularImageView;
import com.zenberel.android.utils.GeneralSelectDialogHelper;
import com.zenberel.android.utils.TeamAdminSelectDialogHelper;
import com.zenberel.android.viewmodels.CountryForSelectList;
import com.zenberel.android.viewmodels.GenderForSelectList;
import com.zenberel.android.viewmodels.MemberForMemberDetails;

import javax.inject.Inject;

public class MemberInfoEditActivity extends ImageCaptureZenberelActivity implements CountrySelectActivity.Callbacks, GeneralSelectDialogHelper.YearCallback, TeamAdminSelectDialogHelper.GenderCallback {
  /**
   * Used in onCreate when the select-dialog helper is built, so injection must already have
   * happened by that point.
   */
  @Inject DataManager mDataManager;
  @Inject ImageLoader mImageLoader;

  /**
   * Working copy of the member. The picker callbacks and saveProfile() change it in place, and it
   * is sent to the server unchanged apart from those edits.
   */
  private MemberForMemberDetails mMember;
  /**
   * Set once in onCreate. When true, saveProfile() requires the mobile number and checks its
   * format. For example, an incoming empty MobilePhone gives false, and the phone field is then
   * not validated at all.
   */
  private boolean mHadPhoneNumber;

  private CircularImageView mThumbnail;
  private TextView mThumbnailText;
  private EditText mFirstName;
  private EditText mLastName;
  private EditText mTxtMobilePhone;
  private TextInputLayout mFirstNameTil;
  private TextInputLayout mLastNameTil;
  private TextInputLayout mMobilePhoneTil;
  private KeyValueRowHolder mYearOfBirthRow;
  private KeyValueRowHolder mGenderRow;
  private KeyValueRowHolder mCountryRow;
  private ProgressDialog mProgressDialog;
  private TeamAdminSelectDialogHelper mSelectDialogHelper;

  /**
   * Bound by ButterKnife.bind in onCreate through MemberInfoEditActivity_ViewBinding, while every
   * other view is looked up by hand.
   */
  @BindView(R.id.save_profile) Button mSaveButton;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle(R.string.edit_profile);

    setContentView(R.layout.activity_memberedit);

    // Must come after setContentView, because the binding searches the inflated layout for
    // R.id.save_profile.
    ButterKnife.bind(this);

    Bundle extras = getIntent().getExtras();
    // Returns straight after finish() so that no view setup runs.
    if (extras == null) {
      finish();
      return;
    }

    mMember = (MemberForMemberDetails) extras.getSerializable("MEMBER");
    if (mMember != null) {
      mHadPhoneNumber = !TextUtils.isEmpty(mMember.MobilePhone);
    }

    // The helper is also given this activity as its GenderCallback when showGenderDialog is
    // called, so choices arrive in genderSelected.
    mSelectDialogHelper = new TeamAdminSelectDialogHelper(mDataManager, this);

    mThumbnail = (CircularImageView) findViewById(R.id.thumbnail);
    mThumbnailText = (TextView) findViewById(R.id.thumbnail_desc);

    KeyValueRowHolder emailHolder = new KeyValueRowHolder(findViewById(R.id.email));

    mFirstNameTil = (TextInputLayout) findViewById(R.id.firstname_til);
    mLastNameTil = (TextInputLayout) findViewById(R.id.lastname_til);
    mFirstName = (EditText) findViewById(R.id.firstname);
    mLastName = (EditText) findViewById(R.id.lastname);


    mFirstName.setText(mMember.FirstName);
    mLastName.setText(mMember.LastName);

    mCountryRow = new KeyValueRowHolder(findViewById(R.id.country));
    mCountryRow.text.setText(mMember.CountryName);

    mTxtMobilePhone = (EditText) findViewById(R.id.mobilephone);
    mTxtMobilePhone.setText(mMember.MobilePhone);
    mMobilePhoneTil = (TextInputLayout) findViewById(R.id.mobilephone_til);
    // Adds " *" to the hint to mark the number as required, matching the rule saveProfile()
    // applies.
    if (mHadPhoneNumber) {
      mMobilePhoneTil.setHint(mMobilePhoneTil.getHint() + " *");
    }

    mGenderRow = new KeyValueRowHolder(findViewById(R.id.gender));
    mYearOfBirthRow = new KeyValueRowHolder(findViewById(R.id.yearofbirth));


    TextView fullname = (TextView) findViewById(R.id.fullname);

    // With no thumbnail URL, a placeholder drawable with the add-picture text is shown and the
    // caption is hidden. Otherwise Volley loads the URL into the thumbnail, where the two zeros
    // mean no default image and no error image.
    if (TextUtils.isEmpty(mMember.ThumbnailURL)) {
      mThumbnail.setImageDrawable(new CenteredTextDrawable(getString(R.string.profile_pic_add)));
      mThumbnailText.setVisibility(View.GONE);
    }
    else {
      mImageLoader.get(mMember.ThumbnailURL, ImageLoader.getImageListener(mThumbnail, 0, 0));
    }

    fullname.setText(mMember.FullName);
    emailHolder.text.setText(mMember.Email);
    emailHolder.detailsText.setText(R.string.email);
    // Email is shown read-only, yet saveProfile() still reports an error when mMember.Email is
    // empty.
    emailHolder.setEnabled(false);


    mCountryRow.detailsText.setText(R.string.country_label);
    mTxtMobilePhone.setText(mMember.MobilePhone);


    mGenderRow.text.setText(mMember.GenderName);
    mGenderRow.detailsText.setText(R.string.gender);
    mYearOfBirthRow.text.setText(String.valueOf(mMember.YearOfBirth));
    mYearOfBirthRow.detailsText.setText(R.string.your_year_of_birth);

    // Opens CountrySelectActivity; the chosen country comes back through countrySelected.
    mCountryRow.wrapper.setOnClickListener(mCountryRowListener);

    mThumbnail.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The picked image comes back through hasNewImage, and saveProfile() later reads it as
        // base64.
        startImagePickerActivity();
      }
    });

    mGenderRow.wrapper.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mSelectDialogHelper.showGenderDialog(MemberInfoEditActivity.this);
      }
    });

    mYearOfBirthRow.wrapper.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A new helper is made on each tap, and the chosen year is delivered to yearSelected.
        GeneralSelectDialogHelper dialogHelper = new GeneralSelectDialogHelper(MemberInfoEditActivity.this);
        dialogHelper.showYearDialog(MemberInfoEditActivity.this);
      }
    });

    mSaveButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Both this button and the action_save menu item run the same saveProfile().
        saveProfile();
      }
    });
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    MenuInflater menuInflater = getMenuInflater();
    menuInflater.inflate(R.menu.activity_edit_profile, menu);

    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    int id = menuItem.getItemId();

    if (id == R.id.action_save) {
      saveProfile();

      return true;
    }

    return super.onOptionsItemSelected(menuItem);
  }

  /**
   * Collects every validation problem into one message, one line each, instead of stopping at the
   * first. Each field's TextInputLayout error is set or cleared on every call, so errors fixed
   * since the last attempt disappear. Example: a blank first name and GenderID 0 give two lines, a
   * dialog, and no request.
   */
  private void saveProfile() {
    logButtonTapped("save");

    // Trimming happens before the emptiness checks, so a value of only spaces counts as empty.
    mMember.MobilePhone = mTxtMobilePhone.getText().toString().trim();
    mMember.FirstName = mFirstName.getText().toString().trim();
    mMember.LastName = mLastName.getText().toString().trim();
    StringBuilder errorsBuilder = new StringBuilder(100);
    String errors;

    mMember.PictureBase64 = getNewPictureBase64String();

    if (TextUtils.isEmpty(mMember.Email)) {
      errorsBuilder.append(getRequiredString(R.string.enter_email)).append("\n");
    }
    // GenderID 0 is taken to mean no gender has been chosen.
    if (mMember.GenderID == 0) {
      errorsBuilder.append(getRequiredString(R.string.error_required_gender)).append("\n");
    }
    String requiredError;
    if (TextUtils.isEmpty(mMember.FirstName)) {
      requiredError = getRequiredString(R.string.enter_first_name);
      errorsBuilder.append(requiredError).append("\n");
      mFirstNameTil.setError(requiredError);
    }
    else {
      mFirstNameTil.setError(null);
    }
    if (TextUtils.isEmpty(mMember.LastName)) {
      requiredError = getRequiredString(R.string.enter_last_name);
      errorsBuilder.append(requiredError).append("\n");
      mLastNameTil.setError(requiredError);
    }
    else {
      mLastNameTil.setError(null);
    }
    // An empty number is reported as missing. A non-empty number must match Patterns.PHONE as a
    // whole string. Both checks apply only when the member started with a number.
    if (mHadPhoneNumber && TextUtils.isEmpty(mMember.MobilePhone)) {
      requiredError = getRequiredString(R.string.mobile_phone_missing);
      errorsBuilder.append(requiredError).append("\n");
      mMobilePhoneTil.setError(requiredError);
    }
    else if (mHadPhoneNumber) { // We already have a number, check the validity
      String phoneNumber = mMember.MobilePhone;

      if (!Patterns.PHONE.matcher(phoneNumber).matches()) {
        errorsBuilder.append(getString(R.string.error_invalid_phone_number)).append("\n");
        mMobilePhoneTil.setError(getString(R.string.error_invalid_phone_number));
      }
      else {
        mMobilePhoneTil.setError(null);
      }
    }


    errors = errorsBuilder.toString();
    // Any collected message blocks the request.
    if (!TextUtils.isEmpty(errors)) {
      ValidationDialogFragment.make(R.string.validation_errors, errors).show(getSupportFragmentManager(), "VALIDATION_ERRORS");
    }
    else {
      // The reply goes to mUpdateMemberResponseListener, which dismisses the progress dialog
      // created on the next line.
      mDataManager.updateMemberTest(mMember, mUpdateMemberResponseListener);
      mProgressDialog = ProgressDialog.show(this, "", getString(R.string.saving), true);
    }
  }

  /**
   * The result is returned through a static delegate set on CountrySelectActivity, not through an
   * activity result.
   */
  private final View.OnClickListener mCountryRowListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      // The delegate must be set before the activity starts so that it can call countrySelected on
      // this instance.
      CountrySelectActivity.setDelegate(MemberInfoEditActivity.this);
      Intent intent = new Intent(MemberInfoEditActivity.this, CountrySelectActivity.class);
      startActivity(intent);
    }
  };

  /**
   * Called by the superclass once an image is picked. It shows the bitmap and reveals the caption
   * that onCreate hid for the placeholder.
   */
  @Override protected void hasNewImage(Bitmap bitmap) {
    mThumbnail.setImageBitmap(bitmap);
    mThumbnailText.setVisibility(View.VISIBLE);
  }

  /**
   * Updates the model first, then redraws the rows from it.
   */
  @Override public void genderSelected(GenderForSelectList gender) {
    mMember.GenderID = gender.GenderID;
    mMember.GenderName = gender.Name;

    reloadData();
  }

  /**
   * Writes the name straight into the row and stores only CountryID on the model, so reloadData()
   * has no country step.
   */
  @Override public void countrySelected(CountryForSelectList countryForSelectList) {
    mCountryRow.text.setText(countryForSelectList.Name);
    mMember.CountryID = countryForSelectList.CountryID;
  }

  @Override public void yearSelected(int year) {
    mMember.YearOfBirth = year;

    reloadData();
  }

  /**
   * On error, the base class's default handling runs and then the dialog is closed. On a non-null
   * reply, the member is stored on the application, a toast is shown, the member is returned under
   * "MEMBER" with RESULT_OK, and the activity finishes. A null reply only closes the dialog and
   * leaves the form open.
   */
  private final ResponseListener<MemberForMemberDetails> mUpdateMemberResponseListener = new DefaultErrorResponseListener<MemberForMemberDetails>() {
    @Override
    public void onErrorResponse(VolleyError error) {
      super.onErrorResponse(error);

      mProgressDialog.dismiss();
    }

    @Override
    public void onResponse(MemberForMemberDetails memberForMemberDetails) {
      mProgressDialog.dismiss();

      if (memberForMemberDetails != null) {
        getZenberelApplication().setMember(memberForMemberDetails);
        Toast.makeText(MemberInfoEditActivity.this, R.string.profile_save_success, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        intent.putExtra("MEMBER", memberForMemberDetails);
        setResult(RESULT_OK, intent);
        finish();
      }
    }
  };

  /**
   * Redraws the two rows that the gender and year callbacks change, using the values now in
   * mMember.
   */
  private void reloadData() {
    mGenderRow.text.setText(mMember.GenderName);
    mYearOfBirthRow.text.setText(String.valueOf(mMember.YearOfBirth));
  }
}
