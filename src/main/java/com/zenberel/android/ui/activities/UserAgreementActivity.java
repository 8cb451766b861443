/*
 * Lists the agreements a member must sign and signs them with one button. The data comes either
 * from a serialized response passed by the previous screen or from a fresh data-manager request
 * with this activity as listener; both paths end in onResponse. An empty agreement list forwards
 * straight to the front page. Otherwise onResponse wires the next button and the three link views,
 * keeps the response in mData for openPDF, and fills the views through setData. After a successful
 * sign call the screen opens the front page, unless it was opened for updated agreements, in which
 * case it only finishes.
 */
package com.zenberel.android.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.AgreementViewModel;
import com.zenberel.android.viewmodels.InitMemberAgreement;

public class UserAgreementActivity extends ZenberelBaseActivity implements ResponseListener<InitMemberAgreement> {

    @BindView(R.id.next_button)
    Button mNextButton;

    @BindView(R.id.member_agreement_container)
    View mMemberAgreementContainer;

    @BindView(R.id.member_agreement_title)
    TextView mMemberAgreementTitle;

    @BindView(R.id.member_agreement_description)
    TextView mMemberAgreementDescription;

    @BindView(R.id.member_agreement_link)
    TextView mMemberAgreementLink;

    @BindView(R.id.privacy_agreement_container)
    View mPrivacyAgreementContainer;

    @BindView(R.id.privacy_agreement_title)
    TextView mPrivacyAgreementTitle;

    @BindView(R.id.privacy_agreement_description)
    TextView mPrivacyAgreementDescription;

    @BindView(R.id.privacy_agreement_link)
    TextView mPrivacyAgreementLink;

    @BindView(R.id.datatransfer_agreement_container)
    View mDatatransferAgreementContainer;

    @BindView(R.id.datatransfer_agreement_title)
    TextView mDatatransferAgreementTitle;

    @BindView(R.id.datatransfer_agreement_description)
    TextView mDatatransferAgreementDescription;

    @BindView(R.id.datatransfer_agreement_link)
    TextView mDatatransferAgreementLink;

   @BindView(R.id.agreement_header)
    TextView mAgreementHeader;

    /**
     * Assigned at the end of onResponse. openPDF reads its agreement list, and the link listeners
     * are set just before this assignment on the same thread, so it is in place before any tap can
     * run.
     */
    private InitMemberAgreement mData;
    /**
     * True when the updated-agreements screen launched this one; signing then only finishes this
     * activity instead of starting the front page.
     */
    private boolean mUpdatedAgreement;
    /**
     * Copied into the front-page intent's NEW_SIGNUP extra after signing.
     */
    private boolean mIsNewSignUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        ButterKnife.bind(this);

        mUpdatedAgreement = getIntent().getBooleanExtra("UPDATED_AGREEMENTS", false);
        mIsNewSignUp = getIntent().getBooleanExtra("NEW_SIGNUP", false);

