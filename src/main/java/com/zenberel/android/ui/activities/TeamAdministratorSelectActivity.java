/*
 * Lets the user pick one team member as a new administrator and returns that member's ID to the
 * caller. onCreate reads the team header and the current administrators' member IDs from the
 * intent extras, then asks DataManager for the team's members. The response listener either shows
 * an alert, whose callback onClicked finishes the activity, or calls reloadData. reloadData builds
 * a staff section and a players section of TeamMemberForSelectList rows and hands them to
 * GenericHeaderListAdapter, with this activity supplying row and header views. It also wires the
 * row click that either warns or finishes with RESULT_OK.
 */
package com.zenberel.android.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.fragments.dialogs.AlertDialogFragment;
import com.zenberel.android.ui.fragments.dialogs.ValidationDialogFragment;
import com.zenberel.android.ui.widget.GenericHeaderListAdapter;
import com.zenberel.android.ui.widget.ZenberelListItemWithImageAndCheckBox;
import com.zenberel.android.ui.widget.ZenberelTeamAdminHeaderView;
import com.zenberel.android.viewmodels.PlayerForSelectList;
import com.zenberel.android.viewmodels.SeasonTicketAdministratorForSelectList;
import com.zenberel.android.viewmodels.TeamAdministratorForSelectList;
import com.zenberel.android.viewmodels.TeamHeaderInfo;
import com.zenberel.android.viewmodels.TeamMembers;
import com.zenberel.android.viewmodels.TeamStaffForSelectList;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Activity for allowing a user to choose an administrator for a team. The team's players and staff
 * are loaded from the server. Members that are already administrators, as passed in by the caller,
 * are shown checked and can't be chosen again.
 */
