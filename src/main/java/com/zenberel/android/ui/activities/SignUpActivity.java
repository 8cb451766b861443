/*
 * Runs a three-page sign-up that either collects details by hand or starts from a Facebook login,
 * and on success makes the member the application's current member and finishes with RESULT_OK. By
 * hand, page one's Next validates locally and, in email mode, checks the address with the server;
 * page two's checks add birth year, page three's add country and phone, and the confirm prompt
 * sends a RegisterModel to jsonRegister. The Facebook route fetches the profile id and calls
 * facebookRegister, then either finishes for an existing member or reuses pages two and three and
 * submits through updateFacebookMember. mIsFacebook selects the validators and submit path, and
 * mProgressDialog spans each network call.
 */
package com.zenberel.android.ui.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.hbb20.CountryCodePicker;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.ui.fragments.dialogs.ValidationDialogFragment;
import com.zenberel.android.ui.viewholders.KeyValueRowHolder;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.CountryCodes;
import com.zenberel.android.utils.FacebookEventHelper;
import com.zenberel.android.utils.GeneralSelectDialogHelper;
import com.zenberel.android.utils.IntercomHelper;
import com.zenberel.android.viewmodels.CountryForSelectList;
import com.zenberel.android.viewmodels.MemberForAppInit;
import com.zenberel.android.viewmodels.MemberForMemberDetails;
import com.zenberel.android.viewmodels.RegisterModel;
import com.zenberel.android.viewmodels.androidspecifics.RegisterResult;
import com.zenberel.android.volley.VolleyErrorHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the callbacks of the country picker activity, the prompt dialog and the year dialog,
 * so their results arrive here as countrySelected, onPositiveClicked or onNegativeClicked, and
 * yearSelected.
 */
public class SignUpActivity extends ImageCaptureZenberelActivity implements CountrySelectActivity.Callbacks, PromptDialogFragment.PromptDialogListener, GeneralSelectDialogHelper.YearCallback {

    /**
     * These two fields are assigned directly by the generated injection adapter in this package,
     * so they must stay non-private.
     */
    @Inject DataManager mDataManager;
    @Inject ImageLoader mImageLoader;

    // page one
    private LinearLayout mRootView;
    private Button mNextButton;
    private EditText mFirstName;
    private EditText mLastName;
    private EditText mEmail;
    private EditText mPassword;
    private TextInputLayout mEmailTil;
    private TextInputLayout mTilUserName;
    private TextInputLayout mFirstNameTil;
    private TextInputLayout mLastNameTil;
    private TextInputLayout mPasswordTil;
    private KeyValueRowHolder mBirthYearRow;
    private KeyValueRowHolder mCountryRow;
    private Button mToggleNoEmailButton;
    private LinearLayout mPageOne;
    private EditText mUsername;
    /**
     * True while the no-email toggle is on. A username is then collected and required, the email
     * field shows a different hint, and page one's Next skips the server email check.
     */
    private boolean mUseUsername;

    // page two
    private boolean mIsPageTwo;
    private LinearLayout mPageTwo;
    private CircleImageView mImageThumbnail;
    private EditText mFullNameEditText;
    private EditText mEmailPageTwo;
    private Button mNextButtonTwo;
    private TextInputLayout mEmailTilPageTwo;

    // page three
    private TextInputLayout mMobilePhoneTil;
    private EditText mMobilePhonePageThree;
    private LinearLayout mPageThree;
    private Button mFinishButton;
    /**
     * Set in onCreate from a locale-based default, so getRegisterModel can read CountryID before
     * the user ever picks a country.
     */
    private CountryForSelectList mSelectedCountry;
    /**
     * Stays 0 until a year is picked, and every validator treats 0 as a missing year.
     */
    private int mSelectedBirthYear;

    private ImageView mCameraIcon;
    /**
     * Set only when the Facebook register call returns a new member. From then on Back is ignored,
     * the back link does nothing, and validation and submit take the Facebook branches.
     */
    private boolean mIsFacebook;
    private TextView mThumbnailTextUserImage;
    private TextView mGoBackToStartScreenButton;
    private TextView mGoBackPageTwoButtonButton;

