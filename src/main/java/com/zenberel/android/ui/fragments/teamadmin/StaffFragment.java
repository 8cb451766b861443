/*
 * Shows a team's staff list, with per-row actions to invite, view, edit or delete staff. It also
 * hosts an invite header above the list. mDataManager.initTeamStaffAdminVC loads the list with
 * this fragment as the target, and it is called again after every change: a staff-changing
 * activity result, or a confirmed delete. Each row is built in viewForItem from its status, member
 * ID and invite count, and admin access decides which taps do anything. Edit and delete share one
 * field, mTeamStaff, which is set when the overflow menu opens. A fragment opened from
 * notifications also refetches the team header and hides the menu add action.
 */
package com.zenberel.android.ui.fragments.teamadmin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.interfaces.InviteHeaderForList;
import com.zenberel.android.models.TeamStaff;
import com.zenberel.android.ui.activities.InvitePlayerOrStaffActivity;
import com.zenberel.android.ui.activities.TeamConnectRoleFinishedActivity;
import com.zenberel.android.ui.activities.TeamMemberInviteActivity;
import com.zenberel.android.ui.activities.TeamStaffAddEditActivity;
import com.zenberel.android.ui.activities.TeamStaffShowActivity;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.ui.widget.ZenberelListItemWithImageAndButtonAndOverflowButton;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.TeamHeaderInfo;
import com.zenberel.android.viewmodels.TeamStaffForSelectList;

public class StaffFragment extends BaseTeamAdminListFragment<TeamStaffForSelectList> implements InviteHeaderForList {

    /**
     * Looked up in onCreateView and used later by the click handler and the options menu
     * animation, so those need the view to have been created first.
     */
    private FloatingActionButton mFloatingActionButton;
    /**
     * True only when built through newInstanceViaMemberNotificationsFragment; read once from the
     * arguments in onCreate.
     */
    private boolean mFromNotifications;
    /**
     * Added as a non-selectable footer only when isGreenCard is false; otherwise it stays null
     * when handed to the invite header helper.
     */
    private View mEmptyFloatingActionButtonFooterView;
    private View mInviteViewBig;
    private View mInviteView;
    /**
     * Created when a delete is confirmed and dismissed by both branches of the delete response
     * listener.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Holds only the TeamStaffID of the row whose overflow menu was opened last. Edit and delete
     * both read it, so showContextMenu must run before either.
     */
    private TeamStaff mTeamStaff;

    public static StaffFragment newInstance(TeamHeaderInfo team){
        StaffFragment fragment = new StaffFragment();
        fragment.setArguments(getBundle(team));
        return fragment;
    }

