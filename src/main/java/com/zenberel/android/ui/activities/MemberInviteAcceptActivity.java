/*
 * Shows a team invite and lets the user accept or decline it. onCreate requests the welcome data
 * by GUID if one was passed, or by numeric ID otherwise. The activity itself is the listener for
 * that request. An invite that is already accepted shows a toast and closes. Otherwise the form is
 * filled and the buttons are wired by invite type. For admin invites, accept opens the role
 * chooser. For member invites, accept calls the server and then opens the finished screen. Decline
 * only closes the activity in both cases.
 */
package com.zenberel.android.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.activities.teamconnect.TeamConnectRoleActivity;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.InitMemberInviteWelcomeVC;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import javax.inject.Inject;

public class MemberInviteAcceptActivity extends ZenberelBaseActivity implements ResponseListener<InitMemberInviteWelcomeVC> {
  @Inject ImageLoader mImageLoader;

  private View mForm;
  private View mProgressBar;
  private NetworkImageView mLogo;
  private TextView mTitle;
  private TextView mDescription;
  private Button mAcceptButton;
  private Button mDeclineButton;
  private ProgressDialog mProgressDialog;

  /**
   * Read from "MEMBER_INVITE_ID" with a default of 0. It is used for the ID lookup and for
   * acceptInvite().
   */
  private long mMemberInviteID;
  /**
   * Copied from the welcome response, so it is set before any button that reads it can be tapped.
   */
  private long mTeamID;
  /**
   * When non-null, it decides which lookup onCreate uses and is forwarded to the role chooser.
   */
  private String memberInviteGuid;

  private InitMemberInviteWelcomeVC mInitMemberInviteWelcomeVC;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    mMemberInviteID = getIntent().getLongExtra("MEMBER_INVITE_ID", 0);
    memberInviteGuid = getIntent().getStringExtra("MEMBER_INVITE_GUID");

    // Keeps the activity open when the user touches outside its window.
    setFinishOnTouchOutside(false);
    setContentView(R.layout.activity_init_member_invite_welcome);

    findViews();

    if (memberInviteGuid != null) {
      mDataManager.initMemberInviteWelcomeVC(memberInviteGuid, this);
    } else {
      mDataManager.initMemberInviteWelcomeVC(mMemberInviteID, this);
    }
  }

  private void findViews() {
    mForm = findViewById(R.id.form);
    mProgressBar = findViewById(R.id.progress_bar);
    mLogo = (NetworkImageView) findViewById(R.id.logo);
    mTitle = (TextView) findViewById(R.id.title);
    mDescription = (TextView) findViewById(R.id.description);
    mAcceptButton = (Button) findViewById(R.id.accept);
    mDeclineButton = (Button) findViewById(R.id.decline);
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    ErrorHelper.defaultDataFetchFailed(this, error);
  }

  @Override
  public void onResponse(final InitMemberInviteWelcomeVC initMemberInviteWelcomeVC) {
    // Must be stored before loadData, because loadData reads InviteAlreadyAccepted from this field
    // rather than from its parameter.
    mInitMemberInviteWelcomeVC = initMemberInviteWelcomeVC;

    loadData(initMemberInviteWelcomeVC);
  }

  private void loadData(final InitMemberInviteWelcomeVC initMemberInviteWelcomeVC) {


    mTeamID = initMemberInviteWelcomeVC.TeamID;

    if (mInitMemberInviteWelcomeVC.InviteAlreadyAccepted) {
      Toast.makeText(this, R.string.already_accepted_invite, Toast.LENGTH_LONG).show();

      finish();
    } else {
      // The form is revealed and the progress bar hidden only for an invite that is still open.
      mForm.setVisibility(View.VISIBLE);
      mProgressBar.setVisibility(View.GONE);

      mLogo.setImageUrl(initMemberInviteWelcomeVC.ClubLogoURL, mImageLoader);
      mTitle.setText(initMemberInviteWelcomeVC.InviteWelcomeTitle);
      mDescription.setText(initMemberInviteWelcomeVC.InviteWelcomeText);

      // The listeners are chosen once per response. Admin invites go to the role chooser, and all
      // other invites use the direct accept call.
      if (initMemberInviteWelcomeVC.IsAdminInvite) {
        mAcceptButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              // memberInviteGuid is null when the activity was opened by ID, and is passed on as
              // is.
              showChooseRolePage(initMemberInviteWelcomeVC.TeamRoleID, memberInviteGuid);
          }
        });
        mDeclineButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              declineAdminInvite();
          }
        });
        }
      else {
        mAcceptButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            acceptInvite();
          }
        });
        mDeclineButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            declineInvite();
          }
        });
      }
    }
  }

  /**
   * Passes the team, role and GUID with admin-invite flags, then finishes, so Back does not return
   * here.
   */
  private void showChooseRolePage(long roleId, String guid) {

        Intent intent = new Intent(this, TeamConnectRoleActivity.class);
        intent.putExtra("IS_FOLLOWER_INVITE", false);
        intent.putExtra("TEAM_ID", mTeamID);
        intent.putExtra("ROLE_ID", roleId);
        intent.putExtra("IS_MEMBER_ADMIN_INVITE", true);
        intent.putExtra("MEMBER_INVITE_GUID", guid);

        startActivity(intent);

        finish();
  }

    private void declineAdminInvite() {
        finish();
    }

  /**
   * Shows a progress dialog, which both callbacks dismiss, and then accepts the invite by
   * mMemberInviteID. On success it opens TeamConnectRoleFinishedActivity with the returned team
   * header and finishes.
   */
  private void acceptInvite() {
    mProgressDialog = ProgressDialog.show(this, "", getString(R.string.saving), true);
    mDataManager.acceptMemberInvite(mMemberInviteID, new ResponseListener<TeamHeaderInfo>() {
      @Override public void onErrorResponse(VolleyError error) {
        mProgressDialog.dismiss();
        ErrorHelper.defaultDataFetchFailed(MemberInviteAcceptActivity.this, error);
      }

      @Override
      public void onResponse(TeamHeaderInfo teamHeaderInfo) {
        mProgressDialog.dismiss();

        Intent intent = new Intent(MemberInviteAcceptActivity.this, TeamConnectRoleFinishedActivity.class);
        // The extras tell the finished screen where the user came from and pass it the team.
        intent.putExtra("FROM", "Accepted member invite");
        intent.putExtra("FROM_INVITE", true);
        intent.putExtra("TEAM", teamHeaderInfo);

        startActivity(intent);

        finish();
      }
    });
  }

  private void declineInvite() {
    finish();
  }
}
