/*
 * Lists the roles a user can take in a team, member roles first and follower roles after, and
 * reports the tapped role to the host through TeamConnectRoleCallback. onCreate reads the team,
 * both role lists and a follower-invite flag from the arguments. onCreateView builds the header
 * text and a GenericBaseAdapter that uses this fragment as both view provider and click listener.
 * When the flag is set, it also shows an invite header with the club logo and a greeting built
 * from the current member's first name.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;
import com.zenberel.android.ui.widget.GenericBaseAdapter;
import com.zenberel.android.ui.widget.ZenberelListItemSingleTextRow;
import com.zenberel.android.viewmodels.TeamHeaderInfo;
import com.zenberel.android.viewmodels.TeamRoleForSelectList;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TeamConnectRoleFragment extends ZenberelBaseFragment implements
		AdapterView.OnItemClickListener, GenericBaseAdapter.ViewProvider<TeamRoleForSelectList>{
	@BindView(R.id.clubLogo)
	NetworkImageView mClubLogo;

	@BindView(R.id.membership_invite_header)
	View mMemberInviteHeader;

	@BindView(R.id.invite_text)
	TextView mInviteText;

	@Inject
	ImageLoader mImageLoader;

	private boolean mIsFollowerInvite;
	private TeamHeaderInfo mTeamHeaderInfo;
	private List<TeamRoleForSelectList> mTeamFollowerRoles;
	private List<TeamRoleForSelectList> mTeamMemberRoles;
	private GenericBaseAdapter<TeamRoleForSelectList> mAdapter;
	private TeamConnectRoleCallback mCallbacks;

	@Override
	public void onAttach(final Context context) {
		super.onAttach(context);
		try {
			mCallbacks = (TeamConnectRoleCallback) context;
		} catch (final ClassCastException e) {
			throw new ClassCastException(context.toString()
					+ " must be of type "
					+ TeamConnectRoleCallback.class.getSimpleName());
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle extras = getArguments();

		if (extras != null) {
			// A missing key reads as false, so the invite header stays hidden.
			mIsFollowerInvite = extras.getBoolean("IS_FOLLOWER_INVITE");
			mTeamHeaderInfo = (TeamHeaderInfo) extras
					.getSerializable("TEAM");
			mTeamFollowerRoles = extras
					.getParcelableArrayList("TEAM_FOLLOWER_ROLES");
			mTeamMemberRoles = extras.getParcelableArrayList("TEAM_MEMBER_ROLES");
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		final View ret = inflater.inflate(R.layout.team_connect_role,
				container, false);

		TextView bar = (TextView)ret.findViewById(R.id.common_header_text);
		// Needs the "TEAM" argument; without arguments mTeamHeaderInfo is null here.
		bar.setText(getString(R.string.common_team_connect_role_check, mTeamHeaderInfo.ClubName, mTeamHeaderInfo.Name));

		final ListView listView = (ListView) ret.findViewById(R.id.lv_roles);
		mAdapter = new GenericBaseAdapter<TeamRoleForSelectList>();
		mAdapter.setViewProvider(this);

		// Both role lists must be non-null for addAll. Adapter indexes cover member roles first:
		// with 2 member roles and 3 follower roles, position 2 is the first follower role.
		List<TeamRoleForSelectList> allRoles = new ArrayList<>();
		allRoles.addAll(mTeamMemberRoles);
		allRoles.addAll(mTeamFollowerRoles);
		mAdapter.setItems(allRoles);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);

		// The annotated views stay null until this call, so the invite block must come after it.
		ButterKnife.bind(this, ret);

		if (mIsFollowerInvite) {
			mMemberInviteHeader.setVisibility(View.VISIBLE);
			mClubLogo.setImageUrl(mTeamHeaderInfo.ClubLogoURL, mImageLoader);
			mInviteText.setText(getString(R.string.common_invite_follower, getMember().FirstName, mTeamHeaderInfo.getClubTeamName()));
		}

		return ret;
	}

	@Override
	public View viewForItem(View contentView, ViewGroup parent, TeamRoleForSelectList item) {
		// Rows come only from this method, so every recycled row is a TextView and the cast holds.
		TextView textView = (TextView) contentView;
		if (contentView == null) {
			textView = new ZenberelListItemSingleTextRow(getActivity());
		}

		textView.setText(item.Name);
		return textView;
	}

	@Override
	public void onItemClick(final AdapterView<?> adapterView, final View view,
			final int i, final long l) {
		// The list position is used directly as the index into the combined role list.
		mCallbacks.roleSelected(mAdapter.getItem(i));
	}

	public interface TeamConnectRoleCallback {
		void roleSelected(TeamRoleForSelectList role);
	}
}
