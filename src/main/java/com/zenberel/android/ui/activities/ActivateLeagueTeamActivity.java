/*
 * Loads the details of a league-team invitation and lets the user open the team if it is already
 * activated, or otherwise connect an existing team or create a new one. onCreate reads the invite
 * id from the extras and asks the data manager for the details; onResponse stores the reply and
 * calls refreshData, which fills the views and wires the buttons. Each button starts a child
 * activity with a request code, and onActivityResult chains the next screen from that code.
 * mTeamHeaderInfo, mTeamID and mInitActivateTeam carry state between these steps and are written
 * in onSaveInstanceState so a recreated instance can continue the chain.
 */
package com.zenberel.android.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.models.parameters.TeamConnectInformationParameters;
import com.zenberel.android.ui.activities.teamconnect.TeamConnectActivity;
import com.zenberel.android.ui.activities.teamconnect.TeamConnectRoleActivity;
import com.zenberel.android.ui.activities.teamonboarding.TeamOnBoardingActivity;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.utils.BitmapMemCache;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.ClubForSelectList;
import com.zenberel.android.viewmodels.InitActivateTeam;
import com.zenberel.android.viewmodels.TeamHeaderInfo;
import com.zenberel.android.viewmodels.androidspecifics.InitCreateLeagueTeam;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/**
 * Implements ResponseListener so the data manager reports the invitation details to onResponse and
 * failures to onErrorResponse.
 */
public class ActivateLeagueTeamActivity extends ZenberelBaseActivity implements ResponseListener<InitActivateTeam> {

    /**
     * Team returned by the connect or create child screen; the later role, connect and onboarding
     * steps all read it.
     */
    private TeamHeaderInfo mTeamHeaderInfo;

    private ImageLoader mImageLoader;
    private RequestQueue mRequestQueue;
    private View mContainer;
    private View mProgressBar;
    private NetworkImageView mLeagueLogo;
    private ZenberelListItemWithImage mHeader;
    private TextView mLeagueName;
    private Button mConnectButton;
    private Button mCreateNewButton;

    private RelativeLayout mOtherLeagues;
    private TextView mConnectText;
    private TextView mCreateNewText;
    /**
     * Null until onResponse runs, unless restored from saved state; refreshData and every click
     * handler dereference it.
     */
    private InitActivateTeam mInitActivateTeam;
    /**
     * Built with String.valueOf, so a missing extra yields the text "null" rather than a null
     * reference.
     */
    private String mLeagueTeamInviteID;

    @Override
    public void onBackPressed() {
        // Records the cancellation before leaving; mInitActivateTeam may still be null here if the
        // response has not arrived.
        getTracker().activateTeamCancel(mLeagueTeamInviteID, mInitActivateTeam);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar up arrow is tracked as a cancel; navigation itself is left to the base
        // class.
        if (item.getItemId() == android.R.id.home) {
            getTracker().activateTeamCancel(mLeagueTeamInviteID, mInitActivateTeam);
        }
        return super.onOptionsItemSelected(item);
    }

    // Request codes for the activities started from this screen
    @IntDef({InternalRequestCodes.CONNECT_TEAM,
            InternalRequestCodes.CREATE_NEW_TEAM,
            InternalRequestCodes.CONNECT_ROLE_VIA_CODE,
            InternalRequestCodes.CONNECT_ROLE,
            InternalRequestCodes.TEAM_ON_BOARDING})
    @Retention(RetentionPolicy.SOURCE)
    public @interface InternalRequestCodes {
        // These values only need to be distinct, so onActivityResult can tell which child screen
        // returned.
        int CONNECT_TEAM = 2918;
        int CREATE_NEW_TEAM = 3451;
        int CONNECT_ROLE_VIA_CODE = 4225;
        int CONNECT_ROLE = 4226;
        int TEAM_ON_BOARDING = 6747;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle data = getIntent().getExtras();
        // Without extras there is no invite id to load, so the screen closes at once.
        if (data == null) {
            finish();
            return;
        }

        // The queue belongs to this activity and is stopped in onDestroy; the image loader fetches
        // the logos through it.
        mRequestQueue = Volley.newRequestQueue(this);
        mImageLoader = new ImageLoader(mRequestQueue, new BitmapMemCache());

