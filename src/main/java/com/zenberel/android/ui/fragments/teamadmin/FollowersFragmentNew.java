/*
 * Shows a team's followers, players, staff and player guardians in one list with sticky section
 * headers. onCreate reads the team info from the arguments that makeBundle builds, records whether
 * the member is a team administrator, and starts a load of the team's follower data with this
 * fragment as listener. When the data arrives, onResponse hides the progress bar and installs an
 * adapter that joins the four groups into one list. Each row's TeamRoleID picks its header and
 * label. If the load fails, onErrorResponse hides the progress bar and passes the error to
 * ErrorHelper.
 */
package com.zenberel.android.ui.fragments.teamadmin;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.MemberTeamRole;
import com.zenberel.android.ui.fragments.ZenberelBaseFollowerListFragment;
import com.zenberel.android.ui.widget.ZenberelListItemWithImageAndButtonAndOverflowButton;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.InitTeamFollower;
import com.zenberel.android.viewmodels.TeamFollower;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import java.util.ArrayList;
import java.util.List;

public class FollowersFragmentNew extends ZenberelBaseFollowerListFragment implements ResponseListener<InitTeamFollower> {

    /**
     * Stores the team under the "TEAM" key, which onCreate reads back, so the two keys must stay
     * the same.
     */
    public static Bundle makeBundle(TeamHeaderInfo teamHeaderInfo) {
        final Bundle arguments;
        arguments = new Bundle();
        arguments.putSerializable("TEAM", teamHeaderInfo);
        return arguments;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        Bundle arguments = getArguments();
        if (arguments != null) {
            mTeamHeaderInfo = (TeamHeaderInfo) arguments.getSerializable("TEAM");
        }

        // With no arguments or no "TEAM" entry, no load is started and no adapter is ever set.
        if (mTeamHeaderInfo != null) {
            mMemberHasAdminAccess = mTeamHeaderInfo.MemberIsTeamAdministrator;

            // The result comes back through onResponse or onErrorResponse below, which both use
            // mProgressBar, so that view must exist before a reply arrives.
            mDataManager.initTeamFollowers(mTeamHeaderInfo.TeamID, this);
        }
    }

    @Override protected String getScreenName() {
        return getScreenNameByClassName();
    }

    @Override public void onErrorResponse(VolleyError volleyError) {
        mProgressBar.setVisibility(View.GONE);
        ErrorHelper.defaultDataFetchFailed(this, volleyError);
    }

    @Override public void onResponse(InitTeamFollower initTeamFollower) {
        mProgressBar.setVisibility(View.GONE);

        Context context = getContext();
        // A reply can arrive after the fragment has lost its context; in that case the data is
        // dropped and the list stays as it was.
        if (context != null) {
            FollowersAdapter adapter = new FollowersAdapter(context, initTeamFollower);
            mStickyListHeadersListView.setAdapter(adapter);
        }
    }

    private class FollowersAdapter extends BaseAdapter implements StickyListHeadersAdapter {

        class HeaderViewHolder {
           TextView text;
        }

        private final LayoutInflater mInflater;
        private List<TeamFollower> mFollowers = new ArrayList<>();
        private List<TeamFollower> mPlayers = new ArrayList<>();
        private List<TeamFollower> mTeamStaff = new ArrayList<>();
        private List<TeamFollower> mPlayerGuardians = new ArrayList<>();
        private List<TeamFollower> combinedList = new ArrayList<>();

        /**
         * Keeps references to the four source lists so header labels can show each group's size,
         * and builds the flat list that backs every position-based method.
         */
        FollowersAdapter(Context context, InitTeamFollower initTeamFollower) {
            mInflater = LayoutInflater.from(context);
            mFollowers = initTeamFollower.Followers;
            mPlayers = initTeamFollower.Players;
            mTeamStaff = initTeamFollower.TeamStaff;
            mPlayerGuardians = initTeamFollower.PlayerGuardians;
            setCombinedList(initTeamFollower);
        }

        /**
         * The fixed order (followers, players, staff, guardians) decides the row order on screen.
         * Called once from the constructor; calling it again would append every entry a second
         * time.
         */
        void setCombinedList(InitTeamFollower initTeamFollower) {
            combinedList.addAll(initTeamFollower.Followers);
            combinedList.addAll(initTeamFollower.Players);
            combinedList.addAll(initTeamFollower.TeamStaff);
            combinedList.addAll(initTeamFollower.PlayerGuardians);
        }