public class TeamAdministratorSelectActivity extends ZenberelBaseActivity
    implements AlertDialogFragment.AlertDialogListener, GenericHeaderListAdapter.ViewProvider<
        TeamAdministratorSelectActivity.TeamMemberSection, TeamAdministratorSelectActivity.TeamMemberForSelectList>  {

    @Inject DataManager mDataManager;
    @Inject ImageLoader mImageLoader;

    private List<PlayerForSelectList> mPlayers;
    private List<TeamStaffForSelectList> mTeamStaff;
    private ListView mListView;
    private TeamHeaderInfo mTeamHeaderInfo;
    /**
     * Member IDs of existing administrators, taken in onCreate from whichever administrator extra
     * is present; isAdmin looks up each loaded member here.
     */
    private List<Long> mAdministrators;

    /**
     * Passed to getTeamMembers in onCreate; only the success path is overridden here, and it
     * stores both lists before deciding what to show.
     */
    private final ResponseListener<TeamMembers> mGetTeamMemberResponseListener = new DefaultErrorResponseListener<TeamMembers>() {

        @Override
        public void onResponse(TeamMembers result) {

            mPlayers = result.Players;
            mTeamStaff = result.TeamStaff;

            // With no players and no staff there is nothing to choose, so an alert is shown
            // instead of an empty list.
            if (mPlayers.isEmpty() && mTeamStaff.isEmpty()) {
                AlertDialogFragment.make(R.string.alert_team_select_admin_title, R.string.alert_team_select_admin_message, R.string.alert_team_select_admin_button).
                        show(getSupportFragmentManager(), "NO_SWIK_MEMBERS");
            } else {
                reloadData();
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mTeamHeaderInfo = (TeamHeaderInfo) extras.getSerializable("TEAM");

            // The team administrator extra takes precedence: if both extras are present, only
            // "ADMINISTRATORS" is read. Each branch maps the parcelled objects to their MemberID
            // so isAdmin can compare plain IDs.
            if (extras.containsKey("ADMINISTRATORS")) {

                ArrayList<TeamAdministratorForSelectList> administrators = extras.getParcelableArrayList("ADMINISTRATORS");
                Function<TeamAdministratorForSelectList, Long> function = new Function<TeamAdministratorForSelectList, Long>() {
                    @Override
                    public Long apply(TeamAdministratorForSelectList input) {
                        return input.MemberID;
                    }
                };

                if (administrators != null) {
                    // Lists.transform returns a live view, so each contains call in isAdmin
                    // re-applies the function to the elements instead of reading a copied list.
                    mAdministrators = Lists.transform(administrators, function);
                }

            } else if (extras.containsKey("SEASON_TICKET_ADMINISTRATORS")) {
                ArrayList<SeasonTicketAdministratorForSelectList> administrators = extras.getParcelableArrayList("SEASON_TICKET_ADMINISTRATORS");
                Function<SeasonTicketAdministratorForSelectList, Long> function = new Function<SeasonTicketAdministratorForSelectList, Long>() {
                    @Override
                    public Long apply(SeasonTicketAdministratorForSelectList input) {
                        return input.MemberID;
                    }
                };

                if (administrators != null) {
                    mAdministrators = Lists.transform(administrators, function);
                }

            } else {
                // Without either extra, nobody counts as an administrator and every row can be
                // picked.
                mAdministrators = new ArrayList<Long>();
            }
        }

        setTitle(R.string.title_activity_select_team_administrator);
        setContentView(R.layout.activity_select_team_administrator);

        // Find subviews
        ZenberelTeamAdminHeaderView teamHeader = (ZenberelTeamAdminHeaderView) findViewById(R.id.team_header_view);
        mListView = (ListView) findViewById(R.id.listView);

        // Update UI
        teamHeader.updateUI(mTeamHeaderInfo, mImageLoader);

        // The member lists arrive later in mGetTeamMemberResponseListener; until then the list
        // view has no adapter.
        mDataManager.getTeamMembers(mTeamHeaderInfo.TeamID, mGetTeamMemberResponseListener);
    }

    /**
     * memberID is boxed to Long and compared with equals, so an ID of 42 matches an administrator
     * entry of 42 even when the two Long objects differ.
     */
    private boolean isAdmin(long memberID) {
        return mAdministrators.contains(memberID);
    }

    /**
     * Rebuilds the rows from mPlayers and mTeamStaff on every call; the order in which sections
     * are added sets the display order, with staff before players.
     */
    private void reloadData() {

        // Transform list of team members to adapter rows
        List<TeamMemberForSelectList> players = new ArrayList<TeamMemberForSelectList>();
        for (PlayerForSelectList player : mPlayers) {
            players.add(new TeamMemberForSelectList(player, isAdmin(player.MemberID)));
        }

        List<TeamMemberForSelectList> staff = new ArrayList<TeamMemberForSelectList>();
        for (TeamStaffForSelectList staffMember : mTeamStaff) {
            staff.add(new TeamMemberForSelectList(staffMember, isAdmin(staffMember.MemberID)));
        }

        // Pass data to adapter
        final GenericHeaderListAdapter adapter = new GenericHeaderListAdapter<TeamMemberSection, TeamMemberForSelectList>() {
            // The adapter asks each section for its rows through this override; these are the same
            // lists built above.
            @Override
            protected List<TeamMemberForSelectList> getRows(TeamMemberSection headerSection) {
                return headerSection.members;
            }
        };
        ArrayList<TeamMemberSection> sections = new ArrayList<TeamMemberSection>();
        sections.add(new TeamMemberSection(getString(R.string.team_staff), staff));
        sections.add(new TeamMemberSection(getString(R.string.players_on_the_team), players));
        adapter.setItems(sections);
        adapter.setViewProvider(this);

        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {

                //  Get selected item
                TeamMemberForSelectList item = (TeamMemberForSelectList) adapter.getItem(position);

                // Tapping a checked row only shows a warning; the activity stays open and no
                // result is set.
                if (item.isAdministrator) {
                    ValidationDialogFragment.make(R.string.validation_error_team_admin_warning_title, R.string.validation_error_team_admin_warning_message)
                            .show(getSupportFragmentManager(),"VALIDATION_ERRORS");

                } else {
                    // Pass the selected member back to the calling activity
                    Intent result_intent = new Intent();
                    // memberID is a primitive long, so it is stored as a long extra.
                    result_intent.putExtra("MEMBER_ID", item.memberID);
                    // The caller reads the chosen member from the "MEMBER_ID" extra as a long.
                    setResult(RESULT_OK, result_intent);
                    finish();
                }
            }
        });
    }

    @Override
    public View getRowView(TeamMemberForSelectList data, int position, View convertView, ViewGroup parent) {

        // Reuses a recycled row when the list offers one; every displayed field is set below, so
        // nothing from the previous member remains on screen.
        ZenberelListItemWithImageAndCheckBox rowView = (ZenberelListItemWithImageAndCheckBox) convertView;
        if (rowView == null) {
            rowView = new ZenberelListItemWithImageAndCheckBox(this);
        }

        rowView.rightView.setChecked(data.isAdministrator);
        rowView.setImageUrl(data.thumbnailURL, mImageLoader);
        rowView.setText(data.fullName);
        rowView.setDetailedText(data.description);

        return rowView;
    }

    /**
     * Group title header row setup
     */
    private static class HeaderViewHolder {
        TextView text;
    }

    @Override
    public View getHeaderView(TeamMemberSection item, int position, View convertView, ViewGroup parent) {

        // The holder kept in the view's tag avoids a findViewById call on each reuse; a new holder
        // is created only together with a freshly inflated header.
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // without adding it; the ListView adds the row itself.
            convertView = getLayoutInflater().inflate(R.layout.profile_header_row, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.profileheaderrowtextview_text);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        holder.text.setText(item.heading);

        return convertView;
    }

    @Override
    public void onClicked(String tag, Bundle bundle) {
        // Any alert button closes the screen without setting a result, so the caller receives the
        // default cancelled result.
        finish();
    }

    /**
     * One selectable row built from either a player or a staff member. The description holds the
     * player's position or the staff role name, and isAdministrator drives both the checkbox and
     * the click handling.
     */
    public static class TeamMemberForSelectList {
        final String thumbnailURL;
        final String fullName;
        public final String description;
        public final long memberID;
        final boolean isAdministrator;

        TeamMemberForSelectList(PlayerForSelectList player, boolean isAdministrator) {
            this.thumbnailURL = player.ThumbnailURL;
            this.fullName = player.FullName;
            this.description = player.Position;
            this.memberID = player.MemberID;
            this.isAdministrator = isAdministrator;
        }

        TeamMemberForSelectList(TeamStaffForSelectList staff, boolean isAdministrator) {
            this.thumbnailURL = staff.ThumbnailURL;
            this.fullName = staff.FullName;
            this.description = staff.TeamStaffRoleName;
            this.memberID = staff.MemberID;
            this.isAdministrator = isAdministrator;
        }
    }

    /**
     * A heading and its rows; members is the list that getRows returns for this section.
     */
    public static class TeamMemberSection {
        final String heading;
        public final List<TeamMemberForSelectList> members;

        TeamMemberSection(String heading, List<TeamMemberForSelectList> members) {
            this.heading = heading;
            this.members = members;
        }
    }
}