        mLeagueTeamInviteID = String.valueOf(data.get("LEAGUE_TEAM_INVITE_ID"));
        if (savedInstanceState != null) {
            // Restores the values the result chain needs, because a child's result can arrive
            // before the fresh response does.
            mTeamID = savedInstanceState.getLong("TEAM_ID");
            // The create flow's later steps read both, and a result can come before the new
            // response does.
            mTeamHeaderInfo = (TeamHeaderInfo) savedInstanceState.getSerializable("TEAM");
            // Gson returns null for a null string, so a state saved before any response restores
            // mInitActivateTeam as null.
            mInitActivateTeam = new Gson().fromJson(savedInstanceState.getString("INIT_ACTIVATE_TEAM"), InitActivateTeam.class);
        }

        setContentView(R.layout.activity_activate_league_team);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            setTitle("");
        }

        mContainer = findViewById(R.id.container);
        mProgressBar = findViewById(R.id.progress_bar);
        mLeagueLogo = (NetworkImageView) findViewById(R.id.league_logo);
        mHeader = (ZenberelListItemWithImage) findViewById(R.id.league_team);
        // The club logo in the header is shown square.
        mHeader.setUseSquareImage(true);
        mLeagueName = (TextView) findViewById(R.id.league_name);
        mConnectButton = (Button) findViewById(R.id.connect_button);
        mCreateNewButton = (Button) findViewById(R.id.create_new_button);
        mOtherLeagues = (RelativeLayout) findViewById(R.id.other_leagues);
        mConnectText = (TextView) findViewById(R.id.connect_text);
        mCreateNewText = (TextView) findViewById(R.id.create_new_text);

