/*
 * Team-connect step that lists, for each team, the leagues it plays in. It builds one section per
 * team keyed by TeamID, fills each section from Leagues by matching
 * LeagueTeamForSelectList.TeamID, and adds a placeholder row for teams with none. The sections are
 * shown with GenericHeaderListAdapter, and this fragment supplies the row and header views. The
 * Next menu action moves the host TeamConnectActivity to another tab.
 */
package com.zenberel.android.ui.fragments.teamconnect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenberel.android.R;
import com.zenberel.android.models.Team;
import com.zenberel.android.ui.activities.teamconnect.TeamConnectActivity;
import com.zenberel.android.ui.widget.GenericHeaderListAdapter;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.LeagueTeamForSelectList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaguesFragment extends BaseTeamConnectListFragment
        implements GenericHeaderListAdapter.ViewProvider<LeaguesFragment.TeamLeagueSection, LeagueTeamForSelectList> {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that the Next action is added through onCreateOptionsMenu.
        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Build section list
        Map<Long, List<LeagueTeamForSelectList>> rawSections = new HashMap<>();

        // Every team is pre-seeded with an empty list, so each one gets a section even when no
        // league references it.
        for(Team t : mTeamConnectViewModel.Teams) {
            rawSections.put(t.TeamID, new ArrayList<LeagueTeamForSelectList>());
        }

        for (LeagueTeamForSelectList l : mTeamConnectViewModel.Leagues) {
            // A league whose TeamID is not among Teams still gets its own section, and that
            // section's header is empty because getTeamName returns "".
            if (!rawSections.containsKey(l.TeamID)) {
                List<LeagueTeamForSelectList> entries = new ArrayList<>();
                entries.add(l);
                rawSections.put(l.TeamID, entries);
            }
            else {
                rawSections.get(l.TeamID).add(l);
            }
        }

        //add dummy items for teams without any leagues
        for (Map.Entry<Long, List<LeagueTeamForSelectList>> entry : rawSections.entrySet()) {
            // Only empty sections get a placeholder. For example, with teams 1 and 2 and every
            // league on team 1, team 2 shows one row with the no-games text and an empty season
            // name.
            if (entry.getValue().size() == 0) {
                LeagueTeamForSelectList l = new LeagueTeamForSelectList();
                l.LeagueName = getString(R.string.team_connect_team_has_no_games);
                l.SeasonName = "";
                entry.getValue().add(l);
            }
        }

        // Build section list
        List<TeamLeagueSection> sections = new ArrayList<>();

        // HashMap iteration order is unspecified, so the order of team sections is not tied to the
        // Teams list.
        for(long teamID : rawSections.keySet()) {
            TeamLeagueSection s = new TeamLeagueSection();
            s.teamName = getTeamName(teamID);
            s.leagues = rawSections.get(teamID);

            sections.add(s);
        }

        // Set up header view
        LayoutInflater inflateTeamHeader = getLayoutInflater(savedInstanceState);
        View listHeader = inflateTeamHeader.inflate(R.layout.list_header_info, null);
        TextView headerTextView = (TextView) listHeader.findViewById(R.id.heading);
        TextView descriptionTextView = (TextView) listHeader.findViewById(R.id.description_text_view);

        if (mTeamConnectViewModel.Leagues != null) {
            // The plural form is chosen from the league count; a null Leagues list leaves the
            // layout text unchanged.
            headerTextView.setText(getResources().getQuantityString(R.plurals.team_connect_leagues_heading, mTeamConnectViewModel.Leagues.size()));
        }

        descriptionTextView.setVisibility(View.GONE);

        // Added before the adapter, and not selectable.
        mListView.addHeaderView(listHeader, null, false);

        // Set up adapter
        GenericHeaderListAdapter<LeaguesFragment.TeamLeagueSection, LeagueTeamForSelectList> adapter = new GenericHeaderListAdapter<LeaguesFragment.TeamLeagueSection, LeagueTeamForSelectList>() {
            @Override
            protected List<LeagueTeamForSelectList> getRows(LeaguesFragment.TeamLeagueSection section) {
                return section.leagues;
            }
        };
        adapter.setViewProvider(this);
        mListView.setAdapter(adapter);
        adapter.setItems(sections);

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_fragment_teamconnect_next, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_next) {
            logButtonTapped("next");
            ((TeamConnectActivity)getActivity()).setCurrentTab(4);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public View getRowView(LeagueTeamForSelectList item, int position, View bestReusableView, ViewGroup parent) {
        View result;
        ZenberelListItemWithImage holder;

        // The row view is also its own holder, so no tag is needed; the image is hidden once at
        // creation, and recycled views stay that way.
        if (bestReusableView == null) {
            result = new ZenberelListItemWithImage(getActivity());
            holder = (ZenberelListItemWithImage) result;
            holder.hideImage();
        } else {
            result = bestReusableView;
            holder = (ZenberelListItemWithImage) result;
        }

        // The league and season names are joined with a space, so "Cup" and "Spring" show as "Cup
        // Spring".
        holder.setText(item.LeagueName + " " + item.SeasonName);
        // Gender and federation names go through TextFormattingHelper to form the detail line.
        String gender = TextFormattingHelper.formatMiddleDotSeparatedString(item.GenderName, item.FederationName);
        holder.setDetailedText(gender);

        return result;
    }


    @Override
    public View getHeaderView(TeamLeagueSection item, int position, View bestReusableView, ViewGroup parent) {
        View result;
        HeaderViewHolder holder;

        // Header views keep a holder in their tag, so a recycled header only needs new text.
        if (bestReusableView == null) {
            holder = new HeaderViewHolder();
            result = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_header, parent, false);
            holder.text = (TextView)result.findViewById(R.id.text);

            result.setTag(holder);
        } else {
            result = bestReusableView;
            holder = (HeaderViewHolder) result.getTag();
        }

        holder.text.setText(item.teamName);

        return result;
    }


    // Headers
    private static class HeaderViewHolder {
        public TextView text;
    }

    
     /**
      * One section per team: the team's name and the leagues or placeholder row listed under it.
      */
     public static class TeamLeagueSection {
        public String teamName;
        public List<LeagueTeamForSelectList> leagues;
    }
}
