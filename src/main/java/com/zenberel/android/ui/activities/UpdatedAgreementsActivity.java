/*
 * Shows a pre-screen about changed agreements. On creation it asks the data manager for the
 * member's pending agreements, and the shared response listener either forwards straight to the
 * front page when the list is empty or stores the response and shows its pre-screen text. The
 * start button then opens the agreement-signing screen marked as an update, passing the stored
 * response along when it has arrived so that screen need not fetch it again. Back closes every
 * activity in this task's affinity instead of returning.
 */
package com.zenberel.android.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenberel.android.R;
import com.zenberel.android.viewmodels.InitMemberAgreement;

public class UpdatedAgreementsActivity extends ZenberelBaseActivity {

    @BindView(R.id.start_button)
    Button mStartButton;

    @BindView(R.id.terms_text)
    TextView mTermsText;

    @BindView(R.id.text)
    TextView mText;

    @BindView(R.id.privacy_text)
    TextView mPrivacyText;

    /**
     * Stays null until a response with at least one agreement arrives, which is why the start
     * button checks it before attaching it.
     */
    private InitMemberAgreement mInitMemberAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updated_agreements);
        ButterKnife.bind(this);

        // The request goes out before the click listeners are set. A tap on start before the reply
        // arrives still launches the signing screen, just without the preloaded response.
        mDataManager.initMemberAgreement(responseListener);

        mStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UpdatedAgreementsActivity.this, UserAgreementActivity.class);
                intent.putExtra("UPDATED_AGREEMENTS", true);

                // Without this extra the signing screen falls back to requesting the agreements
                // itself.
                if (mInitMemberAgreement != null) {
                    intent.putExtra("INIT_AGREEMENTS", mInitMemberAgreement);
                }

                startActivity(intent);
                finish();
            }
        });

        mTermsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Välj vilken agreement som ska laddas ned
            }
        });

        mPrivacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Välj vilken agreement som ska laddas ned
            }
        });
    }

    private DefaultErrorResponseListener responseListener = new DefaultErrorResponseListener<InitMemberAgreement>() {
        @Override
        public void onResponse(final InitMemberAgreement data) {
            if (data.Agreements.size() == 0) {
                // There are no agreements to sign. Proceed as usual.
                Intent intent = new Intent(UpdatedAgreementsActivity.this, FrontPageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Hands this screen's own launch extras on to the front page, so whatever the
                // caller passed here is not lost by skipping the signing flow.
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
                finish();
            } else {
                mInitMemberAgreement = data;
                mText.setText(data.PreScreenText);
            }
        }
    };

    @Override
    public void onBackPressed() {
        ActivityCompat.finishAffinity(this);
        finish();
    }
}