        // The request is sent on every creation, so a restored mInitActivateTeam is replaced once
        // onResponse runs.
        mDataManager.initActivateTeamVC(mLeagueTeamInviteID, this);
    }

    /**
     * Must run only after mInitActivateTeam is set; it fills the header, then chooses between the
     * already-activated branch and the connect-or-create branch.
     */
    private void refreshData() {
        mLeagueLogo.setImageUrl(mInitActivateTeam.LeagueOrganizerLogoURL, mImageLoader);
        mHeader.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mHeader.text.setTypeface(TextFormattingHelper.getSportHeadlineTypeface());
        mHeader.setImageUrl(mInitActivateTeam.ClubLogoURL, mImageLoader);
        // Joins club and team names with a space; for example, club "FC North" and team "U12" give
        // "FC North U12".
        mHeader.setText(String.format("%1$s %2$s", mInitActivateTeam.ClubName, mInitActivateTeam.TeamName));
        mHeader.setDetailedText(mInitActivateTeam.ContactPersonText);
        setTitleLowerCase(mInitActivateTeam.FederationOrCupName);
        // The league name is substituted into the localized format string from resources.
        mLeagueName.setText(String.format(getString(R.string.activate_league_team_text), mInitActivateTeam.LeagueName));
        mConnectButton.setText(mInitActivateTeam.ConnectButtonText);
        // An activated team has nothing left to connect or create: the connect button just opens
        // the team, and the create controls are hidden.
        if (mInitActivateTeam.TeamIsAlreadyActivated) {
            mConnectText.setText(mInitActivateTeam.IfYouAlreadyHaveATeamText);
            mConnectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent connectTeamIntent = new Intent(ActivateLeagueTeamActivity.this, TeamActivity.class);
                    connectTeamIntent.putExtra("TEAM_ID", mInitActivateTeam.TeamID);
                    startActivity(connectTeamIntent);
                    // Finishing here means back from the team screen does not return to this
                    // invitation.
                    finish();
                }
            });
            mCreateNewButton.setVisibility(View.GONE);
            mCreateNewText.setVisibility(View.GONE);
        } else {
            // The other-leagues row is made visible and clickable only when the list has entries;
            // otherwise its visibility is left as the layout sets it.
            if (mInitActivateTeam.OtherLeagueTeamsForTeam.size() > 0) {
                mOtherLeagues.setVisibility(View.VISIBLE);
                mOtherLeagues.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ActivateLeagueTeamActivity.this, LeagueTeamListActivity.class);
                        intent.putExtra("LEAGUE_TEAMS", mInitActivateTeam.OtherLeagueTeamsForTeam);
                        startActivity(intent);
                    }
                });
            }
            mConnectText.setText(mInitActivateTeam.IfYouAlreadyHaveATeamText);
            mCreateNewButton.setText(mInitActivateTeam.CreateNewTeamButtonText);
            mCreateNewText.setText(mInitActivateTeam.IfYouDoNotHaveATeamText);
            mConnectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ActivateLeagueTeamActivity.this, ConnectLeagueTeamActivity.class);
                    intent.putExtra("TEAM_ID", mInitActivateTeam.TeamID);
                    intent.putExtra("TEAM_NAME", mInitActivateTeam.TeamName);
                    intent.putExtra("LEAGUE_TEAM_INVITE_ID", mLeagueTeamInviteID);
                    // The result is handled under CONNECT_TEAM in onActivityResult.
                    startActivityForResult(intent, InternalRequestCodes.CONNECT_TEAM);
                }
            });
            mCreateNewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ActivateLeagueTeamActivity.this, TeamAddEditActivity.class);
                    // Copies the league team's sport, gender, age category and ids so the team
                    // editor starts prefilled for this league team.
                    InitCreateLeagueTeam initCreateLeagueTeam = new InitCreateLeagueTeam();
                    initCreateLeagueTeam.LeagueTeamID = mInitActivateTeam.LeagueTeamID;
                    initCreateLeagueTeam.GenderID = mInitActivateTeam.GenderID;
                    initCreateLeagueTeam.SportID = mInitActivateTeam.SportID;
                    initCreateLeagueTeam.GenderName = mInitActivateTeam.GenderName;
                    initCreateLeagueTeam.SportName = mInitActivateTeam.SportName;
                    initCreateLeagueTeam.TeamID = mInitActivateTeam.TeamID;
                    initCreateLeagueTeam.AgeCategory = mInitActivateTeam.AgeCategory;

                    intent.putExtra("CLUB", new ClubForSelectList(mInitActivateTeam.ClubHeaderInfo));
                    intent.putExtra("INIT_CREATE_LEAGUE_TEAM", initCreateLeagueTeam);
                    getTracker().activateTeamCreateNew(mLeagueTeamInviteID, mInitActivateTeam);
                    startActivityForResult(intent, InternalRequestCodes.CREATE_NEW_TEAM);
                }
            });
        }
    }

    private long mTeamID;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancel, goes to the base class and leaves
        // this screen showing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case InternalRequestCodes.CONNECT_TEAM:
                    if (data.hasExtra("TEAM")) {
                        mTeamHeaderInfo = (TeamHeaderInfo) data.getSerializableExtra("TEAM");
                        getTracker().activateTeamCompleted(mLeagueTeamInviteID, mTeamHeaderInfo, mInitActivateTeam, true);
                        // If the user already belongs to the connected team it opens directly;
                        // otherwise mTeamID is kept so the role screen's result can open that team
                        // later.
                        if (mTeamHeaderInfo.MemberIsTeamMember) {
                            Intent intent = new Intent(ActivateLeagueTeamActivity.this, TeamActivity.class);
                            intent.putExtra("TEAM_ID", mTeamHeaderInfo.TeamID);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(this, TeamConnectRoleActivity.class);
                            mTeamID = mTeamHeaderInfo.TeamID;
                            intent.putExtra("TEAM", mTeamHeaderInfo);
                            intent.putExtra("PREVENT_BACK", true);
                            startActivityForResult(intent, InternalRequestCodes.TEAM_ON_BOARDING);
                        }
                    } else {
                        // Without a TEAM extra the activation is only confirmed with a toast, and
                        // the user stays on this screen.
                        Toast.makeText(this, getString(R.string.league_team_activated), Toast.LENGTH_LONG).show();
                    }
                    break;
                case InternalRequestCodes.CREATE_NEW_TEAM:
                    // A newly created team goes to role selection with IS_NEW_TEAM set; its result
                    // arrives as CONNECT_ROLE_VIA_CODE.
                    if (data.hasExtra("TEAM")) {
                        mTeamHeaderInfo = (TeamHeaderInfo) data.getSerializableExtra("TEAM");
                        Intent intent = new Intent(this, TeamConnectRoleActivity.class);
                        mTeamID = mTeamHeaderInfo.TeamID;
                        intent.putExtra("TEAM", mTeamHeaderInfo);
                        intent.putExtra("PREVENT_BACK", true);
                        intent.putExtra("IS_NEW_TEAM", true);
                        startActivityForResult(intent, InternalRequestCodes.CONNECT_ROLE_VIA_CODE);
                    } else {
                        Toast.makeText(this, getString(R.string.league_team_activated), Toast.LENGTH_LONG).show();
                    }
                    break;
                // Depends on mTeamHeaderInfo, which the CREATE_NEW_TEAM step stored; a recreated
                // instance gets it back from the saved state.
                case InternalRequestCodes.CONNECT_ROLE_VIA_CODE: {
                    // Links the new team (TeamID) to the invitation's team (the single entry in
                    // ConnectTeamIDs), allowing non-admins, with back blocked and league and games
                    // hidden.
                    Intent intent = new Intent(this, TeamConnectActivity.class);
                    TeamConnectInformationParameters params = new TeamConnectInformationParameters();
                    params.TeamID = mTeamHeaderInfo.TeamID;
                    params.ConnectTeamIDs = new ArrayList<>();
                    params.ConnectTeamIDs.add(mInitActivateTeam.TeamID);
                    params.AllowNonAdmin = true;
                    intent.putExtra("PREVENT_BACK", true);
                    intent.putExtra("TEAM_CONNECT_INFORMATION_PARAMETERS", params);
                    intent.putExtra("HIDE_LEAGUE_AND_GAMES", true);
                    intent.putExtra("TEAM", mTeamHeaderInfo);
                    startActivityForResult(intent, InternalRequestCodes.CONNECT_ROLE);
                    break;
                }
                // Last step of the create path: the completion is tracked with false, where the
                // connect path passes true, and onboarding replaces this screen.
                case InternalRequestCodes.CONNECT_ROLE: {
                    Intent intent = new Intent(this, TeamOnBoardingActivity.class);
                    intent.putExtra("TEAM_ID", mTeamHeaderInfo.TeamID);
                    intent.putExtra("TEAM", mTeamHeaderInfo);
                    getTracker().activateTeamCompleted(mLeagueTeamInviteID, mTeamHeaderInfo, mInitActivateTeam, false);
                    startActivity(intent);
                    finish();
                    break;
                }
                // Uses mTeamID rather than mTeamHeaderInfo; it is saved as a long, so it survives
                // recreation.
                case InternalRequestCodes.TEAM_ON_BOARDING: {
                    Intent nextIntent = new Intent(this, TeamActivity.class);
                    nextIntent.putExtra("TEAM_ID", mTeamID);
                    startActivity(nextIntent);
                    finish();
                    break;
                }
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These three keys are the ones onCreate reads back.
        outState.putLong("TEAM_ID", mTeamID);
        outState.putSerializable("TEAM", mTeamHeaderInfo);
        outState.putString("INIT_ACTIVATE_TEAM", new Gson().toJson(mInitActivateTeam));
    }

    @Override
    public void onDestroy() {
        if (mRequestQueue != null) {
            // Stopping the queue keeps pending requests and image loads from being delivered after
            // the activity is gone.
            mRequestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Failure handling is left to ErrorHelper; the progress bar stays visible and the content
        // stays hidden.
        ErrorHelper.defaultDataFetchFailed(this, error);
    }

    @Override
    public void onResponse(InitActivateTeam response) {
        mInitActivateTeam = response;
        // Swaps the progress bar for the content before the views are filled.
        mProgressBar.setVisibility(View.GONE);
        mContainer.setVisibility(View.VISIBLE);
        getTracker().activateTeamInit(mLeagueTeamInviteID, response);
        refreshData();
    }
}