    /**
     * Builds the same team bundle as newInstance and adds the FROM_NOTIFICATIONS flag. That flag
     * later triggers a header refetch and blocks the menu add action.
     */
    public static StaffFragment newInstanceViaMemberNotificationsFragment(TeamHeaderInfo team) {
        StaffFragment fragment = new StaffFragment();
        Bundle bundle = getBundle(team);
        bundle.putBoolean("FROM_NOTIFICATIONS", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Shared by both factories, so the "TEAM" key is always present in the arguments.
     */
    private static Bundle getBundle(TeamHeaderInfo team) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("TEAM", team);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        if (activity != null) {
            activity.setTitle(R.string.staff);
        }

        Bundle arguments = getArguments();
        if (arguments != null) {
            mFromNotifications = arguments.getBoolean("FROM_NOTIFICATIONS", false);
        }

        // The options menu is offered only to members with admin access. onOptionsItemSelected and
        // onCreateOptionsMenu check the same flag again.
        setHasOptionsMenu(mMemberHasAdminAccess);
        // Starts loading the staff list for this team, with the fragment as the target. The same
        // call is repeated after edits and deletes to reload the list.
        mDataManager.initTeamStaffAdminVC(mTeamHeaderInfo.TeamID, this);
        if (mFromNotifications) {
            // A fragment opened from notifications asks for fresh team header info. The listener
            // below replaces mTeamHeaderInfo when it arrives, so taps made before then use the
            // header passed in the arguments.
            mDataManager.getTeamHeaderInfo(mTeamHeaderInfo.TeamID,mTeamHeaderInfoResponseListener);
        }
    }

    /**
     * Overwrites the whole header object rather than merging fields, so later intents carry the
     * server's copy. A failure shows the default fetch error and keeps the old header.
     */
    private final ResponseListener<TeamHeaderInfo> mTeamHeaderInfoResponseListener = new ResponseListener<TeamHeaderInfo>() {
        @Override
        public void onResponse(TeamHeaderInfo data) {
            mTeamHeaderInfo = data;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorHelper.defaultDataFetchFailed(getActivity(), error);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        if (v != null) {
            mInviteViewBig = v.findViewById(R.id.invite_view_big);
        }
        // Runs outside the null check on v, so mEmptyText must already be set by the superclass
        // view creation.
        mEmptyText.setText(R.string.staff_empty_state_text);

        if (mMemberHasAdminAccess) {
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // List positions count header views, such as the invite header, so they are
                    // subtracted to get the adapter index. For example, with one header a tap at
                    // position 3 selects adapter item 2.
                    TeamStaffForSelectList teamStaff = mAdapter.getItem(position - mListView.getHeaderViewsCount());
                    startDetailsIntent(teamStaff);
                }
            });
        }

        if (!isGreenCard) {
            mEmptyFloatingActionButtonFooterView = inflater.inflate(R.layout.empty_floating_action_button, mListView, false);
            // Passing false makes the footer non-selectable, so taps on it never reach the item
            // click listener above.
            mListView.addFooterView(mEmptyFloatingActionButtonFooterView, null, false);
        }

