package com.zenberel.android.ui.activities.teamonboarding;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import javax.inject.Inject;

/**
 * One page of the team onboarding: the team's logo, a heading, a text, a button that does the
 * step and one that skips it. The team comes as TEAM; TEAM_ACTION_ID is the team action the step
 * completes, and FROM_TEAM_ONBOARDING tells whether TeamOnBoardingActivity walks through the steps.
 * A completed step answers RESULT_OK, a skipped one RESULT_CANCELED.
 */
public abstract class TeamOnBoardingBaseActivity extends ZenberelBaseActivity {
    @Inject ImageLoader mImageLoader;

    protected TeamHeaderInfo mTeam;
    protected long mTeamActionID;
    protected boolean mFromOnboarding;
    protected TextView mHeading, mText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTeam = (TeamHeaderInfo) getIntent().getSerializableExtra("TEAM");
        mTeamActionID = getIntent().getLongExtra("TEAM_ACTION_ID", 0);
        mFromOnboarding = getIntent().getBooleanExtra("FROM_TEAM_ONBOARDING", false);

        setContentView(R.layout.activity_team_onboarding_step);
        setTitle(mTeam.getClubTeamName());
        ((NetworkImageView) findViewById(R.id.logo)).setImageUrl(mTeam.ClubLogoURL, mImageLoader);
        mHeading = (TextView) findViewById(R.id.title);
        mText = (TextView) findViewById(R.id.description);
        Button next = (Button) findViewById(R.id.next_button);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNext();
            }
        });
        findViewById(R.id.skip_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSkip();
            }
        });
        mHeading.setText(getHeading());
        mText.setText(getText());
        next.setText(getNextText());
    }

    protected abstract int getHeading();

    protected abstract int getText();

    protected abstract int getNextText();

    /**
     * Does the step, usually by opening the screen that does the work.
     */
    protected abstract void onNext();

    protected void onSkip() {
        getTracker().teamOnBoardingSkipped(getClass().getSimpleName().replace("Activity", ""), mTeam, mFromOnboarding);
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Marks the team action done, then answers RESULT_OK.
     */
    protected void completed() {
        if (mTeamActionID != 0) {
            mDataManager.setTeamActionStatusCompleted(mTeamActionID, new DefaultErrorResponseListenerNoToast<Boolean>() {
                @Override
                public void onResponse(Boolean response) {
                }
            });
        }
        setResult(RESULT_OK);
        finish();
    }
}