        @Override
        public long getHeaderId(int position) {
            // The sticky list groups neighbouring rows with equal ids under one header. For
            // example, if rows 0 to 2 have role id A and row 3 has role id B, two headers are
            // drawn.
            return combinedList.get(position).TeamRoleID;
        }

        @Override
        public View getHeaderView(int position, final View convertView, ViewGroup parent) {

            // Header views are reused: a new one is inflated and tagged with its holder only when
            // there is no convertView, otherwise the holder comes back from the tag.
            final FollowersAdapter.HeaderViewHolder holder;
            View header;
            if (convertView == null) {
                holder = new FollowersAdapter.HeaderViewHolder();
                header = mInflater.inflate(R.layout.header, parent, false);
                holder.text = (TextView) header.findViewById(R.id.text);
                header.setTag(holder);
            } else {
                header = convertView;
                holder = (FollowersAdapter.HeaderViewHolder) header.getTag();
            }

            // The role id is narrowed to int to look up the MemberTeamRole that picks the label.
            int headerId = (int) getHeaderId(position);
            switch (MemberTeamRole.GetValue(headerId)){

                case TeamStaff:
                    setHeaderText(holder, mTeamStaff, R.string.followers_fragment_header_team_staff, R.string.followers_fragment_header_empty_team_staff);
                    break;
                case Player:
                    setHeaderText(holder, mPlayers, R.string.followers_fragment_header_players, R.string.followers_fragment_header_empty_players);
                    break;
                // Family and Friend headers use a fixed label with no count.
                case Family:
                    holder.text.setText(R.string.team_members_fragment_header_family);

                    break;
                case Friend:
                    holder.text.setText(R.string.team_members_fragment_header_friends);
                    break;
                case Follower:
                    setHeaderText(holder, mFollowers, R.string.followers_fragment_header_followers, R.string.followers_fragment_header_no_followers);
                    break;
                case PlayerGuardian:
                    setHeaderText(holder, mPlayerGuardians, R.string.followers_fragment_header_player_guardians, R.string.followers_fragment_header_empty_player_guardians);
                    break;
                default:
                    break;

            }

            return header;
        }

        /**
         * Puts the group size into the count string. For example, three players make
         * getString(countStringId, 3). An empty group shows the plain invalidStringId text
         * instead.
         */
        private void setHeaderText(HeaderViewHolder holder, List<TeamFollower> users, int countStringId, int invalidStringId) {
            if (users.size() != 0) {
                holder.text.setText(getString(countStringId, users.size()));
            } else {
                holder.text.setText(invalidStringId);
            }
        }

        @Override
        public int getCount() {
            return combinedList.size();
        }

        @Override
        public TeamFollower getItem(int position) {

            return combinedList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id because the rows have no other stable key here.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return (int) combinedList.get(position).TeamRoleID;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Rows with Status 0 get the request view from the base class, built without
            // convertView. All other rows reuse convertView through the base helper.
            final TeamFollower item = getItem(position);

            ZenberelListItemWithImageAndButtonAndOverflowButton view;
            if(item.Status == 0){
                view = getRequestPlayerRequestView(item);
            }else {
                view = getZenberelListItemWithImageAndOverflow(convertView);
                Context context = getContext();

                if (context != null) {
                    view.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
                }
                // The right view and the overflow button are hidden first, so a reused view never
                // keeps a button that was shown for an earlier item.
                view.rightView.setVisibility(View.GONE);

                view.overFlow.setVisibility(View.GONE);
                // Only administrators get the overflow button, and only on items with CanBeDeleted
                // set.
                if (mMemberHasAdminAccess) {
                    if (item.CanBeDeleted) {
                        view.overFlow.setVisibility(View.VISIBLE);
                        view.setClickable(true);
                        view.overFlow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens the base class's context menu for the captured item. The
                                // onClick parameter hides the outer view variable, so the menu is
                                // anchored to the overflow button that was tapped.
                                showContextMenu(view, item);
                            }
                        });
                    }
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            }
            // Name, connection text and thumbnail are filled in for both kinds of row, and the
            // thumbnail goes through the shared mImageLoader.
            view.setText(item.FullName);
            view.setDetailedText(item.MemberTeamConnection);
            view.setDetailedText(item.MemberTeamConnection);
            view.setImageUrl(item.ThumbnailURL, mImageLoader);
            return view;
        }
    }

}