        if (v != null) {
            mFloatingActionButton = (FloatingActionButton) v.findViewById(R.id.float_btn);
            mFloatingActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Members without admin access get no response from the button; admins on a
                    // non-Zenberel team get only the toast.
                    if (mMemberHasAdminAccess) {
                        // A team that is not a Zenberel team only gets a toast. Adding staff is
                        // not started.
                        if (!mTeamHeaderInfo.IsZenberelTeam) {
                            showTeamNotActiveToast();
                        }
                        else {
                            logButtonTapped("addstaff");
                            Intent intent = new Intent(getActivity(), TeamStaffAddEditActivity.class);
                            intent.putExtra("TEAM", mTeamHeaderInfo);
                            // Request code 46 is one of the four that onActivityResult treats as
                            // changing staff, so a successful add reloads the list.
                            startActivityForResult(intent, 46);
                        }
                    }
                }
            });
        }

        return v;
    }

    private void startDetailsIntent(TeamStaffForSelectList teamStaff) {
        startActivityForResult(getDetailsIntent(teamStaff), 86);
    }

    private Intent getDetailsIntent(TeamStaffForSelectList teamStaff) {
        Intent intent = new Intent(getActivity(), TeamStaffShowActivity.class);
        intent.putExtra("TEAM", mTeamHeaderInfo);
        intent.putExtra("TEAM_STAFF", teamStaff);
        return intent;
    }

    /**
     * Same details screen as startDetailsIntent, plus the MEMBER_NOT_VERIFIED flag and a different
     * request code, 427. Both codes trigger a reload on success.
     */
    private void startDetailsIntentWithUnverifiedStaff(TeamStaffForSelectList teamStaff) {
        Intent intent = getDetailsIntent(teamStaff);
        intent.putExtra("MEMBER_NOT_VERIFIED", true);
        startActivityForResult(intent, 427);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (mMemberHasAdminAccess) {
            // The animation targets the button found in onCreateView, so this relies on the view
            // having been created before the menu.
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.float_btn_transform);
            mFloatingActionButton.startAnimation(anim);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The add action is ignored when opened from notifications and falls through to the
        // superclass. The floating button in onCreateView has no such check.
        if (item.getItemId() == R.id.action_add && mMemberHasAdminAccess && !mFromNotifications) {
            if (!mTeamHeaderInfo.IsZenberelTeam) {
                showTeamNotActiveToast();
            }
            else {
                logButtonTapped("addstaff");
                Intent intent = new Intent(getActivity(), TeamStaffAddEditActivity.class);
                intent.putExtra("TEAM", mTeamHeaderInfo);
                startActivityForResult(intent, 46);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 46 (add or invite), 86 (details), 126 (member invite) and 427 (unverified details
        // or edit) are all the codes this fragment starts activities with for results.
        boolean requestYieldsTeamStaff = (requestCode == 46 || requestCode == 86 || requestCode == 126 || requestCode == 427);

        Activity parentActivity = getActivity();
        if (resultCode == Activity.RESULT_OK && requestYieldsTeamStaff && parentActivity != null) {
            // Tells whoever started the hosting activity that the team changed, through the
            // TEAM_NEEDS_REFRESH extra, in addition to reloading this list.
            Intent intentToReturn = new Intent();
            intentToReturn.putExtra("TEAM_NEEDS_REFRESH", true);
            parentActivity.setResult(Activity.RESULT_OK, intentToReturn);

            mDataManager.initTeamStaffAdminVC(mTeamHeaderInfo.TeamID, this);

        }
        else {
            // Cancelled results and unknown request codes go to the superclass unchanged.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View viewForItem(View oldView, ViewGroup parent, final TeamStaffForSelectList data) {
        ZenberelListItemWithImageAndButtonAndOverflowButton view;
        // status 1: staff not verified yet
        if (data.Status == 1) {
            view = new ZenberelListItemWithImageAndButtonAndOverflowButton(getActivity(), false);
            view.setIsRequestView(true);
            view.rightView.setVisibility(View.VISIBLE);
            view.rightView.setText(R.string.pending);
            view.rightView.setFocusable(false);
            view.rightView.setClickable(false);
            setViewFields(data, view);
            view.overFlow.setVisibility(View.INVISIBLE);
            view.rightView.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startDetailsIntentWithUnverifiedStaff(data);
                }
            });

        }
        else {
            // The second argument is true only when the staff has been invited at least once.
            view = new ZenberelListItemWithImageAndButtonAndOverflowButton(getActivity(), data.NumberOfTimesInvited > 0);
            view.setIsRequestView(false);
            setViewFields(data, view);
            view.setText(data.FullName);
            view.setDetailedText(data.TeamStaffRoleName);
            view.setImageUrl(data.ThumbnailURL, mImageLoader);
            // A non-zero MemberID means the staff already has an account, so no invite button is
            // shown; zero falls into the invite branch.
            boolean memberExists = data.MemberID != 0;
            if (memberExists) {
                // this shows nothing in the right view, but taps should not navigate to staff profile
                view.rightView.setVisibility(View.GONE);
                view.rightView.setOnClickListener(null);
            }
            else {
                view.rightView.setVisibility(View.VISIBLE);
                // An invite count of 0 shows "invite"; any count of 1 or more shows "invite
                // again".
                view.rightView.setText(data.NumberOfTimesInvited == 0 ? R.string.invite_caps : R.string.invite_again_caps);
                //if staff have admin access,open staff invite flow
                if (mMemberHasAdminAccess) {
                    view.rightView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            logButtonTapped("staffinvite");
                            //invite staff
                            sendInviteToStaff(data);
                        }
                    });
                } else {
                    view.rightView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            logButtonTapped("staffinvite");
                            //join team
                            inviteStaff();
                        }
                    });
                }

                // Keeping the button unfocusable lets the list row itself still receive item
                // clicks.
                view.rightView.setFocusable(false);
            }

            //show over flow only for admins and staff which are members
            if (mMemberHasAdminAccess && data.Status != 1) {
                view.overFlow.setVisibility(View.VISIBLE);
                view.overFlow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showContextMenu(v, data);
                    }
                });
                view.setOnClickListener(new View.OnClickListener(){
                    public void onClick(View v){
                        startDetailsIntent(data);
                    }
                });

            } else {
                 // Setting the width to 0 removes the button's space as well as hiding it, and
                 // requestLayout applies the new width.
                 view.overFlow.setVisibility(View.INVISIBLE);
                view.overFlow.getLayoutParams().width = 0;
                view.overFlow.requestLayout();
            }
        }
        return view;
    }

    /**
     * A false result is reported with an empty VolleyError through the default fetch-failed path.
     * A transport error only closes the progress dialog and shows nothing.
     */
    private final ResponseListener<Boolean> mDeleteTeamStaffResponseListener = new ResponseListener<Boolean>() {
        @Override
        public void onResponse(Boolean data) {
            mProgressDialog.dismiss();
            if (data) {
                Toast.makeText(getActivity(),R.string.staff_delete, Toast.LENGTH_SHORT).show();
                // The list reloads only after a successful delete, keeping the same load call as
                // onCreate.
                mDataManager.initTeamStaffAdminVC(mTeamHeaderInfo.TeamID, StaffFragment.this);

            } else {
                ErrorHelper.defaultDataFetchFailed(getActivity(), new VolleyError());
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            mProgressDialog.dismiss();
        }
    };

    /**
     * Sends only the stored staff ID with EDIT_MODE, not the row data. Request code 427 makes a
     * successful save reload the list.
     */
    private void startEditActivity() {
        logButtonTapped("edit");
        Intent intent = new Intent(getContext(), TeamStaffAddEditActivity.class);
        intent.putExtra("EDIT_MODE", true);
        intent.putExtra("TEAM", mTeamHeaderInfo);
        intent.putExtra("STAFF_ID", mTeamStaff.TeamStaffID);
        startActivityForResult(intent, 427);
    }

    private void showContextMenu(View v, TeamStaffForSelectList teamStaff) {
        // Records the tapped row's ID before the menu is shown, so the edit and delete handlers
        // below act on this row.
        mTeamStaff = new TeamStaff();
        mTeamStaff.TeamStaffID = teamStaff.TeamStaffID;

        PopupMenu popupMenu = new PopupMenu(getActivity(), v );
        popupMenu.getMenuInflater().inflate(R.menu.shared_option_edit_or_delete, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.edit:
                        startEditActivity();
                        break;
                    case R.id.delete:
                        deletePlayer();
                        break;
                }
                // Returning true for every item marks the click as handled, including items other
                // than edit and delete.
                return true;
            }
        });

        popupMenu.show();
    }

    private void deletePlayer() {
        logButtonTapped("delete");
        FragmentManager fragmentManager = AndroidHelper.getFragmentManager(getActivity());
        // The dialog is given no tag here; it receives one from show() below, and the positive
        // handler checks that tag.
        PromptDialogFragment deletePromptDialog = PromptDialogFragment.make(null, R.string.this_staff_will_be_deleted, R.string.application_name, R.string.yes_label, R.string.cancel);
        deletePromptDialog.setTargetFragment(this, 0);

        deletePromptDialog.setListener(new PromptDialogFragment.PromptDialogListener() {
            @Override
            public void onPositiveClicked(String tag, Bundle bundle) {
                // The tag matches the one passed to show(), so only this prompt's confirmation
                // starts the delete request.
                if (tag.equals("DELETE_TEAM_STAFF_PROMPT")) {
                    mDataManager.deleteTeamStaff(mTeamStaff.TeamStaffID, mDeleteTeamStaffResponseListener);
                    // The progress dialog is shown right after the request is issued, and the
                    // response listener dismisses it.
                    mProgressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.please_wait), true);
                }
            }

            @Override
            public void onNegativeClicked(String tag, Bundle bundle) {
            }
        });

        deletePromptDialog.show(fragmentManager, "DELETE_TEAM_STAFF_PROMPT");
    }

    /**
     * Sets the name, role and thumbnail, which every row shares.
     */
    private void setViewFields(TeamStaffForSelectList data, ZenberelListItemWithImageAndButtonAndOverflowButton view) {
        view.setText(data.FullName);
        view.setDetailedText(data.TeamStaffRoleName);
        view.setImageUrl(data.ThumbnailURL, mImageLoader);
    }

    private void inviteStaff() {
        // This is used for joining the team, not inviting staff to the team.
        Intent intent = new Intent(getActivity(), TeamConnectRoleFinishedActivity.class);
        // These extras identify the staff list as the source and mark the join as a staff role for
        // this team.
        intent.putExtra("FROM", "Staff list");
        intent.putExtra("IS_INVITE_STAFF", true);
        intent.putExtra("TEAM", mTeamHeaderInfo);
        intent.putExtra("FROM_TEAM_PAGE", true);
        startActivity(intent);
    }

    private void sendInviteToStaff(TeamStaffForSelectList teamStaff) {
        Intent intent = new Intent(getActivity(), TeamMemberInviteActivity.class);
        intent.putExtra("TEAM", mTeamHeaderInfo);
        intent.putExtra("TEAM_STAFF", teamStaff);
        // Request code 126 lets onActivityResult reload the list after the invite is sent.
        startActivityForResult(intent, 126);
    }

    @Override
    public void addInviteViewToList(long listCount) {
        int title = R.string.invite_staff;
        int subtitle = R.string.invite_staff_subtitle;
        int button = R.string.invite_staff_button;

        // The two booleans are helper options whose meaning is defined by InviteHeaderHelper.
        InviteHeaderHelper inviteHeaderHelper = new InviteHeaderHelper(getActivity(), mListView, this, false, true);

        // Passes the previous mInviteView in and stores the returned one, so each call works from
        // the view made by the last call. The list count and team gender are also used to build
        // the header.
        mInviteView = inviteHeaderHelper.getInviteView(listCount, mTeamHeaderInfo.GenderID,
                mAdapter, mListView, mInviteView, mEmptyFloatingActionButtonFooterView, mInviteViewBig,
                title, subtitle, button, mEmptyText, getLayoutInflater(), R.layout.invite_view_invite_player_big);
    }

    @Override
    public View.OnClickListener getOnClickListenerForSmallInviteView() {
        // The three invite view handlers open the same staff-invite screen and differ only in the
        // source label. All use request code 46, so a successful invite reloads the list.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = InvitePlayerOrStaffActivity.getInviteStaffIntent(mTeamHeaderInfo, getActivity(), mTeamHeaderInfo.MemberIsTeamAdministrator, "Small staff button");
                startActivityForResult(intent, 46);
            }
        };
    }

    @Override
    public void getOnClickListenerForMediumInviteView(View rightView,
                                                      View bottomView) {
        // Only rightView gets a listener; bottomView is left unchanged.
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = InvitePlayerOrStaffActivity.getInviteStaffIntent(mTeamHeaderInfo, getActivity(), mTeamHeaderInfo.MemberIsTeamAdministrator, "Medium staff button");
                startActivityForResult(intent, 46);
            }
        });
    }

    @Override
    public void getOnClickListenerForBigInviteView(View rightView, View bottomView) {
        // Only the right view is wired here too; bottomView is left untouched.
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = InvitePlayerOrStaffActivity.getInviteStaffIntent(mTeamHeaderInfo, getActivity(), mTeamHeaderInfo.MemberIsTeamAdministrator, "Large staff button");
                startActivityForResult(intent, 46);
            }
        });

    }


}
