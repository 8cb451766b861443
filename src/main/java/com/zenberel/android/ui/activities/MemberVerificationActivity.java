/*
 * Drives a four-box code entry screen whose boxes are PinEntryEditText views in mDigitMap, keyed 1
 * to 4. One shared TextWatcher moves focus to the first empty box and posts the code once all four
 * hold text. The server's answer comes back through this activity's own ResponseListener<Boolean>
 * methods, and success clears NeedsVerification and opens the user agreement screen. Meanwhile the
 * member's phone details are fetched at start to fill the form. "Resend" sends an SMS to the
 * edited number and, when accepted, fetches the details again and saves them with that number.
 * Back opens a log-out prompt.
 */
package com.zenberel.android.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hbb20.CountryCodePicker;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.deeplink.DeeplinkManager;
import com.zenberel.android.enums.NotificationType;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.ui.widget.PinEntryEditText;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.CountryCodes;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.Notifications;
import com.zenberel.android.viewmodels.MemberForAppInit;
import com.zenberel.android.viewmodels.MemberForMemberDetails;

import io.branch.referral.Branch;

import java.util.HashMap;

import javax.inject.Inject;

public class MemberVerificationActivity extends ZenberelBaseActivity implements ResponseListener<Boolean>,
        PromptDialogFragment.PromptDialogListener, PinEntryEditText.EditTextImeBackListener {

    /**
     * Set by the injection adapter's injectMembers; setUpViewsAndListeners calls it during
     * onCreate, so injection must have happened by then.
     */
    @Inject
    DataManager mDataManager;

    private CountryCodePicker mCountryCodePicker;

    private TextInputLayout mMobilePhoneTil;
    private TextInputEditText mMobilePhoneNumber;
    private MemberForMemberDetails mMemberForMemberDetails;

    /**
     * Keys run 1 to 4, not from 0, so every loop below reads index i + 1.
     */
    private HashMap<Integer, PinEntryEditText> mDigitMap;
    /**
     * 1-based key of the box being edited, set by the focus listeners and setFocusFirstEmpty, and
     * stepped back by onImeBack.
     */
    private int mCurrentDigit = 1;
    /**
     * mReceivedSmsVerificationCode starts true but is overwritten in onCreate from the intent
     * extra, which also defaults to true.
     */
    private boolean mIsNewSignUp, mReceivedSmsVerificationCode = true;
    private ProgressDialog mProgressDialog;

    private final TextWatcher mDigitWatcherListener = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text, as from setText(""), skips the focus logic but still refocuses the
            // current box below.
            if (s.length() != 0) {
                // Example: box 1 filled, typing into box 2 while boxes 3 and 4 are empty moves
                // focus to box 3.
                if (mCurrentDigit != 4 && !allDigitsIsSet()) {
                    setFocusFirstEmpty();
                } else if (allDigitsIsSet()) {
                    // Reached once all four boxes hold text, whichever box was typed in last.
                    postCode();
                } else {
                    // Reached when box 4 was typed but an earlier box is still empty, so focus
                    // jumps back to that box.
                    setFocusFirstEmpty();
                }
            }
            // Uses mCurrentDigit as it stands now, which setFocusFirstEmpty may just have changed.
            mDigitMap.get(mCurrentDigit).requestFocus();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    private CountryCodes countryCodes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        countryCodes = new CountryCodes();
        mIsNewSignUp = getIntent().getBooleanExtra("NEW_SIGNUP", false);
        mReceivedSmsVerificationCode = getIntent().getBooleanExtra("RECEIVED_SMS_VERIFICATION_CODE", true);

        setTitle(R.string.member_verification);
        setContentView(R.layout.activity_member_verification);
        setUpViewsAndListeners();

        // Each setText("") fires the watcher with empty text, and the closing setFocusFirstEmpty
        // leaves mCurrentDigit at 1.
        clearAllDigits();
        mDigitMap.get(1).requestFocus();
        mMemberForMemberDetails = new MemberForMemberDetails();
        // Used only by the resend, details and update response listeners.
        mMobilePhoneTil = (TextInputLayout) findViewById(R.id.mobile_phone_til);
    }

    private void setUpViewsAndListeners() {
        mDigitMap = new HashMap<Integer, PinEntryEditText>();

        mDigitMap.put(1, (PinEntryEditText) findViewById(R.id.code_et1));
        mDigitMap.put(2, (PinEntryEditText) findViewById(R.id.code_et2));
        mDigitMap.put(3, (PinEntryEditText) findViewById(R.id.code_et3));
        mDigitMap.put(4, (PinEntryEditText) findViewById(R.id.code_et4));

        final TextView resendCode = (TextView) findViewById(R.id.resend_code);

        mCountryCodePicker = (CountryCodePicker) findViewById(R.id.cpp);
        mMobilePhoneNumber = (TextInputEditText) findViewById(R.id.mobile_phone);
        // The first response only fills the phone form because hasFetchedDetailsFirstTime is still
        // false; later responses save instead.
        mDataManager.getMemberForMemberDetails(getMember().MemberID, getMemberResponseListener);
        for (int i = 0; i < mDigitMap.size(); i++) {
            mDigitMap.get(i + 1).addTextChangedListener(mDigitWatcherListener);
            mDigitMap.get(i + 1).setOnEditTextImeBackListener(this);
            // Copied into a final local so the anonymous focus listener can capture this box's
            // index.
            final int finalI = i;
            mDigitMap.get(i + 1).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    EditText currentDigit = ((EditText) view);
                    setImeVisibility(hasFocus);
                    if (hasFocus) {
                        mCurrentDigit = finalI + 1;
                        // Focusing a box wipes it, so tapping a filled box re-enters that digit.
                        currentDigit.setText("");
                    }
                }
            });

        }


        resendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The resend and details listeners dismiss this dialog when the server answers.
                mProgressDialog = ProgressDialog.show(MemberVerificationActivity.this, "", getString(R.string.loading), true);
                resendSMS();
            }
        });
    }

    private void clearAllDigits() {
        for (int i = 0; i < mDigitMap.size(); i++) {
            mDigitMap.get(i + 1).setText("");
        }
        setFocusFirstEmpty();
    }

    private void postCode() {
        mProgressDialog = ProgressDialog.show(MemberVerificationActivity.this, "", getString(R.string.verification_code_verifying), true);
        // The answer arrives at this activity's onResponse or onErrorResponse.
        mDataManager.verifyAccount(getCodeAsString(), this);
    }

    private void setFocusFirstEmpty() {
        for (int i = 0; i < mDigitMap.size(); i++) {
            if (mDigitMap.get(i + 1).length() == 0) {
                mDigitMap.get(i + 1).requestFocus();
                mCurrentDigit = i + 1;
                break;
            }
        }
    }

    private boolean allDigitsIsSet() {
        for (int i = 0; i < mDigitMap.size(); i++) {
            if (mDigitMap.get(i + 1).length() == 0) {
                return false;
            }
        }
        return true;
    }

    private String getCodeAsString() {
        // Joins boxes 1 to 4 in order, e.g. "1","2","3","4" gives "1234".
        String code = "";
        for (int i = 0; i < mDigitMap.size(); i++) {
            code += mDigitMap.get(i + 1).getText().toString();
        }
        return code;
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Runs once per back key press, on its release, before the default handling. The digit
        // fields also call onImeBack through their IME back listener.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            onImeBack();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onImeBack() {
        // At box 1 there is nothing to step back to, so back does nothing here.
        if (mCurrentDigit != 1) {
            // Example: from box 3, back clears box 2; the watcher then refocuses box 2, and its
            // focus listener sets mCurrentDigit to 2.
            mCurrentDigit--;
            mDigitMap.get(mCurrentDigit).setText("");
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        mProgressDialog.dismiss();
        getTracker().memberVerificationFailed();
        ErrorHelper.defaultDataFetchFailed(this, error);
        // Empties the boxes so the member can type the code again.
        clearAllDigits();
    }

    @Override
    public void onResponse(Boolean response) {
        mProgressDialog.dismiss();
        getTracker().memberVerificationSuccess();
        // onSuccess finishes the activity, yet clearAllDigits still runs on the views afterwards.
        onSuccess();
        clearAllDigits();
    }

    private void onSuccess() {

        MemberForAppInit member = getMember();
        // Saving the changed member in the application marks the member as verified for the rest
        // of the app.
        member.NeedsVerification = false;
        getZenberelApplication().setMember(member);
        try {
            // Holds the current thread for 500 ms before moving to the next screen.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Intent userAgreementActivityIntent = new Intent(this, UserAgreementActivity.class);
        // Passes the sign-up flag from this screen's intent on to the user agreement screen.
        userAgreementActivityIntent.putExtra("NEW_SIGNUP", mIsNewSignUp);
        startActivity(userAgreementActivityIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The tag "LOGOUT" is the one onPositiveClicked checks before logging out.
        PromptDialogFragment.make(R.string.log_out, R.string.log_out_to_try_different, R.string.log_out, R.string.verification_close_dialog_back_btn_label).show(getSupportFragmentManager(), "LOGOUT");
    }

    private void logOut() {
        // Logout
        Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        // Restarts the launcher activity at the top of the task with a "LOGOUT" extra.
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        mStartActivity.putExtra("LOGOUT", true);
        // Static flag set on SignInActivity before it is launched again.
        SignInActivity.IS_LOGOUT = true;
        // Clear the notification
        Notifications mNotifications = new Notifications(this);
        mNotifications.unregister();
        Branch.getInstance().logout();
        getTracker().reset();
        startActivity(mStartActivity);
        finish();
    }

    private void resendSMS() {
        // Sends whatever number and country code are currently in the form, not the fetched
        // values.
        mMemberForMemberDetails.MobilePhone = mMobilePhoneNumber.getText().toString().trim();
        mMemberForMemberDetails.CountryCodePrefix = mCountryCodePicker.getSelectedCountryCodeWithPlus();
        mDataManager.sendSMSVerificationCodeToMember(mMemberForMemberDetails, sendSMSVerificationResponseListener);
    }

    private final ResponseListener<Boolean> sendSMSVerificationResponseListener = new ResponseListener<Boolean>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorHelper.defaultDataFetchFailed(MemberVerificationActivity.this, error);
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }

        @Override
        public void onResponse(Boolean data) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            // True means the SMS went out; fetching the details again takes the save branch of
            // getMemberResponseListener, which stores the typed number.
            if (data) {
                Toast.makeText(MemberVerificationActivity.this, R.string.verification_code_has_been_resent, Toast.LENGTH_SHORT).show();
                getTracker().resentVerificationCodeSuccess(mMemberForMemberDetails);
                mMobilePhoneTil.setError(null);
                mDataManager.getMemberForMemberDetails(getMember().MemberID, getMemberResponseListener);
            } else {
                // False means the number was refused: the field keeps the typed number, shows an
                // error and has its country picker reset.
                mMemberForMemberDetails.MobilePhone = mMobilePhoneNumber.getText().toString().trim();
                mMemberForMemberDetails.CountryCodePrefix = mCountryCodePicker.getSelectedCountryCodeWithPlus();
                mMobilePhoneTil.setError(getString(R.string.validation_mobilenumber_not_allowed));
                AndroidHelper.setDefaultCountry(getMember().CountryID, mCountryCodePicker);
                mMobilePhoneNumber.setText(mMemberForMemberDetails.MobilePhone);
                mCountryCodePicker.setCountryForNameCode(countryCodes.getCode(mMemberForMemberDetails.CountryName));
            }
        }
    };

    /**
     * Tells the first details fetch, which fills the form, apart from fetches after a resend,
     * which save the form.
     */
    private boolean hasFetchedDetailsFirstTime = false;

    private final ResponseListener<MemberForMemberDetails> getMemberResponseListener = new ResponseListener<MemberForMemberDetails>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorHelper.defaultDataFetchFailed(MemberVerificationActivity.this, error);
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }

        @Override
        public void onResponse(MemberForMemberDetails data) {
            if (hasFetchedDetailsFirstTime) {
                // Replaces the stored phone and prefix with what is typed before sending the
                // update.
                data.MobilePhone = mMobilePhoneNumber.getText().toString().trim();
                data.CountryCodePrefix = mCountryCodePicker.getSelectedCountryCodeWithPlus();
                mMemberForMemberDetails = data;
                mDataManager.updateMemberNew(data, updateMemberResponseListener);
            } else {
                mMemberForMemberDetails = data;
                hasFetchedDetailsFirstTime = true;
                // Sets the member's default country first, then overrides it with the country
                // matched by name from the fetched details.
                AndroidHelper.setDefaultCountry(getMember().CountryID, mCountryCodePicker);
                mMobilePhoneNumber.setText(data.MobilePhone);
                mCountryCodePicker.setCountryForNameCode(countryCodes.getCode(data.CountryName));
                // Comes from the intent extra and flags the fetched number as not accepted.
                if (!mReceivedSmsVerificationCode) {
                    mMobilePhoneTil.setError(getString(R.string.validation_mobilenumber_not_allowed));
                }
            }
        }
    };

    private final ResponseListener<MemberForMemberDetails> updateMemberResponseListener = new ResponseListener<MemberForMemberDetails>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Closes the dialog that was shown when the resend started.
            mProgressDialog.dismiss();
            ErrorHelper.defaultDataFetchFailed(MemberVerificationActivity.this, error);
            getTracker().resentVerificationCodeFailed(mMemberForMemberDetails);
        }

        @Override
        public void onResponse(MemberForMemberDetails data) {
            mProgressDialog.dismiss();
            // A null update result is treated as a refused number.
            if (data == null) {
                mMobilePhoneTil.setError(getString(R.string.validation_mobilenumber_not_allowed));
            }
        }
    };


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void setImeVisibility(final boolean visible) {
        if (visible) {
            // The runnable reads mCurrentDigit only when it runs, after the focus listener has set
            // it to the newly focused box.
            mDigitMap.get(mCurrentDigit).post(mShowImeRunnable);
        } else {
            // Cancels a pending keyboard request when the box loses focus.
            mDigitMap.get(mCurrentDigit).removeCallbacks(mShowImeRunnable);
        }
    }

    private final Runnable mShowImeRunnable = new Runnable() {
        @Override
        public void run() {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Flag 0 requests the soft keyboard with no extra options.
                imm.showSoftInput(mDigitMap.get(mCurrentDigit), 0);
            }
        }
    };

    @Override
    public void onNegativeClicked(String dialogTag, Bundle args) {}

    @Override
    public void onPositiveClicked(String dialogTag, Bundle args) {
        // Other dialogs, and the negative button, do nothing.
        if (dialogTag.equals("LOGOUT")) {
            logOut();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_settings_general, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        switch (id) {
            case R.id.action_feedback:
                DeeplinkManager deeplinkManager = new DeeplinkManager();
                // Opens the contact mail screen through the deeplink manager.
                startActivity(deeplinkManager.getIntentForLinkType(MemberVerificationActivity.this, NotificationType.ContactMail.getValue(), -1, null, null));
                return true;
            case android.R.id.home:
                // The toolbar home button shows the same log-out prompt as the back key.
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
