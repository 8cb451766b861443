package com.zenberel.android.ui.activities.teamconnect;

import android.content.Intent;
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
 * A team found in the team connect search (TEAM), before joining it: its club and name, the
 * member's role in it if any, and a button to join it in a role in TeamConnectRoleActivity.
 * Joining answers RESULT_OK.
 */
public class TeamConnectViewTeamActivity extends ZenberelBaseActivity {
    @Inject ImageLoader mImageLoader;

    private static final int CONNECT_ROLE = 8;

    private TeamHeaderInfo mTeam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTeam = (TeamHeaderInfo) getIntent().getSerializableExtra("TEAM");

        setTitle(R.string.team_connect_title);
        setContentView(R.layout.activity_team_onboarding_step);
        ((NetworkImageView) findViewById(R.id.logo)).setImageUrl(mTeam.ClubLogoURL, mImageLoader);
        ((TextView) findViewById(R.id.title)).setText(mTeam.getClubTeamName());
        ((TextView) findViewById(R.id.description)).setText(mTeam.MemberTeamRoleName);
        findViewById(R.id.skip_button).setVisibility(View.GONE);
        Button join = (Button) findViewById(R.id.next_button);
        join.setText(R.string.team_follow);
        join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TeamConnectViewTeamActivity.this, TeamConnectRoleActivity.class);
                intent.putExtra("TEAM", mTeam);
                startActivityForResult(intent, CONNECT_ROLE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CONNECT_ROLE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
