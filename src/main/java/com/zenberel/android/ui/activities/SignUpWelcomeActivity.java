/*
 * Welcome screen shown after sign-up, with styled text and two choices. Each button stores a
 * WELCOME_ACTION extra, "ADD_TEAMS" or "EXAMPLE_MAGAZINE", in a RESULT_OK result and finishes, so
 * the activity that started this screen for a result decides what happens next.
 */
package com.zenberel.android.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenberel.android.R;
import com.zenberel.android.utils.TextFormattingHelper;

public class SignUpWelcomeActivity extends ZenberelBaseActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The action bar is hidden before the layout is set, so the screen never shows it.
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.hide();
        }
        setContentView(R.layout.activity_sign_up_welcome);
        initializeViews();
    }

    private void addTeamsTapped() {
        // Only the extra carries the choice; the result code is RESULT_OK for both buttons.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("WELCOME_ACTION", "ADD_TEAMS");
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    private void exampleMagazineTapped() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("WELCOME_ACTION", "EXAMPLE_MAGAZINE");
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    private void initializeViews() {
        TextView welcomeHeader = (TextView)findViewById(R.id.tv_welcome_header);
        TextView welcomeMessage = (TextView)findViewById(R.id.tv_welcome_message);
        TextView welcomeSubMessage = (TextView)findViewById(R.id.tv_sub_message);
        Button addMyTeams = (Button)findViewById(R.id.bt_add_teams);
        Button exampleMagazine = (Button)findViewById(R.id.bt_example_magazine);

        // Each of the three text views gets a different typeface from TextFormattingHelper.
        welcomeHeader.setTypeface(TextFormattingHelper.getSportTextTypeface());
        welcomeMessage.setTypeface(TextFormattingHelper.getSportHeadlineBlockTypeface());
        welcomeSubMessage.setTypeface(TextFormattingHelper.getSportHeadlineTypeface());

        addMyTeams.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTeamsTapped();
            }
        });

        exampleMagazine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exampleMagazineTapped();
            }
        });
    }
}
