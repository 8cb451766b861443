/*
 * Guides the signed-in member through picking a role on a team and connecting to it. onCreate
 * reads the launch extras and gets the team header, either from the TEAM extra or by fetching it
 * with TEAM_ID. It then asks DataManager for init data, and mInitResponseListener stores the
 * positions, staff roles and existing roles before showing the role list or, for an admin invite,
 * selecting the preset role directly. The fragment callbacks lead to an insert or an invite
 * acceptance, and the insert listener hands off to roleInsertionFinished to choose the final
 * screen. Results from launched activities return through onActivityResult by request code, and
 * code 362 finishes with the team ID as result.
 */
package com.zenberel.android.ui.activities.teamconnect;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import com.zenberel.android.R;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.android.volley.VolleyError;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.UserBooleanSetting;
import com.zenberel.android.models.MemberTeamRole;
import com.zenberel.android.models.MemberTeamRoleRelation;
import com.zenberel.android.ui.activities.ConnectMemberToPersonActivity;
import com.zenberel.android.ui.activities.PushOnBoardingActivity;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.ui.activities.TeamConnectRoleFinishedActivity;
import com.zenberel.android.ui.fragments.TeamConnectRoleDetailsFragment;
import com.zenberel.android.ui.fragments.TeamConnectRoleFragment;
import com.zenberel.android.ui.fragments.TeamConnectRoleFragmentNew;
import com.zenberel.android.ui.fragments.TeamConnectRoleRelationFragment;
import com.zenberel.android.ui.fragments.TeamsIFollowFeedFragment;
import com.zenberel.android.ui.fragments.dialogs.AlertDialogFragment;
import com.zenberel.android.ui.fragments.dialogs.ValidationDialogFragment;
import com.zenberel.android.ui.fragments.teamadmin.PlayersFragment;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.InitTeamConnectRole;
import com.zenberel.android.viewmodels.MemberTeamRoleForConnectCheck;
import com.zenberel.android.viewmodels.PlayerPositionForSelectList;
import com.zenberel.android.viewmodels.SearchResultPlayerTeamStaffReferee;
import com.zenberel.android.viewmodels.SeasonTicketPurchase;
import com.zenberel.android.viewmodels.TeamHeaderInfo;
import com.zenberel.android.viewmodels.TeamRoleForSelectList;
import com.zenberel.android.viewmodels.TeamStaffRoleForSelectList;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The callback interfaces are how the hosted fragments and the alert hand choices back, and each
 * one changes the shared fields below. roleSelected has to run first, because
 * proceedWithoutConnection and the request 3 path dereference mSelectedTeamRole.
 */
