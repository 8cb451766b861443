/*
 * Screen for requesting a password reset by email. onCreate inflates the layout, hides the action
 * bar, binds the views and only then wires the listeners, because setListeners uses the fields
 * that initializeViews assigns. Both the keyboard send action and the submit button validate the
 * address before retrievePassword shows a progress dialog and passes the trimmed address to the
 * injected DataManager. mPasswordResetListener closes that dialog and then shows either a
 * non-cancelable instructions dialog or a toast.
 */
package com.zenberel.android.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.fragments.dialogs.AlertDialogFragment;
import com.zenberel.android.utils.TextFormattingHelper;

import javax.inject.Inject;

/**
 * Registers as the AlertDialogFragment.AlertDialogListener; its onClicked sends the user to
 * SignInActivity.
 */
public class SignInForgotPasswordActivity extends ZenberelBaseActivity
        implements AlertDialogFragment.AlertDialogListener {

    private EditText mEmailEditText;
    private Button mSubmitButton;
    private TextView mCancel;
    private TextInputLayout mUserNameTil;
    /**
     * A new dialog is created for each request; onDestroy and both listener callbacks dismiss it.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Assigned by the Dagger members injector, not in onCreate, so it must be set before any
     * request is sent.
     */
    @Inject DataManager mDataManager;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sign_in_forgot_password);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        initializeViews();
        setListeners();
    }

    @Override public void onDestroy() {
        // A dialog still showing when the activity is destroyed would stay attached to a dead
        // window, so it is dismissed before super.onDestroy.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    private void initializeViews() {
        TextView signUpTextView = (TextView)findViewById(R.id.tv_reset_password_desc);
        mCancel = (TextView)findViewById(R.id.tv_cancel);
        mEmailEditText = (EditText)findViewById(R.id.edit_text_email);
        mSubmitButton = (Button)findViewById(R.id.bt_submit);
        mUserNameTil = (TextInputLayout)findViewById(R.id.til_username);
        // Starts with no error shown; validateFields sets or clears it later.
        mUserNameTil.setError(null);

        signUpTextView.setTypeface(TextFormattingHelper.getSportHeadlineTypeface());

        Bundle extras = getIntent().getExtras();

        // A caller may pass an "EMAIL" extra to prefill the field, for example the address already
        // typed on the sign-in screen.
        if (extras != null) {
            mEmailEditText.setText(extras.getCharSequence("EMAIL"));
        }
    }

    private void setListeners() {
        mEmailEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returns true only for the send action with a valid address, which consumes the
                // event; any other case returns false and leaves the event to the keyboard's
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (validateFields()) {
                        retrievePassword();
                        return true;
                    }
                }

                return false;
            }
        });

        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateFields()) {
                    retrievePassword();
                }
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Returns true only when the trimmed value, as it is sent, is non-empty and matches
     * Patterns.EMAIL_ADDRESS. It shows the error for an empty or malformed address and clears any
     * earlier error when the value is valid.
     */
    private boolean validateFields() {
        String usernameText = mEmailEditText.getText().toString().trim();
        boolean valid = true;

        if (!TextUtils.isEmpty(usernameText)) {
            if (!Patterns.EMAIL_ADDRESS.matcher(usernameText).matches()) {
                mUserNameTil.setError(getString(R.string.error_invalid_email));
                valid = false;
            } else {
                mUserNameTil.setError(null);
            }
        } else {
            mUserNameTil.setError(getString(R.string.error_empty_email));
            valid = false;
        }

        return valid;
    }

    private void retrievePassword() {
        // Checks the untrimmed text; both callers run validateFields first, so a blank value has
        // already been rejected by then.
        if (!TextUtils.isEmpty(mEmailEditText.getText())) {
            // Indeterminate dialog with an empty title; it stays up until the response listener
            // dismisses it.
            mProgressDialog = ProgressDialog.show(this, "", getString(R.string.sending_reset_request), true);
            // The address is trimmed again so the request matches the value validateFields
            // checked.
            mDataManager.sendPasswordResetRequest(mEmailEditText.getText().toString().trim(), mPasswordResetListener);
        } else {
            mEmailEditText.setError(getString(R.string.password_reset_error));
        }
    }

    /**
     * Ignores tag and extras and opens SignInActivity for every callback.
     */
    @Override
    public void onClicked(String tag, Bundle extras) {
        Intent signInIntent = new Intent(this, SignInActivity.class);
        startActivity(signInIntent);
    }

    /**
     * Kept in a field so each request reuses one listener that can reach mProgressDialog and the
     * fragment manager.
     */
    private final ResponseListener<Boolean> mPasswordResetListener = new DefaultErrorResponseListener<Boolean>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Keeps the base class's error handling, then closes the progress dialog.
            super.onErrorResponse(error);
            mProgressDialog.dismiss();
        }

        @Override
        public void onResponse(Boolean successful) {
            mProgressDialog.dismiss();

            if (successful) {
                DialogFragment dialogFragment = AlertDialogFragment.make(R.string.reset_password,
                        R.string.reset_instructions, R.string.ok);

                // Back presses and outside touches cannot dismiss it; only its button closes it.
                dialogFragment.setCancelable(false);
                dialogFragment.show(getSupportFragmentManager(), "RESET_INSTRUCTIONS_SENT");
            } else {
                // Reached when the server answers but reports the reset as unsuccessful.
                Toast.makeText(SignInForgotPasswordActivity.this, "An unknown error has occurred", Toast.LENGTH_SHORT).show();
            }
        }
    };
}
