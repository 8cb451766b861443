/*
 * Final team-connect step. It groups the view model's games by LeagueID into sections titled with
 * the league name, adds a non-selectable info header, and shows the sections through a
 * GamesHeaderListAdapter that calls back into this fragment for row and header views. The Finish
 * menu action builds getConnectParameters, shows a progress dialog and sends the request through
 * DataManager with this fragment as the listener. The response callback then dismisses the dialog
 * and either finishes the host activity or reports the error.
 */
package com.zenberel.android.ui.fragments.teamconnect;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.models.parameters.ConnectZenberelTeamViewModel;
import com.zenberel.android.ui.activities.teamconnect.TeamConnectActivity;
import com.zenberel.android.ui.viewholders.ListItemLiveOrComingGame;
import com.zenberel.android.ui.widget.GamesHeaderListAdapter;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.TeamConnectViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GamesFragment extends BaseTeamConnectListFragment
                            implements ResponseListener<Boolean>,
                            GamesHeaderListAdapter.ViewProvider<GamesFragment.LeagueGamesSection> {

    /**
     * Set only when Finish is tapped; both response callbacks dismiss it, so they rely on that
     * path having run first.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Use this factory method to create a new instance of
     * this fragment
     *
     * @param connectInformation Data with request
     * @param teamID Local team id to connect with external teams
     * @param showFinishButton Set to true if last step
     * @return A new instance of fragment GamesFragment.
     */
    public static GamesFragment newInstance(TeamConnectViewModel connectInformation, long teamID, boolean showFinishButton) {
        GamesFragment fragment = new GamesFragment();

        Bundle args = new Bundle();
        // These keys are the ones BaseTeamConnectListFragment.onCreate reads back.
        args.putParcelable("TEAM_CONNECT_INFORMATION", connectInformation);
        args.putLong("TEAM_ID", teamID);
        args.putBoolean("IS_LAST_STEP", showFinishButton);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the Finish action never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super inflates the layout and assigns mListView, which the rest of this method uses.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Build sections
        Map<Long, List<GameHeaderInfo>> rawSections = new HashMap<>();

        // With a null Games list there are no sections, and the header keeps its layout text.
        if (mTeamConnectViewModel.Games != null) {
            for(GameHeaderInfo g : mTeamConnectViewModel.Games) {
                // Games are grouped in input order within each league. For example, games with
                // LeagueIDs 3, 5, 3 give {3: [first, third], 5: [second]}.
                if (!rawSections.containsKey(g.LeagueID)) {
                    List<GameHeaderInfo> entries = new ArrayList<>();
                    entries.add(g);
                    rawSections.put(g.LeagueID, entries);
                }
                else {
                    rawSections.get(g.LeagueID).add(g);
                }
            }
        }

        // Build section list
        List<GamesFragment.LeagueGamesSection> sections = new ArrayList<>();

        // HashMap iteration order is unspecified, so the section order does not follow the input
        // order or the league ids.
        for(long leagueID : rawSections.keySet()) {
            GamesFragment.LeagueGamesSection s = new GamesFragment.LeagueGamesSection();
            // A league missing from Leagues gets an empty header, because getLeagueName returns
            // "".
            s.leagueName = getLeagueName(leagueID);
            s.games = rawSections.get(leagueID);

            sections.add(s);
        }

        // Set up header view
        LayoutInflater inflateTeamHeader = getLayoutInflater(savedInstanceState);
        View listHeader = inflateTeamHeader.inflate(R.layout.list_header_info, null);
        TextView headerTextView = (TextView) listHeader.findViewById(R.id.heading);
        TextView descriptionTextView = (TextView) listHeader.findViewById(R.id.description_text_view);

        if (mTeamConnectViewModel.Games != null) {
            // More than one game uses the plural string with the count formatted in; 0 or 1 game
            // uses the single string. For example, 4 games pass 4 into the text.
            if (mTeamConnectViewModel.Games.size() > 1) {
                headerTextView.setText(getString(R.string.team_connect_matches_description_multiple, mTeamConnectViewModel.Games.size()));
            } else {
                headerTextView.setText(getString(R.string.team_connect_matches_description_single));
            }
        }

        descriptionTextView.setVisibility(View.GONE);

        // The header is added before setAdapter, and false keeps it from being selectable or
        // clickable.
        mListView.addHeaderView(listHeader, null, false);

        // Set up adapter
        GamesHeaderListAdapter<GamesFragment.LeagueGamesSection> adapter = new GamesHeaderListAdapter<GamesFragment.LeagueGamesSection>() {
            @Override
            protected List<GameHeaderInfo> getRows(LeagueGamesSection section) {
                return section.games;
            }
        };
        // The view provider is set before the adapter is attached and filled, so the adapter can
        // call getRowView and getHeaderView as soon as it draws.
        adapter.setViewProvider(this);
        mListView.setAdapter(adapter);
        adapter.setItems(sections);

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_fragment_teamconnect_finish, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_finish) {
            logButtonTapped("finish");
            ConnectZenberelTeamViewModel connectParameters = getConnectParameters();
            // The four-argument show gives an indeterminate dialog that the user cannot cancel; it
            // stays up until a response callback dismisses it.
            mProgressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.team_connect_progress_dialog_uploading), true);
            // The analytics call only happens when hosted by TeamConnectActivity, but onResponse
            // casts whenever the fragment is attached.
            if (getActivity() instanceof TeamConnectActivity)
                ((TeamConnectActivity)getActivity()).sendGamesToMixPanel();//for mixpanel
            // This fragment receives the result through onResponse or onErrorResponse.
            mDataManager.connectZenberelTeamToTeamsExtPlayer(connectParameters, this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public View getRowView(GameHeaderInfo item, int position, View bestReusableView, ViewGroup parent) {
        View result;
        ListItemLiveOrComingGame holder;

        // A new row is inflated only when there is no view to recycle; recycled rows carry their
        // holder in the view tag.
        if (bestReusableView == null) {
            result = getActivity().getLayoutInflater().inflate(R.layout.list_item_normal_small, parent, false);
            holder = new ListItemLiveOrComingGame(result,1,1);
            result.setTag(holder);
        } else {
            result = bestReusableView;
            holder = (ListItemLiveOrComingGame) result.getTag();
        }

        // For a negative GameStatusID, the attendee count is prefixed to the home team text on the
        // item while the row is filled, and the original text is restored afterwards.
        String homeTeamText = item.HomeTeamScoreAndName;
        // For example, with 12 attendees and home text "Home FC", the row shows "12 Home FC", and
        // the item gets "Home FC" back afterwards.
        if(item.GameStatusID < 0)
            item.HomeTeamScoreAndName = item.NumberOfAttendees + " " + homeTeamText;
        holder.updateContents(item);
        item.HomeTeamScoreAndName = homeTeamText;
        // Game rows do not react to taps.
        result.setClickable(false);

        return result;
    }

    @Override
    public View getHeaderView(GamesFragment.LeagueGamesSection item, int position, View bestReusableView, ViewGroup parent) {
        View result;
        HeaderViewHolder holder;

        // Header views keep their holder in the tag, the same way rows do, so findViewById runs
        // only once per view.
        if (bestReusableView == null) {
            holder = new HeaderViewHolder();
            result = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_header, parent, false);
            holder.text = (TextView)result.findViewById(R.id.text);

            result.setTag(holder);
        } else {
            result = bestReusableView;
            holder = (HeaderViewHolder) result.getTag();
        }

        holder.text.setText(item.leagueName);

        return result;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        mProgressDialog.dismiss();
        // The error is handed to the app's shared error helper after the dialog is closed.
        ErrorHelper.defaultDataFetchFailed(this, error);
    }

    @Override
    public void onResponse(Boolean response) {
        mProgressDialog.dismiss();
        // Skipped when the fragment has been detached by the time the response arrives.
        if (getActivity() != null)
            ((TeamConnectActivity)getActivity()).doFinish();
    }


    // Headers
    private static class HeaderViewHolder {
        public TextView text;
    }


    /**
     * One section per league: its display name and that league's games, in input order.
     */
    public static class LeagueGamesSection {
        public String leagueName;
        public List<GameHeaderInfo> games;
    }
}
