/*
 * Lists either player positions or staff roles for a team taken from the arguments, and reports
 * the tapped item to the host. onAttach requires the host Context to implement
 * TeamConnectRoleDetailsCallback. onCreate reads the team and the two lists from the arguments.
 * onCreateView fills the header and the list from whichever list is present, and prefers player
 * positions when both are. If neither list is present, the header and list stay empty and have no
 * click handling.
 */
package com.zenberel.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.widget.GenericBaseAdapter;
import com.zenberel.android.ui.widget.ZenberelListItemSingleTextRow;
import com.zenberel.android.viewmodels.PlayerPositionForSelectList;
import com.zenberel.android.viewmodels.TeamHeaderInfo;
import com.zenberel.android.viewmodels.TeamStaffRoleForSelectList;

import java.util.List;

import javax.inject.Inject;

public class TeamConnectRoleDetailsFragment extends ZenberelBaseFragment {
	@Inject
	DataManager mDataManager;

	private TeamConnectRoleDetailsCallback mCallbacks;
	private TeamHeaderInfo mTeamHeaderInfo;
	private List<PlayerPositionForSelectList> playerPositions;
	private List<TeamStaffRoleForSelectList> teamStaffRoles;

	@Override
	public void onAttach(final Context context) {
		super.onAttach(context);
		try {
			// The failed cast is rethrown with a message that names the host and the interface it
			// lacks.
			mCallbacks = (TeamConnectRoleDetailsCallback) context;
		} catch (final ClassCastException e) {
			throw new ClassCastException(context.toString()
					+ " must be of type "
					+ TeamConnectRoleDetailsCallback.class.getSimpleName());
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle extras = getArguments();

		if (extras != null) {
			// These fields stay null when there are no arguments. onCreateView reads
			// mTeamHeaderInfo whenever either list is present, so "TEAM" has to come with either
			// list.
			mTeamHeaderInfo = (TeamHeaderInfo) extras
					.getSerializable("TEAM");
			playerPositions = extras
					.getParcelableArrayList("PLAYER_POSITIONS");
			teamStaffRoles = extras
					.getParcelableArrayList("TEAM_STAFF_ROLES");
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		final View ret = inflater.inflate(R.layout.team_connect_role_details,
				container, false);

		final TextView headerText = (TextView) ret
				.findViewById(R.id.common_text_header);
		final ListView list = (ListView) ret.findViewById(R.id.common_list);

		// The player branch comes first, so the staff roles are ignored when both lists are given.
		if (playerPositions != null) {
			headerText.setText(getString(R.string.common_select_player_position,
					mTeamHeaderInfo.ClubName, mTeamHeaderInfo.Name));

			final GenericBaseAdapter<PlayerPositionForSelectList> adapter = new GenericBaseAdapter<PlayerPositionForSelectList>();
			adapter.setViewProvider(new GenericBaseAdapter.ViewProvider<PlayerPositionForSelectList>() {
				@Override
				public View viewForItem(final View contentView,
						final ViewGroup parent,
						final PlayerPositionForSelectList item) {
					final TextView textView = getTextView(contentView);
					textView.setText(item.Name);
					return textView;
				}
			});
			adapter.setItems(playerPositions);

			list.setAdapter(adapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(final AdapterView<?> adapterView,
						final View view, final int position, final long rowId) {
					// The clicked position is used directly as the adapter index to pick the
					// selected position.
					mCallbacks.playerPositionSelected(adapter
							.getItem(position));
				}
			});
		} else if (teamStaffRoles != null) {
			headerText.setText(getString(R.string.common_select_staff_position,
					mTeamHeaderInfo.ClubName, mTeamHeaderInfo.Name));

			final GenericBaseAdapter<TeamStaffRoleForSelectList> adapter = new GenericBaseAdapter<TeamStaffRoleForSelectList>();
			adapter.setViewProvider(new GenericBaseAdapter.ViewProvider<TeamStaffRoleForSelectList>() {
				@Override
				public View viewForItem(final View contentView,
						final ViewGroup parent,
						final TeamStaffRoleForSelectList item) {
					final TextView textView = getTextView(contentView);
					textView.setText(item.Name);
					return textView;
				}
			});
			adapter.setItems(teamStaffRoles);

			list.setAdapter(adapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(final AdapterView<?> adapterView,
						final View view, final int position, final long rowId) {
					mCallbacks.teamStaffRoleSelected(adapter.getItem(position));
				}
			});
		}

		return ret;
	}

	/**
	 * Reuses a recycled row when one is given and otherwise makes a new single-text row. Both
	 * adapters get their rows only from here, so every recycled row is a TextView and the cast
	 * holds.
	 */
	private TextView getTextView(final View contentView) {
		TextView ret = (TextView) contentView;

		if (contentView == null) {
			ret = new ZenberelListItemSingleTextRow(getActivity());
		}

		return ret;
	}

	/**
	 * The host activity implements this to receive the chosen player position or staff role.
	 */
	public interface TeamConnectRoleDetailsCallback {
		void playerPositionSelected(PlayerPositionForSelectList item);

		void teamStaffRoleSelected(TeamStaffRoleForSelectList item);
	}
}
