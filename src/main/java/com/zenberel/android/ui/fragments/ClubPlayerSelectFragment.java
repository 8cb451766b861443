/*
 * Lets the user pick club players from a list and connect them to the team passed as the TEAM
 * argument. onCreateView builds the list and, if a team is present, asks DataManager for the club
 * players available to that team. onResponse fills the list and refreshes the menu, so Save shows
 * only once there are players. Tapping a row toggles that player's id in mSelectedPlayers, and
 * Save sends those ids while a progress dialog stays up until mBooleanResponseListener closes it.
 * On success the activity finishes with RESULT_OK.
 */
package com.zenberel.android.ui.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.widget.GenericBaseAdapter;
import com.zenberel.android.ui.widget.ZenberelListItemWithImageAndCheckBox;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.ClubPlayerForSelectList;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ClubPlayerSelectFragment extends ZenberelBaseFragment implements
        ResponseListener<List<ClubPlayerForSelectList>>, GenericBaseAdapter.ViewProvider<ClubPlayerForSelectList> {
    /**
     * Ids of the chosen players; recreated empty in every onCreateView, so a rebuilt view starts
     * with nothing selected.
     */
    private List<Long> mSelectedPlayers;
    private TextView mEmptyText;
    private ProgressBar mProgressBar;
    private GenericBaseAdapter<ClubPlayerForSelectList> mAdapter;
    private ProgressDialog mProgressDialog;
    /**
     * Last loaded player list, kept across view recreation so a rebuilt view can show it without
     * waiting for a new request.
     */
    private List<ClubPlayerForSelectList> mData;
    private TeamHeaderInfo mTeamHeaderInfo;

    @Inject
    DataManager mDataManager;
    @Inject
    ImageLoader mImageLoader;

    /**
     * Handles the save result; the dialog is dismissed on both paths, so it relies on
     * mProgressDialog having been shown by the Save action.
     */
    private final ResponseListener<Boolean> mBooleanResponseListener = new DefaultErrorResponseListener<Boolean>() {
        @Override
        public void onResponse(Boolean response) {
            mProgressDialog.dismiss();

            // A false result means the request completed but the players were not connected, so
            // the user sees a support toast and the screen stays open.
            if (response) {
                Activity activity = getActivity();
                if (activity != null) {
                    Intent intent = new Intent();
                    // An empty intent with RESULT_OK tells the calling activity that the save
                    // worked.
                    activity.setResult(Activity.RESULT_OK, intent);

                    getActivity().finish();
                }
            } else {
                Toast.makeText(getActivity(), R.string.something_went_wrong_contact_support, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            mProgressDialog.dismiss();
            ErrorHelper.defaultDataFetchFailed(getActivity(), error);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_player_select, container, false);
        Bundle intent = getArguments();
        ListView list = (ListView) view.findViewById(R.id.list);
        mProgressBar = ((ProgressBar) view.findViewById(R.id.progress_bar));
        mEmptyText = (TextView) view.findViewById(R.id.txt_empty_view);
        mEmptyText.setText(R.string.choose_player);

        mAdapter = new GenericBaseAdapter<>();
        mAdapter.setViewProvider(this);
        list.setAdapter(mAdapter);
        list.setEmptyView(view.findViewById(R.id.empty_view));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item from the row's tag set in viewForItem, not from the adapter
                // position.
                ClubPlayerForSelectList item = (ClubPlayerForSelectList) view.getTag();
                playerSelected(item);
            }
        });

        mSelectedPlayers = new ArrayList<>();
        // If data arrived earlier, it is shown with the no-data state; otherwise the spinner shows
        // until onResponse.
        if (mData != null) {
            mAdapter.setItems(mData);
            setNoDataEmptyViewForList();
        } else {
            setLoadingDataEmptyViewForList();
        }

        if (intent != null)
            mTeamHeaderInfo = (TeamHeaderInfo) intent.getSerializable("TEAM");

        // Without a TEAM argument no request is made, and the list stays in the loading state.
        if (mTeamHeaderInfo != null)
            mDataManager.initClubPlayersAvalible(mTeamHeaderInfo.ClubID, mTeamHeaderInfo.TeamID, this);

        return view;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Save appears only once a non-empty list has loaded; onResponse calls
        // invalidateOptionsMenu so this check runs again.
        if (mData != null && mData.size() > 0)
            inflater.inflate(R.menu.menu_club_player_select, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_save) {
            if (mSelectedPlayers == null || mSelectedPlayers.size() == 0) {
                Toast.makeText(getActivity(), R.string.no_player_selected, Toast.LENGTH_LONG).show();
            } else {
                mProgressDialog = ProgressDialog.show(getActivity(), "",
                        getString(R.string.connecting_players_to_teams), true);
                logButtonTapped("save");
                // The menu only appears after a non-empty load, and that load is requested only
                // when mTeamHeaderInfo is set, so it is non-null here.
                mDataManager.connectClubPlayersToTeam(mTeamHeaderInfo.TeamID, mSelectedPlayers, mBooleanResponseListener);
                setLoadingDataEmptyViewForList();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorHelper.defaultDataFetchFailed(this, error);
    }

    @Override
    public void onResponse(List<ClubPlayerForSelectList> response) {
        // Stored before the isAdded check, so a response that arrives while detached is still
        // reused by the next onCreateView.
        mData = response;
        if (!isAdded())
            return;

        mAdapter.setItems(mData);
        Activity activity = getActivity();

        if (activity != null)
            activity.invalidateOptionsMenu();

        setNoDataEmptyViewForList();
    }

    private void playerSelected(ClubPlayerForSelectList clubPlayer) {
        // Toggles the id: one already in the list is removed, otherwise it is added; for example,
        // tapping the same player twice leaves that player unselected.
        if (mSelectedPlayers.contains(clubPlayer.ClubPlayerID))
            mSelectedPlayers.remove(clubPlayer.ClubPlayerID);
        else
            mSelectedPlayers.add(clubPlayer.ClubPlayerID);

        // Redraws the rows so each checkbox reflects the new selection.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public View viewForItem(View convertView, ViewGroup parent, ClubPlayerForSelectList clubPlayer) {
        ZenberelListItemWithImageAndCheckBox view;
        // Reuses the recycled row when one is given, which is why every field is set again below.
        if (convertView == null)
            view = new ZenberelListItemWithImageAndCheckBox(getActivity());
        else
            view = (ZenberelListItemWithImageAndCheckBox) convertView;

        view.setText(clubPlayer.FullName);

        view.rightView.setVisibility(View.VISIBLE);

        String playerImage = getResources().getString(R.string.url_player_thumb);
        view.setImageUrl(playerImage, mImageLoader);

        // The check state comes from mSelectedPlayers, not from the row, so a recycled row does
        // not keep a tick from another player.
        view.rightView.setChecked(mSelectedPlayers.contains(clubPlayer.ClubPlayerID));

        view.setTag(clubPlayer);

        return view;
    }

    private void setLoadingDataEmptyViewForList() {
        // Spinner and empty text are shown one at a time: the loading state hides the text, and
        // the no-data state hides the spinner.
        mProgressBar.setVisibility(View.VISIBLE);
        mEmptyText.setVisibility(View.GONE);
    }

    private void setNoDataEmptyViewForList() {
        mProgressBar.setVisibility(View.GONE);
        mEmptyText.setVisibility(View.VISIBLE);
    }
}
