/*
 * Shared base for the team-connect list steps. onCreate reads the connect view model, the local
 * team id and the last-step flag from the arguments bundle that subclass factories fill under the
 * same keys. onCreateView inflates a layout holding one ListView; subclasses call it first and
 * then attach their own adapter. The lookup helpers scan the view model's Teams or Leagues.
 * getConnectParameters combines every team with the static player and staff selections to build
 * the upload request.
 */
package com.zenberel.android.ui.fragments.teamconnect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.models.Team;
import com.zenberel.android.models.parameters.ConnectZenberelTeamViewModel;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.viewmodels.LeagueTeamForSelectList;
import com.zenberel.android.viewmodels.PlayerForSelectList;
import com.zenberel.android.viewmodels.TeamConnectViewModel;
import com.zenberel.android.viewmodels.TeamStaffForSelectList;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public abstract class BaseTeamConnectListFragment extends ZenberelBaseFragment {

    @Inject
    DataManager mDataManager;
    @Inject
    ImageLoader mImageLoader;

    /**
     * These selections are static, so every instance of every subclass in the process shares them,
     * and they outlive any single fragment. getConnectParameters iterates mSelectedPlayers and
     * mSelectedStaff, so both must be non-null before it is called.
     */
    static List<TeamStaffForSelectList> mSelectedStaff;
    static List<PlayerForSelectList> mSelectedPlayers;
    static List<Long> mSelectedTeamHeaders;

    TeamConnectViewModel mTeamConnectViewModel;
    ListView mListView;
    private long mTeamID;
    boolean mIsLastStep;
    BaseAdapter mAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        // The fragment must be created with arguments, as the factory methods do, because args is
        // used without a null check; these keys must match the ones the factories write.
        mTeamConnectViewModel = args.getParcelable("TEAM_CONNECT_INFORMATION");
        mTeamID = args.getLong("TEAM_ID");
        // When the key is absent the flag defaults to false.
        mIsLastStep = args.getBoolean("IS_LAST_STEP", false);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_base_team_connect, container, false);
        mListView = (ListView) rootView.findViewById(R.id.base_team_connect_list_list_view);
        return rootView;
    }

    /**
     * Get team name by ID
     * @param teamID ID
     * @return Team name, or empty string if not found
     */
    protected String getTeamName(long teamID) {
        // Linear scan in list order; the first team with a matching id wins.
        for(Team t : mTeamConnectViewModel.Teams) {
            if (t.TeamID == teamID) {
                return t.Name;
            }
        }

        return "";
    }

    /**
     * Get team id by ID
     * @param teamID ID
     * @return Team id, or 0 if not found
     */
    protected long getTeamID(long teamID) {
        // On a match the result is the argument itself, so the method only ever returns teamID or
        // 0. For example, getTeamID(42) gives 42 when a team with id 42 is listed and 0 otherwise.
        for(Team t : mTeamConnectViewModel.Teams) {
            if (t.TeamID == teamID) {
                return t.TeamID;
            }
        }

        return 0;
    }

    /**
     * Get league name by ID
     * @param leagueID ID
     * @return League name, or empty string if not found
     */
    protected String getLeagueName(long leagueID) {
        // Same first-match linear scan as getTeamName, run over Leagues; an unknown id yields "".
        for(LeagueTeamForSelectList l : mTeamConnectViewModel.Leagues) {
            if (l.LeagueID == leagueID) {
                return l.LeagueName;
            }
        }

        return "";
    }

    public ConnectZenberelTeamViewModel getConnectParameters() {
        // A new request object is built on each call, with fresh lists, so repeated calls do not
        // accumulate ids.
        ConnectZenberelTeamViewModel connectParameters = new ConnectZenberelTeamViewModel();

        connectParameters.TeamID = mTeamID;
        connectParameters.ConnectTeamIDs = new ArrayList<>();
        connectParameters.PlayerIDs = new ArrayList<>();
        connectParameters.ExternalPlayers = new ArrayList<>();
        connectParameters.TeamStaffIDs = new ArrayList<>();

        connectParameters.CopyPlayerAndTeamStaff = true;


        // Every team in the view model is connected, not a selected subset.
        for(Team t : mTeamConnectViewModel.Teams) {
            connectParameters.ConnectTeamIDs.add(t.TeamID);
        }

        // Selected players are sent only as external-player entries; PlayerIDs is left as an empty
        // list.
        for(PlayerForSelectList p : mSelectedPlayers) {
            connectParameters.ExternalPlayers.add(p.toExternalPlayer());
        }

        for (TeamStaffForSelectList tst : mSelectedStaff) {
            // Staff with an id of 0 or below are dropped. For example, ids 5, 0 and 7 produce [5,
            // 7].
            if (tst.TeamStaffID > 0)
                connectParameters.TeamStaffIDs.add(tst.TeamStaffID);
        }

        return connectParameters;
    }
}
