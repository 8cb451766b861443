/*
 * Lists a team's players for one event role, such as scorer, assister, substitution or carded
 * player, and reports the chosen player to the host activity. makeFragment packs the team, header
 * info, role and filter options into the arguments. onCreate restores them, picks the header
 * question for the role and drops excluded players; if no players remain, it fetches the game's
 * player lists through DataManager. onCreateView shows the header, adds extra rows for adding a
 * new player, an unknown player and an own goal, and hands the list to a GenericBaseAdapter whose
 * rows come from viewForItem. A tap either reports the player or opens AddPlayerActivity, whose
 * result comes back through onActivityResult.
 */
package com.zenberel.android.ui.fragments.eventreport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.PlayerEventType;
import com.zenberel.android.ui.activities.AddPlayerActivity;
import com.zenberel.android.ui.activities.GameviewActivity;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.ui.widget.GenericBaseAdapter;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.PlayerForSelectList;
import com.zenberel.android.viewmodels.PlayersForGameSelectLists;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class EventReportPlayerSelectFragment extends ZenberelBaseFragment implements GenericBaseAdapter.ViewProvider<PlayerForSelectList> {

    /**
     * The host implements this. Every call in this class passes optionalParams as null.
     */
    public interface PlayerSelectedListener {
        void playerSelected(PlayerForSelectList player, boolean unknown, PlayerEventType playerEventType, List<Long> optionalParams);
    }


    /**
     * An optional second callback, looked up only when the host is a GameviewActivity.
     */
    public interface PlayerAddedListener {
        void playerAdded(PlayerForSelectList player, long teamID);
    }

    /**
     * The event type is stored as its int value and the exclusion list as a Serializable. onCreate
     * reverses both using the same keys.
     */
    public static EventReportPlayerSelectFragment makeFragment(
        long selectedTeamID,
        ArrayList<PlayerForSelectList> teamPlayers,
        GameHeaderInfo gameHeaderInfo,
        String questionStr,
        PlayerEventType playerEventType,
        ArrayList<PlayerForSelectList> excludePlayers,
        boolean hideNewPlayer,
        boolean hideUnknownPlayer) {

        EventReportPlayerSelectFragment ret = new EventReportPlayerSelectFragment();

        Bundle args = new Bundle();

        args.putLong("SELECTEDTEAMID", selectedTeamID);
        args.putParcelableArrayList("TEAMPLAYERS", teamPlayers);
        args.putParcelable("GAME_HEADER_INFO", gameHeaderInfo);
        args.putString("EVENTTEXT", questionStr);
        args.putInt("PLAYER_EVENT_TYPE", playerEventType.getValue());
        args.putSerializable("EXCLUDE_PLAYER", excludePlayers);
        args.putBoolean("HIDE_NEW_PLAYER", hideNewPlayer);
        args.putBoolean("HIDE_UNKNOWN_PLAYER", hideUnknownPlayer);

        ret.setArguments(args);

        return ret;
    }

    private PlayerSelectedListener mActivity;
    private PlayerAddedListener mAddedListener;
    /**
     * PlayerSelectedListener is required and a missing one fails with a named ClassCastException.
     * PlayerAddedListener is optional: any failure while taking it is swallowed and mAddedListener
     * stays null.
     */
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            mActivity = (PlayerSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must be of type " + PlayerSelectedListener.class.getSimpleName());
        }

        try {
            if (activity instanceof GameviewActivity)
                mAddedListener= (PlayerAddedListener) activity;
        } catch (Exception e) {}
    }

    private PlayerEventType mPlayerEventType;

    /**
     * Created in onCreateView and null before then, which is why the fetch response checks it.
     */
    private GenericBaseAdapter<PlayerForSelectList> mAdapter;

    @Inject
    DataManager mDataManager;
    @Inject
    ImageLoader mImageLoader;

    private long mSelectedTeamID;

    private List<PlayerForSelectList> mTeamPlayers;
    private List<PlayerForSelectList> mExcludePlayers;
    /**
     * Holds the extra rows added by onCreateView so that a later onCreateView can remove them from
     * mTeamPlayers before adding fresh ones.
     */
    private final List<PlayerForSelectList> mExtraRows = new ArrayList<>();

    private boolean mHideNewPlayer;
    private boolean mHideUnknownPlayer;

    private GameHeaderInfo mGameHeaderInfo;
    private String mEventText;
    private String mQuestion;

    /**
     * Request code for AddPlayerActivity, matched in onActivityResult.
     */
    private final int ADD_PLAYER  = 321;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful AddPlayerActivity result carrying a "NEW_PLAYER" extra is handled. The
        // added listener, if present, is told first; then the new player is selected as a known
        // player.
        if (requestCode == ADD_PLAYER && resultCode == Activity.RESULT_OK) {
            PlayerForSelectList player = data.getParcelableExtra("NEW_PLAYER");
            if (player != null) {
                if (mAddedListener != null)
                    mAddedListener.playerAdded(player, mSelectedTeamID);

                mActivity.playerSelected(player, false, mPlayerEventType, null);
            }
        }
    }

        public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Casts the host to AppCompatActivity and turns off any custom action bar view while
        // players are being picked.
        ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (supportActionBar != null)
            supportActionBar.setDisplayShowCustomEnabled(false);

        Bundle bundle = getArguments();

        mSelectedTeamID = bundle.getLong("SELECTEDTEAMID");

        ArrayList<PlayerForSelectList> tempTeamPlayers = bundle.getParcelableArrayList("TEAMPLAYERS");
        mHideNewPlayer = bundle.getBoolean("HIDE_NEW_PLAYER", false);
        mHideUnknownPlayer = bundle.getBoolean("HIDE_UNKNOWN_PLAYER", false);

        // Copies the players into a new list so that the removals and added rows below change only
        // this fragment's list, not the one held in the arguments.
        if (tempTeamPlayers != null)
            mTeamPlayers = new ArrayList<>(tempTeamPlayers);
        else
            mTeamPlayers = new ArrayList<>();

        mGameHeaderInfo = bundle.getParcelable("GAME_HEADER_INFO");

        mEventText = bundle.getString("EVENTTEXT");
        mExcludePlayers = (ArrayList< PlayerForSelectList >) bundle.getSerializable("EXCLUDE_PLAYER");


        mPlayerEventType = PlayerEventType.GetValue(bundle.getInt("PLAYER_EVENT_TYPE"));
        // Both assist types share one question. Event types not listed here leave mQuestion null,
        // so the header title shows nothing.
        switch (mPlayerEventType) {
            case GoalPlayer:
                mQuestion = getString(R.string.report_select_player_scorer);
                break;
            case Assist1Player:
            case Assist2Player:
                mQuestion = getString(R.string.report_select_player_assist);
                break;
            case SubInPlayer:
                mQuestion = getString(R.string.report_select_player_sub_in);
                break;
            case SubOutPlayer:
                mQuestion = getString(R.string.report_select_player_sub_out);
                break;
            case PenaltyPlayer:
                mQuestion = getString(R.string.report_select_players_scorer);
                break;
            case PointPlayer:
                mQuestion = getString(R.string.report_select_players_scorer_point);
                break;
            case CardPlayer:
                mQuestion = getString(R.string.report_select_player_card);
                break;
        }

        // Matching relies on PlayerForSelectList equality, and each excluded entry removes one
        // matching occurrence.
        if (mExcludePlayers != null) {
            for (PlayerForSelectList excludePlayer : mExcludePlayers) {
                if (mTeamPlayers.contains(excludePlayer)) {
                    mTeamPlayers.remove(excludePlayer);
                }
            }
        }

        // For example, passing three players and excluding all three leaves the list empty and
        // starts the fetch, just as passing no players does.
        if (mTeamPlayers == null || mTeamPlayers.isEmpty()) {

            ResponseListener<PlayersForGameSelectLists> responseListener = new ResponseListener<PlayersForGameSelectLists>() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ErrorHelper.defaultDataFetchFailed(EventReportPlayerSelectFragment.this, error);
                }

                @Override
                public void onResponse(PlayersForGameSelectLists response) {
                    // Takes the home list when the selected team ID equals HomeTeamID and the away
                    // list otherwise. The exclusions are applied again because the fetched lists
                    // can contain excluded players.
                    if (mSelectedTeamID == mGameHeaderInfo.HomeTeamID)
                        mTeamPlayers.addAll(response.HomeTeamPlayers);
                    else
                        mTeamPlayers.addAll(response.AwayTeamPlayers);

                    if (mExcludePlayers != null) {
                        for (PlayerForSelectList excludePlayer : mExcludePlayers) {
                            if (mTeamPlayers.contains(excludePlayer)) {
                                mTeamPlayers.remove(excludePlayer);
                            }
                        }
                    }

                    // If onCreateView has already run, the fetched players are appended after the
                    // extra rows it added. If it has not, onCreateView later adds its rows to the
                    // filled list.
                    if (mAdapter != null) {
                        mAdapter.setItems(mTeamPlayers);
                    }

                }
            };

            // The request and its listener are handed together to the base fragment's
            // ongoing-request tracking.
            addOngoingRequest(responseListener, mDataManager.getPlayersForGameSelectLists(mGameHeaderInfo, responseListener));
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.layout_report_viewpager_player_select, container, false);

        TextView questionText = (TextView) rootView.findViewById(R.id.report_viewpager_select_team_header_title);
        questionText.setText(mQuestion);

        TextView scoreText = (TextView) rootView.findViewById(R.id.report_viewpager_select_team_header_score);
        scoreText.setText(mEventText);

        ListView teamListView = (ListView) rootView.findViewById(R.id.report_viewpager_select_team_listview);

        // The fragment itself is the ViewProvider, so viewForItem builds every row.
        mAdapter = new GenericBaseAdapter<>(this);

        teamListView.setAdapter(mAdapter);
        teamListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                PlayerForSelectList player = mAdapter.getItem(position);

                boolean unknown = false;
                // A row with PlayerID -1, the own-goal row, is reported with unknown set to true.
                // The unknown-player row (ID 0) and real players are reported with unknown set to
                // false.
                if (player.PlayerID == -1)
                    unknown = true;

                boolean isNew = false;

                // -2 marks the add-player row. Tapping it opens AddPlayerActivity with the team ID
                // instead of reporting a selection, and the new player comes back through
                // onActivityResult.
                if (player.PlayerID == -2L)
                    isNew = true;

                if (isNew) {
                    Intent i = new Intent(getActivity(), AddPlayerActivity.class);
                    i.putExtra("SELECTEDTEAMID", mSelectedTeamID);
                    startActivityForResult(i, ADD_PLAYER);
                } else
                    mActivity.playerSelected(player, unknown, mPlayerEventType, null);
            }
        });

        // Removing the previous extra rows before adding them again keeps them from piling up each
        // time the view is recreated, for example when the fragment returns from the back stack.
        if (mTeamPlayers == null || mTeamPlayers.isEmpty())
            mTeamPlayers = new ArrayList<>();
        mTeamPlayers.removeAll(mExtraRows);
        mExtraRows.clear();

        PlayerForSelectList newPlayer = new PlayerForSelectList();
        // The add-player row appears only when header info exists, neither team has a cup class
        // team ID, and hideNewPlayer is false.
        if (mGameHeaderInfo != null && mGameHeaderInfo.AwayTeamCupClassTeamID == 0 && mGameHeaderInfo.HomeTeamCupClassTeamID == 0 && !mHideNewPlayer) {
            newPlayer.PlayerID = -2L;
            newPlayer.FullName = getString(R.string.addplayer_add_player);
            newPlayer.ShirtNumber = PlayerForSelectList.NO_PLAYER_NUMBER;
            newPlayer.ThumbnailURL = getResources().getString(R.string.defaultpath_player_thumbnail);
            newPlayer.Position = getString(R.string.addplayer_add_player_subtitle);
            mTeamPlayers.add(newPlayer);
            mExtraRows.add(newPlayer);
        }

        // Extra rows are appended after the real players, in the order add-player, unknown, own
        // goal.
        if (!mHideUnknownPlayer) {
            PlayerForSelectList unknownPlayer = new PlayerForSelectList();
            unknownPlayer.PlayerID = 0L;
            unknownPlayer.FullName = getString(R.string.report_select_player_unknown_player);
            unknownPlayer.LastName = getString(R.string.report_select_player_unknown_ownGoal);
            unknownPlayer.ShirtNumber = PlayerForSelectList.NO_PLAYER_NUMBER;
            unknownPlayer.ThumbnailURL = getResources().getString(R.string.defaultpath_player_thumbnail);
            mTeamPlayers.add(unknownPlayer);
            mExtraRows.add(unknownPlayer);
        }

        // The own-goal row appears only for goal events and is controlled by mHideNewPlayer, not
        // by mHideUnknownPlayer.
        if (!mHideNewPlayer && mPlayerEventType == PlayerEventType.GoalPlayer) {
            PlayerForSelectList ownGoalPlayer = new PlayerForSelectList();
            ownGoalPlayer.PlayerID = -1L;
            ownGoalPlayer.FullName = getString(R.string.report_select_player_unknown_ownGoal_1);
            ownGoalPlayer.LastName = getString(R.string.report_select_player_unknown_ownGoal_2);
            ownGoalPlayer.ShirtNumber = PlayerForSelectList.NO_PLAYER_NUMBER;
            ownGoalPlayer.ThumbnailURL = getResources().getString(R.string.defaultpath_player_thumbnail);
            mTeamPlayers.add(ownGoalPlayer);
            mExtraRows.add(ownGoalPlayer);
        }

        mAdapter.setItems(mTeamPlayers);

        return rootView;
    }

    @Override
    public View viewForItem(View convertView, ViewGroup parent, PlayerForSelectList item) {
        ZenberelListItemWithImage row;

        // convertView is cast back to ZenberelListItemWithImage, the only row type this method
        // creates.
        if (convertView == null)
            row = new ZenberelListItemWithImage(getActivity());
        else
            row = (ZenberelListItemWithImage) convertView;

        row.setImageUrl(item.ThumbnailURL, mImageLoader);
        row.setText(item.toString());
        row.setDetailedText(item.Position);

        return row;
    }
}