public class TeamConnectRoleActivity extends ZenberelBaseActivity implements
        TeamConnectRoleDetailsFragment.TeamConnectRoleDetailsCallback,
        TeamConnectRoleFragment.TeamConnectRoleCallback,
        TeamConnectRoleRelationFragment.TeamConnectRoleRelationCallback,
        AlertDialogFragment.AlertDialogListener
{
    /**
     * Package-private so TeamConnectRoleActivity$$InjectAdapter.injectMembers can assign it before
     * running the ZenberelBaseActivity member injection; onCreate uses it right after
     * super.onCreate, so it must be set by then.
     */
    @Inject
    DataManager mDataManager;
    /**
     * Every insert, search and fragment argument reads TeamID from this, so it must be non-null
     * before any role step runs.
     */
    private TeamHeaderInfo mTeamHeaderInfo;
    /**
     * Cleared at the start of each roleSelected call and set again only when the choice is not a
     * duplicate.
     */
    private TeamRoleForSelectList mSelectedTeamRole;
    /**
     * Roles the member already holds, from the init response; roleSelected loops over it, and the
     * role list is shown only after init has filled it.
     */
    private List<MemberTeamRoleForConnectCheck> currentRoles;
    /**
     * Kept so that an OK result on request 3 can repeat the insert with the same relations.
     */
    private List<MemberTeamRoleRelation> mSelectedRelations;
    /**
     * Both flags come from the init response; roleInsertionFinished shows the request alert when
     * the flag matching the inserted role is set.
     */
    private boolean mMustRequestMemberTeamRole;
    private boolean mMustRequestFollowerRole;
    /**
     * Role ID of the latest insert; role 6 is checked against the follower flag and every other
     * role against the member flag.
     */
    private long mInsertedTeamRole;
    /**
     * Read only when no TEAM header was passed; teamConnectCompleted falls back to it when
     * mTeamHeaderInfo is still null.
     */
    private long mTeamID;
    /**
     * Sent to the tracker after each successful insert; the relation insert does not set it, so
     * after one it keeps its earlier value, or 0.
     */
    private long mTeamRoleID;
    private boolean isGreenCard;
    /**
     * Becomes true after the first successful insert, so a later OK on request 3 moves on instead
     * of inserting again.
     */
    private boolean mHasInsertedRole;
    private boolean mIsFollowerInvite;
    /**
     * When true, both the back key and home/up do nothing, so the member leaves only through the
     * flow's own finish calls.
     */
    private boolean mPreventBack;
    private boolean mIsNewTeam;
    private boolean mIsAdminInvite;
    /**
     * Role used for admin invites in place of the role list.
     */
    private long mPreSelectedRoleID;
    private String memberInviteGuid;
    /**
     * An admin invite that is not a request is accepted with memberInviteGuid instead of inserting
     * a role.
     */
    private boolean isRequest;

    /**
     * Each save or accept call replaces this reference, and the listeners dismiss whichever dialog
     * was shown last.
     */
    private ProgressDialog mProgressDialog;
    /**
     * From the init response; passed to the details fragment, positions for role 2 and staff roles
     * for role 1.
     */
    private List<PlayerPositionForSelectList> playerPositions;
    private List<TeamStaffRoleForSelectList> teamStaffRoles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Boolean extras that are not supplied default to false, and ROLE_ID defaults to 0.
        getTracker().selectRole();
        Bundle b = getIntent().getExtras();
        if (b != null) {
            mTeamHeaderInfo = (TeamHeaderInfo) b.getSerializable("TEAM");
            isGreenCard = b.getBoolean("INIT_WITH_GREEN_CARD");
            mIsFollowerInvite = b.getBoolean("IS_FOLLOWER_INVITE");
            mPreventBack = b.getBoolean("PREVENT_BACK", false);
            mIsNewTeam = b.getBoolean("IS_NEW_TEAM", false);
            mIsAdminInvite = b.getBoolean("IS_MEMBER_ADMIN_INVITE", false);
            mPreSelectedRoleID = b.getLong("ROLE_ID");
            memberInviteGuid = b.getString("MEMBER_INVITE_GUID");
            isRequest = b.getBoolean("IS_REQUEST");
        }

        setTitle(R.string.my_teams_title);

        // This layout provides R.id.container, which showContentFragment replaces and the green
        // card path adds to.
        setContentView(R.layout.activity_fragment_container);


        if(mIsFollowerInvite)
            getTracker().openedAFollowerInvite();

        // Hiding the up arrow goes with onOptionsItemSelected, which swallows home presses in the
        // same case.
        if(mPreventBack)
        {
            ActionBar actionBar = getSupportActionBar();
            if (null != actionBar)
                actionBar.setDisplayHomeAsUpEnabled(false);
        }

        // With a known team, init starts at once; otherwise the header is fetched first and init
        // is chained from its response. Either way, the init listener sees a non-null
        // mTeamHeaderInfo.
        if(mTeamHeaderInfo != null)
            mDataManager.initTeamConnectRoleVC(getMember().MemberID, mTeamHeaderInfo.SportID, mTeamHeaderInfo.TeamID, mInitResponseListener);
        else
        {
            mTeamID = b.getLong("TEAM_ID", 0);
            // A missing TEAM_ID, or one of 0 or less, starts no request and leaves the container
            // empty.
            if(mTeamID > 0)
                mDataManager.getTeamHeaderInfo(mTeamID, new ResponseListener<TeamHeaderInfo>() {
                    @Override
                    public void onResponse(TeamHeaderInfo response) {
                        mTeamHeaderInfo = response;
                        mDataManager.initTeamConnectRoleVC(getMember().MemberID, mTeamHeaderInfo.SportID, mTeamHeaderInfo.TeamID, mInitResponseListener);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // After a failed header fetch, no init call is made.
                        ErrorHelper.defaultDataFetchFailed(TeamConnectRoleActivity.this, error);
                    }
                });
        }
    }

    @Override
    public void onBackPressed() {
        if(!mPreventBack)
            super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true consumes the up press so the base class does not navigate away.
        if (android.R.id.home == item.getItemId() && mPreventBack)
            return true;

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 3:
                // A result that is not OK on request 3 leaves all state unchanged.
                if (resultCode != Activity.RESULT_OK) {
                    // Nothing to do when the result was not OK
                }
                else
                {
                    // Prevents a second insert of the same role: once an insert has succeeded, an
                    // OK result only moves on.
                    if (mHasInsertedRole) {
                        roleInsertionFinished();
                    } else {
                        // Relations were selected for this role
                        if (mSelectedRelations != null) {
                            // The first argument is used as the team role ID.
                            insertMemberTeamRoleWithRelations(mSelectedTeamRole.TeamRoleID, mSelectedRelations);
                        } else {
                            // Without relations, the role is inserted with position and staff role
                            // both 0.
                            insertMemberTeamRole(mSelectedTeamRole.TeamRoleID, 0, 0);
                        }
                    }
                }
                break;

            case 1:
                // OK from ConnectMemberToPersonActivity ends the flow. Any other result falls back
                // to the details fragment, where the member picks a position or staff role.
                if (resultCode == Activity.RESULT_OK)
                    roleInsertionFinished();
                else
                    proceedWithoutConnection();
                break;

            // Request 4 finishes the same way whatever the result code is.
            case 4:
                roleInsertionFinished();
                break;
            // The finished screen started with 362 has returned, so the activity ends whatever the
            // result code. It then falls into default, which only breaks.
            case 362:
                teamConnectCompleted();

            default:
                break;
        }


    }

    private void teamConnectCompleted() {
        Intent returnIntent = new Intent();
        // The header's TeamID wins, and mTeamID is used only while no header has arrived.
        returnIntent.putExtra("TEAM_ID", mTeamHeaderInfo != null ? mTeamHeaderInfo.TeamID : mTeamID);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void roleSelected(TeamRoleForSelectList selectedTeamRole) {
        // Clearing both first means a rejected duplicate leaves no stale role or relations behind.
        mSelectedTeamRole = null;
        mSelectedRelations = null;

        boolean foundDupe = false;

        // A duplicate needs the same team, role and member. Role 1 is exempt, so a member holding
        // role 2 on team 10 is stopped from picking 2 there again, but can pick role 1 repeatedly.
        for(MemberTeamRoleForConnectCheck mtr : currentRoles)
        {
            long mtrTeamID = mtr.TeamID;
            long mtrTeamRoleID = mtr.TeamRoleID;
            long mtrMemberID = mtr.MemberID;

            //If selected team and role and member is same as current mtr
            if (mtrTeamID == mTeamHeaderInfo.TeamID && mtrTeamRoleID == selectedTeamRole.TeamRoleID &&
                    mtrMemberID == getMember().MemberID && selectedTeamRole.TeamRoleID != 1 ) {
                foundDupe = true;
                break;
            }
        }

        if(foundDupe)
        {
            // The dialog ends the selection, and mSelectedTeamRole stays null.
            ValidationDialogFragment validationDialogFragment = ValidationDialogFragment.make(R.string.team_connect_role_taken_title, R.string.team_connect_role_taken_message);
            validationDialogFragment.show(getSupportFragmentManager(), "DUPE_ROLE_SELECTION");
            return;
        }

        // User selected a TeamRole, populate mSelectedTeamRole
        mSelectedTeamRole = selectedTeamRole;

        // Roles 4 and 3 go on to relation selection
        if (mSelectedTeamRole.TeamRoleID == 4 || mSelectedTeamRole.TeamRoleID == 3) {
            // The relation fragment reports its choice through onSave, which inserts the role with
            // relations.
            TeamConnectRoleRelationFragment fragment = new TeamConnectRoleRelationFragment();
            Bundle args = new Bundle();
            args.putParcelable("TEAM_ROLE", mSelectedTeamRole);
            args.putSerializable("TEAM", mTeamHeaderInfo);

            fragment.setArguments(args);
            showContentFragment(fragment);
        }
        // Staff or player role: look for an existing person to connect to
        else if (mSelectedTeamRole.TeamRoleID == 1 || mSelectedTeamRole.TeamRoleID == 2) {
            // The spinner stays up until the search returns and is dismissed on either outcome.
            final ProgressDialog pd = ProgressDialog.show(this, "", getString(R.string.please_wait), true);
            mDataManager.searchPlayerTeamStaffRefereeForMember(mTeamHeaderInfo.TeamID, new DefaultErrorResponseListener<SearchResultPlayerTeamStaffReferee>() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    super.onErrorResponse(error);
                    pd.dismiss();
                }

                @Override
                public void onResponse(SearchResultPlayerTeamStaffReferee response) {
                    pd.dismiss();
                    Intent i = new Intent(TeamConnectRoleActivity.this, ConnectMemberToPersonActivity.class);

                    // Staff role and list of team staff was returned
                    if (mSelectedTeamRole.TeamRoleID == 1 && response.TeamStaffs != null && !response.TeamStaffs.isEmpty()) {
                        i.putExtra("staff", (ArrayList) response.TeamStaffs);
                        startActivityForResult(i, 1);
                    }
                    // Player role and list of players was returned
                    else if (mSelectedTeamRole.TeamRoleID == 2 && response.Players != null && !response.Players.isEmpty()) {
                        i.putExtra("players", (ArrayList) response.Players);
                        startActivityForResult(i, 1);
                    }
                    // Empty list of team staff or players was returned
                    else {
                        proceedWithoutConnection();
                    }
                }
            });
        } else {
            // Other roles are inserted directly
            insertMemberTeamRole(mSelectedTeamRole.TeamRoleID, 0, 0);
        }

    }

    /**
     * Only roles 1 and 2 get a list for the details fragment; any other role gets neither list.
     */
    private void proceedWithoutConnection() {
        TeamConnectRoleDetailsFragment fragment = new TeamConnectRoleDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable("TEAM", mTeamHeaderInfo);
        args.putBoolean("IS_MEMBER_ADMIN_INVITE", mIsAdminInvite);

        if(mSelectedTeamRole.TeamRoleID == 1)
            args.putParcelableArrayList("TEAM_STAFF_ROLES", (ArrayList<? extends Parcelable>) teamStaffRoles);
        else if(mSelectedTeamRole.TeamRoleID == 2)
            args.putParcelableArrayList("PLAYER_POSITIONS", (ArrayList<? extends Parcelable>) playerPositions);

        fragment.setArguments(args);
        showContentFragment(fragment);
    }

    @Override
    public void playerPositionSelected(PlayerPositionForSelectList selectedPlayerPosition)
    {
        // For an admin invite that is not a request, the chosen position ID is sent with the
        // invite acceptance and no role is inserted. Otherwise it is inserted as role 2.
        if(mIsAdminInvite && !isRequest)
        {

            mProgressDialog = ProgressDialog.show(this, "", getString(R.string.saving_role), true);
            mDataManager.acceptMemberInvite(memberInviteGuid, selectedPlayerPosition.PlayerPositionID, mAcceptMemberInviteListener);
        }
        else insertMemberTeamRole(2, selectedPlayerPosition.PlayerPositionID, 0);
    }

    @Override
    public void teamStaffRoleSelected(TeamStaffRoleForSelectList selectedTeamStaffRoleFragment)
    {
        // This mirrors playerPositionSelected: the staff role ID goes either to invite acceptance
        // or into a role 1 insert as its staff role.
        if(mIsAdminInvite && !isRequest)
        {
            mProgressDialog = ProgressDialog.show(this, "", getString(R.string.saving_role), true);
            mDataManager.acceptMemberInvite(memberInviteGuid, selectedTeamStaffRoleFragment.TeamStaffRoleID, mAcceptMemberInviteListener);
        }
        else insertMemberTeamRole(1, 0, selectedTeamStaffRoleFragment.TeamStaffRoleID);
    }

    @Override
    public void onSave(long teamRoleID, List<MemberTeamRoleRelation> selectedRelations) {
        // The relation fragment supplies the role ID itself, so mSelectedTeamRole is not read
        // here.
        insertMemberTeamRoleWithRelations(teamRoleID, selectedRelations);
    }

    /**
     * The first matching case wins: new team, then green card, then the request alert, then the
     * finished screen. For example, with only mMustRequestFollowerRole true, inserting role 6
     * shows the alert, while inserting role 2 opens the finished screen.
     */
    private void roleInsertionFinished() {
        if(mIsNewTeam)
            teamConnectCompleted();
        else if (isGreenCard) {
            // The players fragment is added on top and put on the back stack, so back returns to
            // the previous content.
            PlayersFragment fragment = PlayersFragment.newInstanceWithGreenCard(mTeamHeaderInfo);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.container, fragment, null);
            ft.addToBackStack(null);
            ft.commit();
        }
        else if ((mMustRequestMemberTeamRole && mInsertedTeamRole != 6) || (mMustRequestFollowerRole && mInsertedTeamRole == 6)) {
            AlertDialogFragment alert = AlertDialogFragment.make(R.string.team_connect_role_alert_title, R.string.team_connect_role_alert_message, R.string.ok_button);
            // The alert's click arrives in onClicked, which opens the finished screen.
            alert.setListener(this);
            alert.show(getSupportFragmentManager(), null);
        }
        else
        {
            Intent i = new Intent(TeamConnectRoleActivity.this, TeamConnectRoleFinishedActivity.class);
            i.putExtra("FROM", "Connected to team");
            i.putExtra("TEAM", mTeamHeaderInfo);
            i.putExtra("IS_FOLLOWER_INVITE", mIsFollowerInvite);
            // When this screen returns on 362, onActivityResult calls teamConnectCompleted.
            startActivityForResult(i, 362);
        }
    }
    /**
     * Records the role and relations before the call, so a retry on request 3 has them. No tracker
     * role ID is set here.
     */
    private void insertMemberTeamRoleWithRelations(long teamRoleID, List<MemberTeamRoleRelation> selectedRelations) {
        MemberTeamRole mtr = prepareMemberTeamRole(teamRoleID);
        mInsertedTeamRole = teamRoleID;
        mProgressDialog = ProgressDialog.show(this, "", getString(R.string.saving_role), true);
        mSelectedRelations = selectedRelations;
        mDataManager.insertMemberTeamRoleWithRelations(mtr, selectedRelations, mInsertMTRResponseListener);
    }

    private void insertMemberTeamRole(long playerTeamRoleID, long playerPositionID, long teamStaffRoleID)
    {
        MemberTeamRole mtr = prepareMemberTeamRole(playerTeamRoleID);

        mInsertedTeamRole = playerTeamRoleID;
        mProgressDialog = ProgressDialog.show(this, "", getString(R.string.saving_role), true);
        mDataManager.insertMemberTeamRole(mtr, playerPositionID, teamStaffRoleID, mInsertMTRResponseListener);

        //Save for analytics
        mTeamRoleID = playerTeamRoleID;
    }

    /**
     * The member is recorded as the one who inserted and updated the row, as well as its owner.
     */
    private MemberTeamRole prepareMemberTeamRole(long teamRoleID) {
        MemberTeamRole mtr = new MemberTeamRole();
        mtr.MemberID = getMember().MemberID;
        mtr.TeamID = mTeamHeaderInfo.TeamID;
        mtr.TeamRoleID = teamRoleID;
        mtr.InsertMemberID = getMember().MemberID;
        mtr.UpdateMemberID = getMember().MemberID;
        return mtr;
    }

    private void showContentFragment(Fragment fragment) {
        // Replace without a back stack, so back never steps to an earlier fragment of the flow.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void onClicked(String action, Bundle bundle)
    {
        // Unlike roleInsertionFinished, this launch does not pass IS_FOLLOWER_INVITE.
        Intent i = new Intent(TeamConnectRoleActivity.this, TeamConnectRoleFinishedActivity.class);
        i.putExtra("FROM", "Connected to team");
        i.putExtra("TEAM", mTeamHeaderInfo);
        startActivityForResult(i, 362);
    }

    // Response listeners

    private final ResponseListener<InitTeamConnectRole> mInitResponseListener = new DefaultErrorResponseListener<InitTeamConnectRole>() {
        // Adds nothing to the default error handling.
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
        }
        @Override
        public void onResponse(InitTeamConnectRole response) {
            // Every response field is stored before the lifecycle check, so the data is kept even
            // when no fragment is shown.
            mMustRequestMemberTeamRole = response.MustRequestTeamRole;
            mMustRequestFollowerRole = response.MustRequestFollowerRole;
            playerPositions = response.PlayerPositions;
            teamStaffRoles = response.TeamStaffRoles;
            List<TeamRoleForSelectList> followerRoles = response.FollowerRoles;
            List<TeamRoleForSelectList> memberRoles = response.MemberRoles;
            currentRoles = response.MemberTeamRoles;

            // Skip fragment changes once the activity is going away
            if(Build.VERSION.SDK_INT > 16 && isDestroyed())
            {
                return;
            }
            else if (isFinishing()) {
                return;
            }


            // Only TeamRoleID is set on this object, and roleSelected passes it on as is, for
            // example into the relation fragment for roles 3 and 4.
            if(mIsAdminInvite)
            {
                TeamRoleForSelectList teamR = new TeamRoleForSelectList();
                teamR.TeamRoleID = mPreSelectedRoleID;
                roleSelected(teamR);
            }
            else
            {
                TeamConnectRoleFragmentNew fragment = new TeamConnectRoleFragmentNew();
                Bundle args = new Bundle();
                args.putSerializable("TEAM", mTeamHeaderInfo);
                args.putParcelableArrayList("TEAM_FOLLOWER_ROLES", (ArrayList<? extends Parcelable>) followerRoles);
                args.putParcelableArrayList("TEAM_MEMBER_ROLES", (ArrayList<? extends Parcelable>) memberRoles);
                args.putBoolean("IS_FOLLOWER_INVITE", mIsFollowerInvite);
                fragment.setArguments(args);
                showContentFragment(fragment);
            }
        }
    };

    /**
     * Shared by both insert paths, plain and with relations.
     */
    private final ResponseListener<SeasonTicketPurchase> mInsertMTRResponseListener = new DefaultErrorResponseListener<SeasonTicketPurchase>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            mProgressDialog.dismiss();
        }

        @Override
        public void onResponse(SeasonTicketPurchase response) {
            mProgressDialog.dismiss();
            TeamsIFollowFeedFragment.mShouldRefresh = true;
            // Set before roleInsertionFinished so that any later request 3 result does not insert
            // again.
            mHasInsertedRole = true;
            //Only when registering role
            getTracker().roleSelected(mTeamHeaderInfo, mTeamRoleID);

            // The next screen is opened before the push check, so PushOnBoardingActivity is
            // started after it.
            roleInsertionFinished();

            // While news notifications are off, members with push already activated get the
            // setting turned on silently, and the others are sent to push onboarding.
            if (!getZenberelApplication().getUserBooleanSetting(UserBooleanSetting.NotificationNews)) {

                if (getMember().HasActivatedPushNotifications) {
                    getZenberelApplication().setUserBooleanSetting(UserBooleanSetting.NotificationNews, true);
                } else {
                    Intent intent = new Intent(TeamConnectRoleActivity.this, PushOnBoardingActivity.class);
                    startActivity(intent);
                }
            }
        }
    };

    ResponseListener<TeamHeaderInfo> mAcceptMemberInviteListener = new ResponseListener<TeamHeaderInfo>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // The null check covers an error that arrives before any dialog was stored.
            if (mProgressDialog != null)
                mProgressDialog.dismiss();
            ErrorHelper.defaultDataFetchFailed(TeamConnectRoleActivity.this, error);
        }

        @Override
        public void onResponse(TeamHeaderInfo response) {
            // Started without a request code, so no result returns here, and this activity
            // finishes straight away.
            mProgressDialog.dismiss();
            Intent i = new Intent(TeamConnectRoleActivity.this, TeamConnectRoleFinishedActivity.class);
            i.putExtra("FROM", "Accepted member invite");
            i.putExtra("FROM_INVITE", true);
            i.putExtra("TEAM", response);
            startActivity(i);
            finish();
        }
    };
}