    private ProgressDialog mProgressDialog;
    /**
     * Recomputed on every year pick; only validateFieldsPageTwo turns it into a validation error.
     */
    private boolean mUserIsUnderThirteen = false;
    /**
     * Holds the result of either register call. The Facebook submit path edits its member and
     * later passes it to completionOfSignUp.
     */
    private RegisterResult mRegisterResult;
    private CountryCodePicker mCountryCodePicker;
    private CountryCodes countryCodes;
    /**
     * Created anew for each Facebook login attempt and fed by onActivityResult; it stays null
     * until the first attempt.
     */
    private CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.sign_up_title);
        setContentView(R.layout.activity_sign_up);
        // findViews must run before setListeners, which dereferences the views it assigns. Both
        // must run before countrySelected, which writes into mCountryRow (built in setListeners)
        // and into mCountryCodePicker.
        findViews();
        setListeners();

        //This is a bit hard coded, but at least it works the first time.
        CountryForSelectList defaultCountry = new CountryForSelectList();
        // Swedish-language locales get country ID 1 and English ones get 77, each with a localized
        // name. Any other language leaves the object as constructed, and it still goes through
        // countrySelected.
        final Locale locale = Locale.getDefault();
        if (locale.getLanguage().equals(new Locale("sv").getLanguage())) {
            defaultCountry.CountryID = 1;
            defaultCountry.Name = getString(R.string.default_country_name);
        }
        if (locale.getLanguage().equals(new Locale("en").getLanguage())) {
            defaultCountry.CountryID = 77;
            defaultCountry.Name = getString(R.string.default_country_name_english);
        }
        // countryCodes must exist before countrySelected, which looks the country name up in it to
        // preset the phone code picker.
        countryCodes = new CountryCodes();
        countrySelected(defaultCountry);
        trackLogin = true;
        // Resize mode shrinks the window while the keyboard is shown, so lower fields stay
        // reachable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onBackPressed() {
        // Once the Facebook flow has begun, Back is consumed and does nothing. Otherwise page two
        // steps back to page one, and any other page uses the default handling.
        if (!mIsFacebook) {
            if (mIsPageTwo) {
                showPageOne();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void hasNewImage(Bitmap bitmap) {
        getTracker().signUpAvatarPhotoPicked();
        mImageThumbnail.setImageBitmap(bitmap);
        mCameraIcon.setVisibility(View.GONE);

        //full screen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    @Override
    public void countrySelected(CountryForSelectList country) {
        mSelectedCountry = country;
        mCountryCodePicker.setCountryForNameCode(countryCodes.getCode(country.Name));
        mCountryRow.text.setText(country.Name);
        getTracker().countrySelected(country.Name);
    }

    private void saveMember(RegisterModel registerModel) {
        // Runs the full page-three check again on submit. On any error it shows the dialog and
        // returns before the network call, so no progress dialog is opened.
        StringBuilder mobilePhoneValidationErrors = validateFieldsPageThree(registerModel);
        String errors = mobilePhoneValidationErrors.toString();
        if (!(TextUtils.isEmpty(errors))) {
            ValidationDialogFragment.make(R.string.sign_up_validation_title, errors).show(getSupportFragmentManager(), "VALIDATION_ERRORS");
            sendRegistrationDataMissingToMixpanel(errors);
            return;
        }
        getTracker().register("Email");
        // Registrations made here are always marked as having push notifications activated.
        registerModel.HasActivatedPushNotifications = true;
        // The acquisition fields stay unset when the application has no branchParameters; a
        // present object that lacks a key gives an empty string.
        if (getZenberelApplication().branchParameters != null) {
            JSONObject params = getZenberelApplication().branchParameters;
            try {
                registerModel.AcquisitionChannel = params.has("~channel") ? params.getString("~channel") : "";
                registerModel.AcquisitionType = params.has("~feature") ? params.getString("~feature") : "";
            } catch (JSONException e) {
                // A JSON error is only logged, and registration still proceeds with whatever
                // fields were already set.
                Log.e("SignUpActivity", e.getLocalizedMessage());
            }
        }
        // The progress dialog is shown right after the request is queued, and
        // jsonRegisterResponseListener dismisses it on both success and error.
        mDataManager.jsonRegister(registerModel, jsonRegisterResponseListener);
        mProgressDialog = ProgressDialog.show(this, "", getString(R.string.registering_account), true);
    }

    private void sendRegistrationDataMissingToMixpanel(String errors) {
        getTracker().registerInformationMissing(errors);
    }

    // Validation for page ONE
    private boolean validateFields() {
        StringBuilder stringBuilder = validateFields(getRegisterModel());
        String errors = stringBuilder.toString();
        if (!(TextUtils.isEmpty(errors))) {
            sendRegistrationDataMissingToMixpanel(errors);
        }
        return TextUtils.isEmpty(errors);
    }

    /**
     * Repeats page one's checks, because getRegisterModelPageTwo rebuilds the whole model, then
     * adds page two's year and email checks and shows any errors in a dialog.
     */
    private boolean validateFieldsTwo() {
        StringBuilder stringBuilder = validateFieldsPageTwo(getRegisterModelPageTwo());
        String errors = stringBuilder.toString();
        if (!(TextUtils.isEmpty(errors))) {
            sendRegistrationDataMissingToMixpanel(errors);
            ValidationDialogFragment.make(R.string.sign_up_validation_title, errors).show(getSupportFragmentManager(), "VALIDATION_ERRORS");
        }
        return TextUtils.isEmpty(errors);
    }

    // Validation for page TWO of the Facebook sign up
    private boolean validateFacebookFields() {
        // Facebook members skip the name and password checks; only email, country and year are
        // required here.
        RegisterModel registerModel = getRegisterModelFacebook();
        StringBuilder stringBuilder = validateFieldsFacebook(registerModel);
        String errors = stringBuilder.toString();
        if (TextUtils.isEmpty(errors)) {
            return true;
        } else {
            ValidationDialogFragment.make(R.string.sign_up_validation_title, errors).show(getSupportFragmentManager(), "VALIDATION_ERRORS");
            sendRegistrationDataMissingToMixpanel(errors);
            return false;
        }
    }

    private RegisterModel getRegisterModel() {
        RegisterModel regModel = new RegisterModel();
        // HasEmail is the inverse of the username toggle, but Email is still read here and
        // required by validateFields in either mode.
        regModel.HasEmail = !mUseUsername;
        regModel.FirstName = AndroidHelper.editTextStringTrimmed(mFirstName);
        regModel.LastName = AndroidHelper.editTextStringTrimmed(mLastName);
        // Username is left unset in email mode.
        if (mUseUsername) regModel.Username = AndroidHelper.editTextStringTrimmed(mUsername);
        regModel.Email = AndroidHelper.editTextStringTrimmed(mEmail);
        regModel.PickPassword = AndroidHelper.editTextStringTrimmed(mPassword);
        // Fields from every page are read on each call, so this one builder serves the checks and
        // the submit for all three pages.
        regModel.MobilePhone  = AndroidHelper.editTextStringTrimmed(mMobilePhonePageThree);
        regModel.CountryCodePrefix = mCountryCodePicker.getSelectedCountryCodeWithPlus();
        regModel.CountryID = mSelectedCountry.CountryID;
        regModel.YearOfBirth = mSelectedBirthYear;
        regModel.ProfilePictureBase64 = getNewPictureBase64String();
        return regModel;
    }

    /**
     * The same model, but with the email taken from page two. In the Facebook flow that field
     * holds the editable profile address.
     */
    private RegisterModel getRegisterModelPageTwo() {
        RegisterModel registerModel = getRegisterModel();
        registerModel.Email = AndroidHelper.editTextStringTrimmed(mEmailPageTwo);
        return registerModel;
    }

    /**
     * The Facebook flow has no model of its own; it reuses the page-two model, and
     * validateFieldsFacebook ignores its name and password fields.
     */
    private RegisterModel getRegisterModelFacebook() {
        RegisterModel registerModel = getRegisterModelPageTwo();
        return registerModel;
    }

    /**
     * Starts from validateFields, then adds lines for under-thirteen, a missing birth year, and a
     * missing or malformed page-two email, in that order. Each line ends with a newline.
     */
    private StringBuilder validateFieldsPageTwo(RegisterModel regModel) {
        StringBuilder stringBuilder = validateFields(regModel);

        if (mUserIsUnderThirteen) {
            stringBuilder.append(getString(R.string.sign_up_under_thirteen));
            stringBuilder.append("\n");
        }
        boolean checkForYearOfBirth = true;
        if (regModel.YearOfBirth == 0) {
            checkForYearOfBirth = false;
        }
        if (checkForYearOfBirth == false) {
            String requiredString = getRequiredString(R.string.sign_up_year_of_birth);
            stringBuilder.append(requiredString);
            stringBuilder.append("\n");
            // The missing-year error is shown on the row's own text view, with a red hint, because
            // the row is not inside a TextInputLayout.
            mBirthYearRow.text.setError(requiredString);
            mBirthYearRow.text.setHintTextColor(Color.RED);
            mBirthYearRow.text.setHint(requiredString);

        } else {
            mBirthYearRow.text.setError(null);
        }

        if (TextUtils.isEmpty(regModel.Email)) {
            String requiredString = getRequiredString(R.string.sign_up_email_label);
            stringBuilder.append(requiredString);
            stringBuilder.append("\n");
            mEmailTilPageTwo.setError(requiredString);
        } else {
            String text = regModel.Email;
            // The format check and the emptiness check above both use the trimmed model value.
            boolean isMail = android.util.Patterns.EMAIL_ADDRESS.matcher(text).matches();
            if (!isMail) {
                stringBuilder.append(getString(R.string.invalid_email));
                stringBuilder.append("\n");
                mEmailTilPageTwo.setError(getString(R.string.invalid_email));
            } else {
                mEmailTilPageTwo.setError(null);
            }
        }
        return stringBuilder;
    }

    /**
     * Picks the base check by mIsFacebook, then adds country, birth year and phone lines. Country
     * ID 0 and year 0 both count as missing.
     */
    private StringBuilder validateFieldsPageThree(RegisterModel regModel) {
        StringBuilder stringBuilder;
        if (mIsFacebook) {
            stringBuilder = validateFieldsFacebook(regModel);
        } else {
            stringBuilder = validateFields(regModel);
        }

        if (regModel.CountryID == 0) {
            stringBuilder.append(getRequiredString(R.string.country_label));
            stringBuilder.append("\n");
        }
        boolean checkForYearOfBirth = true;
        if (regModel.YearOfBirth == 0) {
            checkForYearOfBirth = false;
        }
        if (checkForYearOfBirth == false) {
            stringBuilder.append(getRequiredString(R.string.birth_year_label));
            stringBuilder.append("\n");
        }

        if (TextUtils.isEmpty(regModel.MobilePhone)) {
            String requiredString = getRequiredString(R.string.sign_up_mobile_phone_label);
            stringBuilder.append(requiredString);
            stringBuilder.append("\n");
            mMobilePhoneTil.setError(requiredString);
        } else {
            String text = regModel.MobilePhone;
            // Patterns.PHONE is matched against the number as typed; the picker's country prefix
            // is not part of this text.
            boolean validationSuccess = android.util.Patterns.PHONE.matcher(text).matches();
            if (!validationSuccess) {
                stringBuilder.append(getString(R.string.invalid_mobile_phone));
                stringBuilder.append("\n");
                mMobilePhoneTil.setError(getString(R.string.invalid_mobile_phone));
            } else {
                mMobilePhoneTil.setError(null);
            }
        }
        return stringBuilder;
    }

    private StringBuilder validateFieldsFacebook(RegisterModel regModel) {
        // 100 is only the initial capacity; the builder grows as messages are appended.
        StringBuilder stringBuilder = new StringBuilder(100);
        if (TextUtils.isEmpty(regModel.Email)) {
            String requiredString = getRequiredString(R.string.sign_up_email_label);
            stringBuilder.append(requiredString);
            stringBuilder.append("\n");
            mEmailPageTwo.setError(requiredString);
        }else {
            String text = regModel.Email;
            boolean isMail = android.util.Patterns.EMAIL_ADDRESS.matcher(text).matches();
            if (!isMail) {
                stringBuilder.append(getString(R.string.invalid_email));
                stringBuilder.append("\n");
                mEmailPageTwo.setError(getString(R.string.invalid_email));
            }
        }
        if (regModel.CountryID == 0) {
            stringBuilder.append(getRequiredString(R.string.country_label));
            stringBuilder.append("\n");
        }
        boolean checkForYearOfBirth = true;
        if (regModel.YearOfBirth == 0) {
            checkForYearOfBirth = false;
        }
        if (checkForYearOfBirth == false) {
            stringBuilder.append(getRequiredString(R.string.birth_year_label));
        }
        return stringBuilder;
    }

    /**
     * Each failing check appends one message line and sets the error on its field.
     */
    private StringBuilder validateFields(RegisterModel regModel) {
        StringBuilder stringBuilder = new StringBuilder(100);
        if (TextUtils.isEmpty(regModel.FirstName)) {
            String requiredString = getRequiredString(R.string.first_name_label);
            stringBuilder.append(requiredString);
            stringBuilder.append("\n");
            mFirstNameTil.setError(requiredString);
        } else {
            mFirstNameTil.setError(null);
        }

        if (TextUtils.isEmpty(regModel.LastName)) {
            String requiredString = getRequiredString(R.string.last_name_label);
            stringBuilder.append(requiredString);
            stringBuilder.append("\n");
            mLastNameTil.setError(requiredString);
        } else {
            mLastNameTil.setError(null);
        }
        // The username is checked only while the toggle is on.
        if (mUseUsername && TextUtils.isEmpty(regModel.Username)) {
            String usernameRequiredString = getRequiredString(R.string.sign_up_username);
            stringBuilder.append(usernameRequiredString);
            stringBuilder.append("\n");
            mTilUserName.setError(usernameRequiredString);
        }
        if (TextUtils.isEmpty(regModel.Email)) {
            String requiredString = getRequiredString(R.string.sign_up_email_label);
            stringBuilder.append(requiredString);
            stringBuilder.append("\n");
            mEmailTil.setError(requiredString);
        }
        else {
            String text = regModel.Email;
            boolean isMail = android.util.Patterns.EMAIL_ADDRESS.matcher(text).matches();
            if (!isMail) {
                stringBuilder.append(getString(R.string.invalid_email));
                stringBuilder.append("\n");
                mEmailTil.setError(getString(R.string.invalid_email));
            } else {
                mEmailTil.setError(null);
            }
        }
        if (TextUtils.isEmpty(regModel.PickPassword)) {
            String requiredString = getRequiredString(R.string.sign_up_password);
            stringBuilder.append(requiredString);
            stringBuilder.append("\n");
            mPasswordTil.setError(requiredString);
        }

        // An empty password gets both the required line and this too-short line, since length 0 is
        // below 6. A five-character password such as abc12 gets only the too-short line.
        if (regModel.PickPassword.length() < 6) {
            stringBuilder.append(getString(R.string.password_too_short));
            stringBuilder.append("\n");
            mPasswordTil.setError(getString(R.string.password_too_short));
        } else {
            mPasswordTil.setError(null);
        }

        return stringBuilder;
    }

    /**
     * Tracks the attempt, then starts a login that may be retried once.
     */
    private void facebookSignUp() {
        getTracker().register("Facebook");
        logButtonTapped("signup_facebook");
        facebookLoginHelper(false);
    }

    /**
     * A fresh CallbackManager is created for each attempt and registered with the LoginManager.
     * onActivityResult forwards results to it, which is how the login outcome reaches the callback
     * below.
     */
    private void facebookLoginHelper(final boolean haveRetried) {

        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile"));

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // This dialog is dismissed below when no profile comes back; otherwise
                // fbRegisterResponseListener dismisses it.
                mProgressDialog = ProgressDialog.show(SignUpActivity.this, "", getString(R.string.signing_up), true);
                final AccessToken accessToken = loginResult.getAccessToken();

                GraphRequest.newMeRequest(
                    accessToken,
                    new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject jsonObject, GraphResponse response) {
                            if (jsonObject != null) {
                                String acquisitionType = null;
                                String acquisitionChannel = null;
                                JSONObject branchParam = getZenberelApplication().branchParameters;
                                if(branchParam != null) {
                                    try {
                                        JSONObject params = getZenberelApplication().branchParameters;
                                        acquisitionChannel = params.has("~channel") ? params.getString("~channel") : "";
                                        acquisitionType = params.has("~feature") ? params.getString("~feature") : "";
                                    } catch (JSONException e) {
                                        Log.e("SignUpActivity", e.getLocalizedMessage());
                                    }
                                }
                                // Sends the profile id from the graph response together with the
                                // access token. The acquisition values are null when there are no
                                // branchParameters and empty strings when a key is absent.
                                mDataManager.facebookRegister(jsonObject.optString("id"), accessToken.getToken(), acquisitionType, acquisitionChannel, fbRegisterResponseListener);
                            } else {
                                mProgressDialog.dismiss();
                            }
                        }
                    })
                    .executeAsync();
            }

            @Override
            public void onCancel() {
                getTracker().registrationCancelled("Facebook");
            }

            @Override
            public void onError(FacebookException facebookException) {
                // On an authorization error with a stored token, logs out and retries once. The
                // first call passes false and the retry passes true, so a second failure stops
                // there; without a stored token nothing happens.
                if (facebookException instanceof FacebookAuthorizationException) {
                    if (AccessToken.getCurrentAccessToken() != null) {
                        LoginManager.getInstance().logOut();
                        if (!haveRetried) facebookLoginHelper(true);

                    }
                } else { // Unknown error
                    // Any other error is tracked and shown as a short toast.
                    getTracker().registrationFailed("Facebook", facebookException.getLocalizedMessage());
                    Toast.makeText(SignUpActivity.this, facebookException.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Only looks up views. mNextButton and mNextButtonTwo are found in setListeners, and the two
     * key-value rows are built there as well.
     */
    private void findViews() {
        mRootView = (LinearLayout)findViewById(R.id.root_view);
        mPageOne = (LinearLayout) findViewById(R.id.sign_up_page_one);
        mPageTwo = (LinearLayout) findViewById(R.id.sign_up_page_two);
        mPageThree = (LinearLayout) findViewById(R.id.sign_up_page_three);
        mFirstName = (EditText) findViewById(R.id.sign_up_first_name);
        mLastName = (EditText) findViewById(R.id.sign_up_last_name);
        mUsername = (EditText) findViewById(R.id.sign_up_user_name);
        mEmail = (EditText) findViewById(R.id.sign_up_email);
        mPassword = (EditText) findViewById(R.id.sign_up_password);
        mMobilePhonePageThree = (EditText) findViewById(R.id.sign_up_mobile_phone);
        mThumbnailTextUserImage = (TextView) findViewById(R.id.sign_up_add_picture);

        mImageThumbnail = (CircleImageView) findViewById(R.id.sign_up_image_thumbnail);
        mFullNameEditText = (EditText) findViewById(R.id.sign_up_image_full_name);
        mEmailPageTwo = (EditText) findViewById(R.id.sign_up_email_page_two);
        mFinishButton = (Button) findViewById(R.id.sign_up_finish_button);
        mToggleNoEmailButton = (Button) findViewById(R.id.no_email_toggle_button);
        mCameraIcon = (ImageView) findViewById(R.id.sign_up_add_picture_camera_icon);
        mGoBackToStartScreenButton = (TextView) findViewById(R.id.sign_up_go_back);
        mGoBackPageTwoButtonButton = (TextView) findViewById(R.id.sign_up_go_back_page_two);

        mTilUserName = (TextInputLayout) findViewById(R.id.til_user_name);
        mFirstNameTil = (TextInputLayout)findViewById(R.id.til_first_name);
        mLastNameTil = (TextInputLayout)findViewById(R.id.til_last_name);
        mEmailTil = (TextInputLayout)findViewById(R.id.til_email);
        mEmailTilPageTwo = (TextInputLayout)findViewById(R.id.til_email_page_two);
        mMobilePhoneTil = (TextInputLayout)findViewById(R.id.til_sign_up_mobile_phone);
        mPasswordTil = (TextInputLayout)findViewById(R.id.sign_up_layout_password_til);

        // Clears error state so the layouts start with no error text.
        mFirstNameTil.setError(null);
        mLastNameTil.setError(null);
        mEmailTil.setError(null);
        mEmailTilPageTwo.setError(null);
        mPasswordTil.setError(null);

        mCountryCodePicker = (CountryCodePicker) findViewById(R.id.country_code_picker_sign_up);
    }

    private void setListeners() {
        findViewById(R.id.btn_sign_up_facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                facebookSignUp();
            }
        });

        mToggleNoEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the mode and updates the username visibility, the button label
                // and the email hint to match.
                mUseUsername = !mUseUsername;
                mUsername.setVisibility(mUseUsername ? View.VISIBLE : View.GONE);
                mTilUserName.setVisibility(mUseUsername ? View.VISIBLE : View.GONE);
                mToggleNoEmailButton.setText(mUseUsername
                        ? R.string.sign_up_use_email
                        : R.string.sign_up_no_email);
                mEmailTil.setHint(getString(mUseUsername
                        ? R.string.sign_up_guardian_email_hint
                        : R.string.sign_up_email_hint));
                // add first and last name to username field
                if (mUseUsername) {
                    final String firstName  = AndroidHelper.editTextStringTrimmed(mFirstName);
                    final String lastName = AndroidHelper.editTextStringTrimmed(mLastName);
                    final String usernameDisplay = String.format("%s%s", firstName, lastName);
                    mUsername.setText(usernameDisplay);
                }

            }
        });


        mCountryRow = new KeyValueRowHolder(findViewById(R.id.sign_up_country_row));
        mBirthYearRow = new KeyValueRowHolder(findViewById(R.id.sign_up_birth_year_row));

        mCountryRow.detailsText.setText(R.string.country_label);

        View.OnClickListener countyListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker activity is started without a result request; it reports back through
                // the delegate registered here, which calls countrySelected on this instance.
                CountrySelectActivity.setDelegate(SignUpActivity.this);
                Intent intent = new Intent(SignUpActivity.this, CountrySelectActivity.class);
                startActivity(intent);
            }
        };
        mCountryRow.wrapper.setOnClickListener(countyListener);
        mBirthYearRow.detailsText.setText(R.string.birth_year_label);
        mBirthYearRow.wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen year comes back through yearSelected.
                GeneralSelectDialogHelper generalSelectDialogHelper = new GeneralSelectDialogHelper(SignUpActivity.this);
                generalSelectDialogHelper.showYearDialog(SignUpActivity.this);
            }
        });
        // The add-picture text and the camera icon both start the same image picker.
        mThumbnailTextUserImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTracker().signUpPickAvatarPhoto();
                startImagePickerActivity();
            }
        });

        mCameraIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTracker().signUpPickAvatarPhoto();
                startImagePickerActivity();
            }
        });

        mGoBackToStartScreenButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                getTracker().signUpClosed();
                finish();
            }
        });

        mGoBackPageTwoButtonButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Ignored in the Facebook flow, which has no page one to return to.
                if (!mIsFacebook) {
                    showPageOne();
                }
            }
        });

        // Appends a colored read-more label to the terms text; the whole text view is the click
        // target.
        TextView termsAndConditions = (TextView) findViewById(R.id.terms_and_conditions);
        termsAndConditions.append(" ");
        Spannable readMoreSpan = new SpannableString(getString(R.string.read_more));
        int color = ContextCompat.getColor(this, R.color.accent_blue);
        readMoreSpan.setSpan(new ForegroundColorSpan(color), 0, readMoreSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsAndConditions.append(readMoreSpan);
        termsAndConditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTracker().openedTerms();
                logButtonTapped("-showterms");

                // The English document is the default, and Swedish-language locales get the
                // Swedish one; the English check only restates the default.
                Locale locale = Locale.getDefault();
                String url = "https://www.signup-app.example/Content/terms_en.pdf";
                if (locale.getLanguage().equals(new Locale("sv").getLanguage())) {
                    url = "https://www.signup-app.example/Content/terms_sv.pdf";
                }
                if (locale.getLanguage().equals(new Locale("en").getLanguage())) {
                    url = "https://www.signup-app.example/Content/terms_en.pdf";
                }

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(browserIntent);
            }
        });
        mPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Next action on the password field only hides the keyboard and consumes the
                // event, so focus does not move on.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    hideSoftwareKeyboard(mRootView);
                    return true;
                }
                return false;
            }
        });

        mNextButton = (Button) findViewById(R.id.sign_up_next_button);
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In email mode the address is checked with the server before page two opens; in
                // username mode page two opens at once. The dialog shown here is dismissed by
                // mValidateEmailResponseListener.
                if (validateFields()) {
                    if (mUseUsername) {
                        goToPageTwo();
                    } else {
                        mProgressDialog = ProgressDialog.show(SignUpActivity.this, "", getString(R.string.please_wait), true);
                        String email = mEmail.getText().toString().trim();
                        mDataManager.validateEmail(email, mValidateEmailResponseListener);
                    }
                }
            }
        });

        mNextButtonTwo = (Button) findViewById(R.id.sign_up_next_button_page_two);
        mNextButtonTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Facebook flow copies the validated email and year into mRegisterResult's
                // member before moving on; the email flow only validates.
                if (mIsFacebook) {
                    if (validateFacebookFields()) {
                        setValidatedFacebookFields(mRegisterResult);
                        showPageThree();
                    }
                } else {
                    if (validateFieldsTwo()) {
                        showPageThree();
                    }
                }
            }
        });

        mFinishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a model only to read the typed phone number. The prompt shows the picker
                // prefix joined to it, and the actual submission waits for onPositiveClicked with
                // the tag YOUR_NUMBER_PROMPT.
                RegisterModel registerModelPageTwo = getRegisterModelPageTwo();
                PromptDialogFragment.make(-1, getString(R.string.sign_up_confirm_phone_message, mCountryCodePicker.getSelectedCountryCodeWithPlus() + registerModelPageTwo.MobilePhone), R.string.sign_up_confirm_phone_button, R.string.cancel_button).show(getSupportFragmentManager(), "YOUR_NUMBER_PROMPT");
            }
        });
    }

    /**
     * Reached only after page-one validation passes. It clears the page-one email and username
     * errors, copies page-one data across, then shows page two.
     */
    private void goToPageTwo() {
        mEmailTil.setError(null);
        mTilUserName.setError(null);
        setDataForPageTwo();
        showPageTwo();
    }

    /**
     * Needs mRegisterResult, which exists only after the Facebook register call has succeeded.
     */
    private void setValidatedFacebookFields(RegisterResult registerResult) {
        registerResult.member.Email = mEmailPageTwo.getText().toString().trim();
        registerResult.member.YearOfBirth = mSelectedBirthYear;
    }

    private void showPageOne() {
        mPageOne.setVisibility(View.VISIBLE);
        mNextButton.setVisibility(View.VISIBLE);
        mPageTwo.setVisibility(View.GONE);
        mPageThree.setVisibility(View.GONE);
        mFinishButton.setVisibility(View.GONE);
        mGoBackPageTwoButtonButton.setVisibility(View.GONE);
        mGoBackToStartScreenButton.setVisibility(View.VISIBLE);
        mIsPageTwo = false;
    }

    private void showPageTwo() {
        mGoBackToStartScreenButton.setVisibility(View.GONE);
        setTitle(getString(R.string.sign_up_step_title));
        mPageTwo.setVisibility(View.VISIBLE);
        mPageThree.setVisibility(View.GONE);
        mFinishButton.setVisibility(View.GONE);

        mPageOne.setVisibility(View.GONE);
        mNextButton.setVisibility(View.GONE);
        mNextButtonTwo.setVisibility(View.VISIBLE);

        String registerType = mIsFacebook ? "Facebook" : "Email";
        getTracker().signUpPageTwo(registerType);
        mIsPageTwo = true;
        // In email mode the page-two email is a disabled copy of page one's, and a back link
        // appears. In the Facebook flow the email stays editable.
        if (!mIsFacebook) {
            mEmailPageTwo.setEnabled(false);
            mGoBackPageTwoButtonButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears mIsPageTwo, so Back on page three uses the default handling rather than returning to
     * page two. In email mode the visible back link still goes to page one.
     */
    private void showPageThree() {
        mGoBackToStartScreenButton.setVisibility(View.GONE);
        setTitle(getString(R.string.sign_up_step_title));
        mPageTwo.setVisibility(View.GONE);
        mPageThree.setVisibility(View.VISIBLE);
        mFinishButton.setVisibility(View.VISIBLE);

        mPageOne.setVisibility(View.GONE);
        mNextButton.setVisibility(View.GONE);
        mNextButtonTwo.setVisibility(View.GONE);
        mIsPageTwo = false;
        mGoBackPageTwoButtonButton.setVisibility(View.VISIBLE);

        String registerType = mIsFacebook ? "Facebook" : "Email";
        getTracker().signUpPageThree(registerType);
    }

    private void setDataForPageTwo() {
        // Joins the untrimmed first and last names with a space and shows the result read-only.
        String fullName = mFirstName.getText() + " " + mLastName.getText();
        mFullNameEditText.setText(fullName);
        AndroidHelper.setViewEditable(mFullNameEditText, false);
        Editable emailText = mEmail.getText();
        mEmailPageTwo.setText(emailText);
    }

    /**
     * Fills page two from the Facebook registration result. The avatar loads asynchronously
     * through the ImageLoader, and 0 for both resources means no placeholder or error image.
     */
    private void setPageTwoData(RegisterResult result) {
        mFullNameEditText.setText(result.member.FullName);
        mEmailPageTwo.setText(result.member.Email);
        mImageLoader.get(result.member.PictureURL, ImageLoader.getImageListener(mImageThumbnail, 0, 0));

        mCameraIcon.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results only once a Facebook login has created the manager; the superclass sees
        // each result first.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * New members are tracked, see their profile on page two and switch into the Facebook flow.
     * Existing members go straight to facebookMemberAlreadyRegistrered.
     */
    private final ResponseListener<RegisterResult> fbRegisterResponseListener = new DefaultErrorResponseListener<RegisterResult>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            // The default error handling runs first, then the dialog opened in the login callback
            // is closed.
            mProgressDialog.dismiss();
        }

        @Override
        public void onResponse(RegisterResult response) {
            // Stored before branching because both branches, and SetTrackingParameters, read
            // mRegisterResult.
            mRegisterResult = response;
            mProgressDialog.dismiss();
            if (response.newMember) {
                SetTrackingParameters(response, "facebookMemberSignUp");
                getTracker().registrationComplete("Facebook");
                setPageTwoData(response);
                mIsFacebook = true;
                showPageTwo();
            } else {
                facebookMemberAlreadyRegistrered();
            }
        }
    };

    @Override
    public void onPositiveClicked(String tag, Bundle mArgs) {
        // Only the phone confirmation prompt submits anything.
        if (tag.equals("YOUR_NUMBER_PROMPT")) {
            if (mIsFacebook) {
                // Built from the stored register result and the selected country, then overwritten
                // with the current page-two and page-three values.
                MemberForMemberDetails memberForDetails = AndroidHelper.getMemberForDetails(mRegisterResult, mSelectedCountry);
                memberForDetails.Email = mEmailPageTwo.getText().toString().trim();
                memberForDetails.YearOfBirth = mSelectedBirthYear;
                memberForDetails.MobilePhone = mMobilePhonePageThree.getText().toString().trim();
                memberForDetails.CountryCodePrefix = mCountryCodePicker.getSelectedCountryCodeWithPlus();
                memberForDetails.HasActivatedPushNotifications = true;

                // Validation runs after the details object is built but before any network call,
                // and any error stops the submit.
                StringBuilder mobilePhoneValidationErrors = validateFieldsPageThree(getRegisterModelFacebook());
                String errors = mobilePhoneValidationErrors.toString();
                if (!(TextUtils.isEmpty(errors))) {
                    ValidationDialogFragment.make(R.string.sign_up_validation_title, errors).show(getSupportFragmentManager(), "VALIDATION_ERRORS");
                    sendRegistrationDataMissingToMixpanel(errors);
                    return;
                }

                mDataManager.updateFacebookMember(memberForDetails, new DefaultErrorResponseListener<MemberForMemberDetails>() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        mProgressDialog.dismiss();
                        super.onErrorResponse(error);

                    }

                    @Override
                    public void onResponse(MemberForMemberDetails response) {
                        if (response != null) {
                            getTracker().registrationComplete("Facebook");
                            // Copies the server's SMS flag into the stored result so
                            // completionOfSignUp can return it in the result intent.
                            mRegisterResult.receivedCode = response.HasReceivedSmsVerificationCode;
                            completionOfSignUp(mRegisterResult);
                        }
                    }
                });
            } else {
                // The email flow submits the page-two model, which already holds the values from
                // all three pages.
                saveMember(getRegisterModelPageTwo());
            }
        }
    }

    @Override
    public void onNegativeClicked(String tag, Bundle mArgs) {
    }

    /**
     * An existing Facebook member becomes the current member, and the screen returns RESULT_OK
     * with IS_NEW_SIGNUP false, skipping pages two and three.
     */
    private void facebookMemberAlreadyRegistrered() {
        MemberForAppInit member = AndroidHelper.getMemberForAppInitFromMember(mRegisterResult.member);
        getZenberelApplication().setMember(member);
        Intent intent = new Intent();
        intent.putExtra("IS_NEW_SIGNUP", false);
        setResult(Activity.RESULT_OK, intent);
        mProgressDialog.dismiss();
        finish();
    }

    /**
     * Called only for new registrations. It reads mRegisterResult for IntercomHelper and response
     * for setMember, so callers assign mRegisterResult = response first, as both listeners do.
     */
    private void SetTrackingParameters(RegisterResult response, String signUpContext) {
        String signUpAcquisitionChannel = "";
        String signUpAcquisitionType = "";
        String signUpAcquisitionContent = "";
        String signUpAcquisitionCampaign = "";
        String signUpPreviewText = "";
        getTracker().alias(String.valueOf(response.member.MemberID));
        getTracker().identify(null);
        IntercomHelper.getInstance().login(AndroidHelper.getMemberForAppInitFromMember(mRegisterResult.member));
        getTracker().createdAccount();
        FacebookEventHelper.register(this, signUpContext);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.METHOD, signUpContext);
        mFirebaseAnalytics.logEvent("completedRegistration", params);

        MemberForAppInit member = AndroidHelper.getMemberForAppInitFromMember(response.member);
        getZenberelApplication().setMember(member);


        // Sign-up properties reach the tracker only when branchParameters exist. Missing keys
        // become empty strings, and a JSON error skips the tracker call.
        if (getZenberelApplication().branchParameters != null) {
            JSONObject branchParams = getZenberelApplication().branchParameters;
            try {
                signUpAcquisitionChannel = branchParams.has("~channel") ? branchParams.getString("~channel") : "";
                signUpAcquisitionType = branchParams.has("~feature") ? branchParams.getString("~feature") : "";
                signUpAcquisitionContent = branchParams.has("~id") ? branchParams.getString("~id") : "";
                signUpAcquisitionCampaign = branchParams.has("~campaign") ? branchParams.getString("~campaign") : "";
                signUpPreviewText = branchParams.has("$og_description") ? branchParams.getString("$og_description") : "";
                getTracker().setSignUpProperties(signUpAcquisitionChannel, signUpAcquisitionType, signUpAcquisitionContent, signUpAcquisitionCampaign, signUpPreviewText);
            } catch (JSONException e) {
                Log.e("SignUpActivity", e.getLocalizedMessage());
            }
        }
    }

    /**
     * Ends the flow: the member becomes the application's current member, and the result intent
     * carries CONNECT_TO_PERSON and RECEIVED_SMS_VERIFICATION_CODE taken from the response.
     */
    private void completionOfSignUp(RegisterResult response) {
        MemberForAppInit member = AndroidHelper.getMemberForAppInitFromMember(response.member);
        getZenberelApplication().setMember(member);
        Intent intent = new Intent();
        intent.putExtra("CONNECT_TO_PERSON", response.connectToPerson);
        if (response.connectToPerson) {
            getTracker().signUpCompleteUpdateMember();
        } else {
            getTracker().signUpCompleteRegister();
        }
        intent.putExtra("RECEIVED_SMS_VERIFICATION_CODE", response.receivedCode);
        setResult(Activity.RESULT_OK, intent);
        mProgressDialog.dismiss();
        finish();
    }

    /**
     * Any error response is shown as the address being taken, on the username field in username
     * mode and on the email field otherwise. Any success response opens page two, whatever its
     * Boolean value.
     */
    private final ResponseListener<Boolean> mValidateEmailResponseListener = new ResponseListener<Boolean>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            mProgressDialog.dismiss();
            String bodyMessage;
            if (mUseUsername) {
                bodyMessage = getString(R.string.sign_up_username_mode_email_taken);
                mTilUserName.setError(bodyMessage);
            } else {
                bodyMessage = getString(R.string.sign_up_email_taken);
                mEmailTil.setError(bodyMessage);
            }
            VolleyErrorHelper.getBodyMessage(error);
        }

        @Override
        public void onResponse(Boolean aBoolean) {
            mProgressDialog.dismiss();
            goToPageTwo();
        }
    };

    private final ResponseListener<RegisterResult> jsonRegisterResponseListener = new DefaultErrorResponseListener<RegisterResult>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // After the default error handling, the failure is tracked with its message and the
            // user stays on the current page.
            super.onErrorResponse(error);
            mProgressDialog.dismiss();
            getTracker().registrationFailed("Email", error.getLocalizedMessage());
        }

        @Override
        public void onResponse(RegisterResult response) {
            mProgressDialog.dismiss();
            mRegisterResult = response;
            // Tracking must run before completionOfSignUp, which finishes the activity.
            SetTrackingParameters(response, "manualMemberSignUp");
            getTracker().registrationComplete("Email");
            completionOfSignUp(response);
        }
    };

    @Override
    public void yearSelected(int year) {
        mBirthYearRow.text.setError(null);
        mSelectedBirthYear = year;
        mBirthYearRow.text.setText(String.valueOf(year));
        mUserIsUnderThirteen = checkIfUserIsYoungerThan13(year);
        getTracker().yearOfBirthSelected();
    }

    /**
     * Compares calendar years only. A birth year 12 below the current year gives age 12 and
     * returns true; exactly 13 below gives false, whatever the birthday.
     */
    private boolean checkIfUserIsYoungerThan13(int year) {
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int age = currentYear - year;
        if (age < 13) {
            return true;
        }
        return false;
    }
}
