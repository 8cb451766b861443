/*
 * Read-only screen for one team payment, showing the logo, team name, payment time, amount,
 * payment method, account number and country. onCreate takes the team header and the payment from
 * intent extras and then fills the layout in initializeViews. The injected ImageLoader fetches the
 * club logo from its URL.
 */
package com.zenberel.android.ui.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.ui.viewholders.KeyValueRowHolder;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.TeamHeaderInfo;
import com.zenberel.android.viewmodels.TeamPaymentForSelectList;

import com.zenberel.android.R;

import javax.inject.Inject;

public class TeamPaymentShowActivity extends ZenberelBaseActivity {

    private TeamPaymentForSelectList mTeamPayment;
    private TeamHeaderInfo mTeamHeaderInfo;

    @Inject
    ImageLoader mImageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The caller must supply both TEAM and TEAM_PAYMENT_FOR_SELECT_LIST; initializeViews reads
        // them without null checks.
        Bundle extras = getIntent().getExtras();
        mTeamHeaderInfo = (TeamHeaderInfo) extras.getSerializable("TEAM");
        mTeamPayment= (TeamPaymentForSelectList) extras.getSerializable("TEAM_PAYMENT_FOR_SELECT_LIST");

        setTitle(R.string.team_payment_title);

        setContentView(R.layout.activity_team_payment_show);

        initializeViews();
    }

    /**
     * Must run after setContentView because it finds views by ID. Each KeyValueRowHolder wraps an
     * included row, putting the value in text and a fixed label in detailsText, and one variable
     * is reused for all three rows.
     */
    private void initializeViews() {
        ((NetworkImageView) findViewById(R.id.team_logo)).setImageUrl(mTeamHeaderInfo.ClubLogoURL, mImageLoader);

        ((TextView) findViewById(R.id.team_name)).setText(mTeamPayment.TeamName);
        ((TextView) findViewById(R.id.team_payment_time)).setText(TextFormattingHelper.formatLongDateShortTime(mTeamPayment.TeamPaymentTime));
        ((TextView) findViewById(R.id.team_amount)).setText(TextFormattingHelper.formatPrice(mTeamPayment.Amount, mTeamPayment.CurrencyName));

        KeyValueRowHolder keyValueRowHolder = new KeyValueRowHolder(findViewById(R.id.team_payment_mode));
        keyValueRowHolder.text.setText(mTeamPayment.PaymentServiceTypeName);
        keyValueRowHolder.detailsText.setText(R.string.payment_method_label);

        keyValueRowHolder = new KeyValueRowHolder(findViewById(R.id.team_payment_account_number));
        keyValueRowHolder.text.setText(mTeamPayment.PaymentAccountNumber);
        keyValueRowHolder.detailsText.setText(R.string.payment_account_label);

        keyValueRowHolder = new KeyValueRowHolder(findViewById(R.id.team_payment_country));
        keyValueRowHolder.text.setText(mTeamPayment.CountryName);
        keyValueRowHolder.detailsText.setText(R.string.country_label);
    }
}
