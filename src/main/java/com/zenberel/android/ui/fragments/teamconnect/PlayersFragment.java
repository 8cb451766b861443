/*
 * Shows the players step of team connect as a ListView grouped into one section per team, with
 * every player pre-selected and a checkbox on each real player. onCreateView buckets the view
 * model's players by TeamID and adds a placeholder row for teams without players. It builds the
 * sections and hands them to a GenericHeaderListAdapter, which calls back into getRowView and
 * getHeaderView. Taps toggle entries in the inherited selection list and redraw the list, and the
 * menu's next item moves the host TeamConnectActivity to tab 1.
 */
package com.zenberel.android.ui.fragments.teamconnect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.models.Team;
import com.zenberel.android.ui.activities.teamconnect.TeamConnectActivity;
import com.zenberel.android.ui.widget.GenericHeaderListAdapter;
import com.zenberel.android.ui.widget.ZenberelListItemWithImageAndCheckBox;
import com.zenberel.android.viewmodels.PlayerForSelectList;
import com.zenberel.android.viewmodels.TeamConnectViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class PlayersFragment extends BaseTeamConnectListFragment implements GenericHeaderListAdapter.ViewProvider<PlayersFragment.TeamPlayerSection, PlayerForSelectList> {

    /**
     * Package-private so the injection adapter in this package can assign it; each row uses it to
     * load its thumbnail.
     */
    @Inject
    ImageLoader mImageLoader;

    /**
     * Puts the view model, the team id and the last-step flag into the arguments Bundle, which the
     * platform keeps when it re-creates the fragment.
     */
    public static PlayersFragment newInstance(TeamConnectViewModel teamConnectInformation, long teamId, boolean isLastStep) {
        PlayersFragment fragment = new PlayersFragment();
        Bundle args = new Bundle();
        args.putParcelable("TEAM_CONNECT_INFORMATION", teamConnectInformation);
        args.putLong("TEAM_ID", teamId);
        args.putBoolean("IS_LAST_STEP", isLastStep);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the platform does not call onCreateOptionsMenu for this fragment, and the
        // next action never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Maps each TeamID to its players; every team gets an empty list first, so a team with no
        // players still ends up with a section.
        Map<Long, List<PlayerForSelectList>> playersDictionary = new HashMap<>();
        mSelectedPlayers = new ArrayList<>();
        mSelectedTeamHeaders = new ArrayList<>();
        for (Team team : mTeamConnectViewModel.Teams) {
            mSelectedTeamHeaders.add(team.TeamID);
            playersDictionary.put(team.TeamID, new ArrayList<PlayerForSelectList>());
        }

        for (PlayerForSelectList player : mTeamConnectViewModel.Players) {
            // Every player starts selected; the placeholder rows added below are never put in this
            // list.
            mSelectedPlayers.add(player);
            // A player whose TeamID matches none of the Teams gets a bucket of its own, and so a
            // section of its own.
            if (!playersDictionary.containsKey(player.TeamID)) {
                List<PlayerForSelectList> playerList = new ArrayList<>();
                playerList.add(player);
                playersDictionary.put(player.TeamID, playerList);
            } else {
                playersDictionary.get(player.TeamID).add(player);
            }
        }

        // check which values to add
        for (Map.Entry<Long, List<PlayerForSelectList>> entry : playersDictionary.entrySet()) {
            // Example: with teams 10 and 20 and players only in team 10, team 20 gets a single row
            // with the connect-new-player text and PlayerID -1, which marks it as a placeholder.
            if (entry.getValue().size() == 0) {
                PlayerForSelectList newPlayerEntry = new PlayerForSelectList();
                newPlayerEntry.FullName = this.getString(R.string.team_connect_title_connect_new_player);
                newPlayerEntry.ThumbnailURL = getResources().getString(R.string.default_image_url);
                newPlayerEntry.ShirtNumber = -1;
                newPlayerEntry.PlayerID = -1;
                entry.getValue().add(newPlayerEntry);
            }
        }

        final List<TeamPlayerSection> sections = new ArrayList<>();
        // Sections come out in HashMap key order, so they need not follow the order of Teams.
        for (Long teamId : playersDictionary.keySet()) {
            TeamPlayerSection section = new TeamPlayerSection();
            section.teamID = getTeamID(teamId);
            section.teamName = getTeamName(teamId);
            section.players = playersDictionary.get(teamId);
            sections.add(section);
        }

        View headerView = getLayoutInflater(savedInstanceState).inflate(R.layout.list_item_header_selectable, null);
        TextView headerTitle = (TextView) headerView.findViewById(R.id.text);
        final TextView headerDescription = (TextView) headerView.findViewById(R.id.detailed_text);
        headerTitle.setText(getString(R.string.team_connect_header_player));
        headerDescription.setVisibility(View.GONE);

        // Passing false makes the title row non-selectable, so taps on it do nothing. It is added
        // before setAdapter, which ListView on older platform versions requires.
        mListView.addHeaderView(headerView, null, false);

        GenericHeaderListAdapter adapter = new GenericHeaderListAdapter<TeamPlayerSection, PlayerForSelectList>() {
            @Override
            protected List<PlayerForSelectList> getRows(TeamPlayerSection section) {
                return section.players;
            }
        };

        adapter.setViewProvider(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's tag is read instead of position, because position also counts the list
                // header and the section headers.
                PlayerForSelectList player = (PlayerForSelectList) view.getTag();
                // The placeholder row has no checkbox and stands for no real player.
                if (player.PlayerID < 0) {
                    return;
                }
                playerSelected(player);
            }
        });

        adapter.setItems(sections);

        // Kept so that playerSelected can call notifyDataSetChanged.
        mAdapter = adapter;

        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.login_action, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The login id serves as the next action: it logs the tap and switches the host, which
        // must be a TeamConnectActivity, to tab 1.
        if (item.getItemId() == R.id.login) {
            logButtonTapped("next");
            ((TeamConnectActivity) getActivity()).setCurrentTab(1);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View getRowView(PlayerForSelectList item, int position, View convertView, ViewGroup parent) {
        ZenberelListItemWithImageAndCheckBox itemView;

        if (convertView == null) {
            itemView = new ZenberelListItemWithImageAndCheckBox(getActivity());
        } else {
            itemView = (ZenberelListItemWithImageAndCheckBox) convertView;
        }

        // A number equal to NO_PLAYER_NUMBER, or one of 0 or below, shows the name alone. A
        // positive number is put in front of the name, as in "7. " followed by the name, so the
        // placeholder's -1 always ends up name-only.
        if (item.ShirtNumber == PlayerForSelectList.NO_PLAYER_NUMBER) {
            itemView.setText(item.FullName);
        } else {
            if (item.ShirtNumber > 0) {
                itemView.setText(String.format("%d. %s", item.ShirtNumber, item.FullName));
            } else {
                itemView.setText(item.FullName);
            }
        }

        // Visibility is set in both branches because a recycled convertView keeps the state the
        // previous row left on it; placeholders hide the checkbox.
        if (item.PlayerID < 0) {
            itemView.rightView.setVisibility(View.GONE);
        } else {
            itemView.rightView.setVisibility(View.VISIBLE);
        }

        itemView.setImageUrl(item.ThumbnailURL, mImageLoader);
        itemView.setDetailedText(item.Position);

        // The checked state is read from the selection list on every bind, so after
        // notifyDataSetChanged it reflects the latest toggle.
        itemView.rightView.setChecked(mSelectedPlayers.contains(item));
        // The tag lets the click listener get this row's item back.
        itemView.setTag(item);

        return itemView;
    }

    @Override
    public View getHeaderView(TeamPlayerSection item, int position, View convertView, ViewGroup parent) {
        HeaderViewHolder viewHolder;

        // Holder pattern: the TextView is looked up once per inflated header and then reused
        // through the tag.
        if (convertView == null) {
            viewHolder = new HeaderViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            convertView = inflater.inflate(R.layout.list_item_header_simple, parent, false);
            viewHolder.text = (TextView) convertView.findViewById(R.id.header_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HeaderViewHolder) convertView.getTag();
        }

        viewHolder.text.setText(item.teamName);

        return convertView;
    }

    private static class HeaderViewHolder {
        public TextView text;
    }

    /**
     * One list section: the team it stands for and the rows below it, which the adapter reads
     * through getRows.
     */
    public static class TeamPlayerSection {
        public long teamID;
        public String teamName;
        public List<PlayerForSelectList> players;
    }

    /**
     * Toggles the player's membership, then redraws so that getRowView re-reads every checkbox.
     */
    private void playerSelected(PlayerForSelectList player) {
        if (mSelectedPlayers.contains(player)) {
            mSelectedPlayers.remove(player);
        } else {
            mSelectedPlayers.add(player);
        }
        mAdapter.notifyDataSetChanged();
    }
}
