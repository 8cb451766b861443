/*
 * Shows a cup class team's staff as a list and, for members with admin access, lets them open a
 * staff entry, add staff, and invite staff who have no linked member. Each admin action starts
 * another activity. A row tap opens the show screen (request 86). The menu item opens the select
 * screen, whose choice comes back through teamStaffSelected and opens the add/edit screen (request
 * 46). A row's button opens the invite screen (request 126). An OK result for any of these three
 * codes repeats the initCupClassTeamStaffAdminVC call that onCreate makes at start, and
 * viewForItem decides per row whether an invite button shows.
 */
package com.zenberel.android.ui.fragments.cupclassteamadmin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zenberel.android.R;
import com.zenberel.android.ui.activities.TeamMemberInviteActivity;
import com.zenberel.android.ui.activities.cupclassteam.CupClassTeamTeamStaffAddEditActivity;
import com.zenberel.android.ui.activities.cupclassteam.CupClassTeamTeamStaffSelectActivity;
import com.zenberel.android.ui.activities.cupclassteam.CupClassTeamTeamStaffShowActivity;
import com.zenberel.android.ui.widget.ZenberelListItemWithImageAndButton;
import com.zenberel.android.viewmodels.CupClassTeamHeader;
import com.zenberel.android.viewmodels.CupClassTeamStaffForSelectList;
import com.zenberel.android.viewmodels.TeamStaffForSelectList;