        // A preloaded response is handled synchronously here, through the same onResponse a
        // network reply would use, so no request is made.
        if (getIntent().hasExtra("INIT_AGREEMENTS")) {
            onResponse((InitMemberAgreement) getIntent().getSerializableExtra("INIT_AGREEMENTS"));
        } else {
            mDataManager.initMemberAgreement(this);
        }
    }

    @Override
    public void onBackPressed() {
        ActivityCompat.finishAffinity(this);
        finish();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorHelper.defaultDataFetchFailed(UserAgreementActivity.this, error);
    }

    @Override
    public void onResponse(final InitMemberAgreement data) {
        if (data.Agreements.size() == 0) {
            // There are no agreements to sign. Proceed as usual.
            Intent intent = new Intent(UserAgreementActivity.this, FrontPageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // putExtras with an Intent copies all of this activity's launch extras, including the
            // flags read in onCreate, onto the front-page intent.
            intent.putExtras(getIntent());
            startActivity(intent);
            finish();
            return;
        }

        // The button is made visible only on this non-empty path.
        mNextButton.setVisibility(View.VISIBLE);
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign the document and proceed.
                mDataManager.signAgreements(new ResponseListener<Boolean>() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed sign call shows the shared error and leaves this screen open,
                        // so the member can tap next again.
                        ErrorHelper.defaultDataFetchFailed(UserAgreementActivity.this, error);
                    }

                    @Override
                    public void onResponse(Boolean response) {
                        // With the update flag set, finishing alone returns to whatever lies below
                        // this activity. Otherwise the front page is started with CLEAR_TOP and
                        // SINGLE_TOP, so an existing instance of it is brought forward and the
                        // activities above it are removed.
                        if (!mUpdatedAgreement) {
                            Intent intent = new Intent(UserAgreementActivity.this, FrontPageActivity.class);
                            intent.putExtra("NEW_SIGNUP", mIsNewSignUp);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                        finish();
                    }
                });
            }
        });

        mMemberAgreementLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The numbers passed to openPDF are agreement type IDs and match the cases in
                // setData: 1 for the member views, 2 for privacy, 3 for data transfer.
                openPDF(1);
            }
        });

        mPrivacyAgreementLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPDF(2);
            }
        });

        mDatatransferAgreementLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPDF(3);
            }
        });

        mData = data;
        setData(mData);
    }

    /**
     * Opens the PDF of the first agreement whose type ID equals id, through a chooser, then
     * returns; if no agreement has that ID nothing happens. For example, openPDF(2) with
     * agreements of types 1 and 2 skips the first and opens the second one's PDFUrl. The
     * NO_HISTORY flag keeps the viewer out of the history once the user leaves it.
     */
    private void openPDF(long id) {
        for (AgreementViewModel agreement : mData.Agreements) {
            if (agreement.AgreementTypeID != id) continue;

            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(agreement.PDFUrl);
            intent.setDataAndType(uri, "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

            Intent chooser = Intent.createChooser(intent, "Open File");
            try {
                startActivity(chooser);
            } catch (ActivityNotFoundException e) {
                // TODO: Error handling
            }

            return;
        }
    }

    /**
     * Sets the header and, for each agreement, fills and shows the container matching its type ID;
     * type IDs other than 1, 2 and 3 are ignored. Literal backslash-n pairs in the text are first
     * replaced with the system line separator and written back into the agreement object, so mData
     * holds the converted text as well. For example, "A\nB" written with a real backslash becomes
     * A and B on two lines.
     */
    public void setData(InitMemberAgreement data) {
        mAgreementHeader.setText(data.Title);

        for (AgreementViewModel agreement : data.Agreements) {
             agreement.Text = agreement.Text.replace("\\n", System.getProperty ("line.separator"));
             // The long ID is cast to int for the switch. If the same type appears twice, the
             // later agreement overwrites the earlier one's texts.
             switch ((int)agreement.AgreementTypeID) {
                 case 1:
                     mMemberAgreementContainer.setVisibility(View.VISIBLE);
                     mMemberAgreementTitle.setText(agreement.Title);
                     mMemberAgreementDescription.setText(agreement.Text);
                     mMemberAgreementLink.setText(agreement.LinkTitle);
                     break;
                 case 2:
                     mPrivacyAgreementContainer.setVisibility(View.VISIBLE);
                     mPrivacyAgreementTitle.setText(agreement.Title);
                     mPrivacyAgreementDescription.setText(agreement.Text);
                     mPrivacyAgreementLink.setText(agreement.LinkTitle);
                     break;
                 case 3:
                     mDatatransferAgreementContainer.setVisibility(View.VISIBLE);
                     mDatatransferAgreementTitle.setText(agreement.Title);
                     mDatatransferAgreementDescription.setText(agreement.Text);
                     mDatatransferAgreementLink.setText(agreement.LinkTitle);
                     break;
             }
        }
    }
}
