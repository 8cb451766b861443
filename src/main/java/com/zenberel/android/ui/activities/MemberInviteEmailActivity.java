/*
 * Sends an email invitation to a single address the user types in. onCreate reads an
 * EmailInviteModel from the EMAIL_INVITE_MODEL extra and wires the send button to sendEmail.
 * sendEmail checks the address, makes it the model's only email, shows a progress dialog and calls
 * DataManager. The activity itself receives the result, dismisses the dialog either way, and
 * closes on success.
 */
package com.zenberel.android.ui.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.fragments.dialogs.ValidationDialogFragment;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.EmailInviteModel;

import java.util.ArrayList;

public class MemberInviteEmailActivity extends ZenberelBaseActivity implements ResponseListener<Boolean> {

	private EmailInviteModel mEmailInviteModel;
	private EditText mEmail;
	private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.invite_member_title);
        setContentView(R.layout.activity_member_invite_email);
		// The intent must carry extras holding this model; the model supplies everything about the
		// invite except the address.
		mEmailInviteModel = (EmailInviteModel)getIntent().getExtras().getSerializable("EMAIL_INVITE_MODEL");

		mEmail = (EditText)findViewById(R.id.email);

		((Button) findViewById(R.id.btn_send)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sendEmail();
			}
		});
    }

	private void sendEmail() {

		String emailAddress = mEmail.getText().toString();

		// An empty or badly formed address opens a validation dialog, and nothing is sent.
		if(TextUtils.isEmpty(emailAddress) || !AndroidHelper.isValidEmail(emailAddress))
		{
			ValidationDialogFragment.make(R.string.validation_check_title, getString(R.string.invalid_email_message)).show(getSupportFragmentManager(), "VALIDATION_ERRORS");
			return;
		}

		// A new list holds just this address, so an address from an earlier attempt is not sent
		// again.
		mEmailInviteModel.Emails = new ArrayList<String>();
		mEmailInviteModel.Emails.add(emailAddress);

		// The dialog is indeterminate with an empty title, and it stays until one of the callbacks
		// dismisses it.
		mProgressDialog = ProgressDialog.show(this, "", getString(R.string.sending_invitation), true);

		// mDataManager is inherited. This activity gets the result in onResponse or
		// onErrorResponse.
		mDataManager.sendEmailInvite(mEmailInviteModel, this);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		mProgressDialog.dismiss();
		ErrorHelper.defaultDataFetchFailed(this, error);
	}

	@Override
	public void onResponse(Boolean response) {
		// Any response, true or false, is reported as sent with a toast, and the screen closes.
		mProgressDialog.dismiss();
		Toast.makeText(this, R.string.invitation_email_sent, Toast.LENGTH_SHORT).show();
		finish();
	}
}