public class StaffFragment
        extends BaseCupClassTeamAdminListFragment<CupClassTeamStaffForSelectList>
        implements CupClassTeamTeamStaffSelectActivity.Callbacks {

    // =========================================================================================
    // Static
    // =========================================================================================
    public static StaffFragment newInstance(CupClassTeamHeader teamHeaderInfo) {
        StaffFragment fragment = new StaffFragment();

        Bundle args = new Bundle();
        // The header is stored as a Serializable under the key CUPCLASS_TEAM, so the arguments
        // carry it when the fragment is re-created.
        args.putSerializable("CUPCLASS_TEAM", teamHeaderInfo);
        fragment.setArguments(args);

        return fragment;
    }


    // =========================================================================================
    // Lifecycle
    // =========================================================================================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The options menu is only available to members with admin access
        setHasOptionsMenu(mMemberHasAdminAccess);

        // Passes the cup class team id and this fragment; onActivityResult repeats the same call
        // after each successful admin action.
        mDataManager.initCupClassTeamStaffAdminVC(mTeamHeaderInfo.CupClassTeamID, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Text shown when the list has no staff rows.
        mEmptyText.setText(R.string.teamstaffempty);
        if (mMemberHasAdminAccess) {
            // Rows are clickable only for admins; other members get a list they cannot tap.
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position i indexes the adapter's items, so the tapped row's staff object is
                    // the one sent to the show screen.
                    CupClassTeamStaffForSelectList staff = mAdapter.getItem(i);

                    Intent intent = new Intent(StaffFragment.this.getActivity(), CupClassTeamTeamStaffShowActivity.class);
                    intent.putExtra("CUP_CLASS_TEAM_HEADER_INFO", mTeamHeaderInfo);
                    intent.putExtra("CUP_CLASS_TEAM_STAFF", staff);
                    // Request code 86 matches a case in onActivityResult, so an OK result from the
                    // show screen reloads the list.
                    startActivityForResult(intent, 86);
                }
            });
        }

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        if (mMemberHasAdminAccess) {
            inflater.inflate(R.menu.menu_team_add_a_staff, menu);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only RESULT_OK for one of the three request codes this fragment starts leads to the
        // reload; a cancel or any other code goes to the base class.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Staff added, shown/edited or invited: reload the list
                case 46:
                case 86:
                case 126:
                    mDataManager.initCupClassTeamStaffAdminVC(mTeamHeaderInfo.CupClassTeamID, this);
                    break;

                default:
                    super.onActivityResult(requestCode, resultCode, intent);
                    break;
            }
        }
        else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The admin flag is tested again here, so the handler does nothing for non-admins even if
        // the item were present.
        if (item.getItemId() == R.id.menu_team_add_a_staff && mMemberHasAdminAccess) {
            logButtonTapped("addcupclassteamstaff");
            // The select screen is started with startActivity, not for a result; its choice
            // arrives through the delegate set here, which calls teamStaffSelected.
            CupClassTeamTeamStaffSelectActivity.setDelegate(this);
            Intent intent = new Intent(getActivity(), CupClassTeamTeamStaffSelectActivity.class);
            intent.putExtra("CUP_CLASS_TEAM_HEADER_INFO", mTeamHeaderInfo);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    // =========================================================================================
    // ViewProvider
    // =========================================================================================
    @Override
    public View viewForItem(View view, ViewGroup parent, final CupClassTeamStaffForSelectList item) {
        ZenberelListItemWithImageAndButton listView;
        if (view == null) {
            listView = new ZenberelListItemWithImageAndButton(this.getActivity());
        }
        else {
            listView = (ZenberelListItemWithImageAndButton)view;
        }
        listView.setText(item.FullName);
        listView.setDetailedText(item.TeamStaffRoleName);
        listView.setImageUrl(item.ThumbnailURL, mImageLoader);

        // A MemberID of 0 means the staff entry has no linked member, and only then does an admin
        // get an invite button.
        boolean hasMember = item.MemberID != 0;
        if (!hasMember && mMemberHasAdminAccess) {
            listView.rightView.setVisibility(View.VISIBLE);
            // For example, NumberOfTimesInvited 0 shows the inviteatask text, while 1 or 2 shows
            // inviteagain.
            if (item.NumberOfTimesInvited == 0) {
                // The initial invitation
                listView.rightView.setText(R.string.inviteatask);
            }
            else {
                // Additional invitation
                listView.rightView.setText(R.string.inviteagain);
            }

            // The listener captures this row's item and is replaced each time the row view is
            // reused for another item.
            listView.rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    logButtonTapped("staffinvite");
                    sendInviteToStaff(item);
                }
            });

            // Keep the button from taking focus so the list item stays clickable
            listView.rightView.setFocusable(false);
        }
        else {
            // Both branches set visibility and the click listener, so a recycled row never keeps
            // the previous item's button or handler.
            listView.rightView.setVisibility(View.GONE);
            listView.rightView.setOnClickListener(null);
        }

        return listView;
    }


    // =========================================================================================
    // Logic
    // =========================================================================================
    private void sendInviteToStaff(CupClassTeamStaffForSelectList teamStaff) {
        Intent intent = new Intent(getActivity(), TeamMemberInviteActivity.class);
        // The invite screen gets the plain TeamID rather than the CupClassTeamID used for loading,
        // plus the header and the staff entry.
        intent.putExtra("TEAM_ID", mTeamHeaderInfo.TeamID);
        intent.putExtra("TEAM", mTeamHeaderInfo);
        intent.putExtra("TEAM_STAFF", teamStaff);
        // Request code 126 reloads the list when the invite screen returns OK.
        startActivityForResult(intent, 126);
    }


    // =========================================================================================
    // CupClassTeamTeamStaffSelectActivity.Callbacks
    // =========================================================================================
    @Override
    public void teamStaffSelected(TeamStaffForSelectList teamStaff) {
        // Launch add edit activity with TeamStaffID
        Intent intent = new Intent(StaffFragment.this.getActivity(), CupClassTeamTeamStaffAddEditActivity.class);
        intent.putExtra("CUP_CLASS_TEAM_HEADER_INFO", mTeamHeaderInfo);
        // Only the chosen staff's TeamStaffID is passed; the header identifies the cup class team.
        intent.putExtra("TEAM_STAFF_ID", teamStaff.TeamStaffID);

        // Request code 46 reloads the list when the add/edit screen returns OK.
        StaffFragment.this.startActivityForResult(intent, 46);
    }
}
