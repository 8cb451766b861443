/*
 * Shows a member's team roles in one list, split into a players section and a staff section under
 * sticky headers. onCreate picks the member id and starts a single DataManager request with this
 * fragment as listener. onCreateView builds the list, the progress bar and a TeamRoleAdapter over
 * the fragment's two lists. The response or error may arrive before or after the view exists, so
 * both handlers check for null views and set mRequestDone for a later onCreateView. The adapter
 * puts the player list before the staff list in one index space.
 */
package com.zenberel.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;
import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.widget.ZenberelListItemPlayerStaffProfile;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.InitTeamAdminMemberTeamRoleSelect;
import com.zenberel.android.viewmodels.TeamMemberHeaderInfo;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class TeamAdminMemberTeamRoleSelectFragment extends ZenberelBaseFragment implements
		ResponseListener<InitTeamAdminMemberTeamRoleSelect> {

	/**
	 * Presents two lists as one sequence: positions below playerProfiles.size() map to players and
	 * the rest to staff. With 3 players and 2 staff, getCount is 5 and position 4 gives
	 * adminProfiles.get(1).
	 */
	private class TeamRoleAdapter extends BaseAdapter implements
			StickyListHeadersAdapter {
		private List<TeamMemberHeaderInfo> playerProfiles = new ArrayList<TeamMemberHeaderInfo>();
		private List<TeamMemberHeaderInfo> adminProfiles = new ArrayList<TeamMemberHeaderInfo>();
		private LayoutInflater mInflater;

		TeamRoleAdapter(final Context c) {
			mInflater = LayoutInflater.from(c);
		}

		public void setPlayerProfiles(
				final List<TeamMemberHeaderInfo> playerProfiles) {
			// Stores the given list itself, so later additions to the fragment's list show up
			// after notifyDataSetChanged.
			this.playerProfiles = playerProfiles;
		}

		public void setAdminProfiles(
				final List<TeamMemberHeaderInfo> adminProfiles) {
			this.adminProfiles = adminProfiles;
		}

		@Override
		public int getCount() {
			return playerProfiles.size() + adminProfiles.size();
		}

		@Override
		public TeamMemberHeaderInfo getItem(final int position) {
			if (position < playerProfiles.size()) {
				return playerProfiles.get(position);
			} else {
				return adminProfiles.get(position - playerProfiles.size());
			}
		}

		@Override
		public long getItemId(final int position) {
			// The position serves as the id, so ids shift whenever the lists change.
			return position;
		}

		@Override
		public View getView(final int position, final View convertView,
				final ViewGroup parent) {
			ZenberelListItemPlayerStaffProfile ret;
			final TeamMemberHeaderInfo teamMember = getItem(position);

			// Recycled rows are cast to ZenberelListItemPlayerStaffProfile, so this adapter must
			// only ever hand out that view type.
			if (convertView == null) {
				ret = new ZenberelListItemPlayerStaffProfile(getActivity());
			} else {
				ret = (ZenberelListItemPlayerStaffProfile) convertView;
			}

			// Set on every bind, so a recycled row also keeps the square logo.
			ret.teamLogo.setUseSquareImage(true);

			ret.profileImage.setImageUrl(teamMember.ThumbnailURL, mImageLoader);
			ret.teamLogo.setImageUrl(teamMember.ClubLogoURL, mImageLoader);
			ret.clubName.setText(teamMember.ClubName);
			ret.teamSport.setText(teamMember.MemberTeamSport);
			ret.memberRole.setText(teamMember.MemberRoleName);
			// A shirt number of zero or less shows only the full name; number 7 puts "7. " before
			// the full name.
			ret.memberNumberName
					.setText(teamMember.MemberTeamShirtNumber <= 0L ? teamMember.MemberFullName
							: teamMember.MemberTeamShirtNumber
									+ ". "
									+ teamMember.MemberFullName);

			return ret;
		}

		@Override
		public View getHeaderView(final int position, final View convertView,
				final ViewGroup parent) {
			HeaderViewHolder holder;
			View ret;
			if (convertView == null) {
				holder = new HeaderViewHolder();
				ret = mInflater.inflate(R.layout.common_list_section_header,
						parent, false);
				holder.text = (TextView) ret
						.findViewById(R.id.common_list_section_header_text);
				ret.setTag(holder);
			} else {
				holder = (HeaderViewHolder) convertView.getTag();
				ret = convertView;
			}
			// Id 1 marks the players section and 0 marks the staff section, matching getHeaderId.
			if (getHeaderId(position) == 0) {
				holder.text.setText(R.string.common_staff);
			} else if (getHeaderId(position) == 1) {
				holder.text.setText(R.string.common_players);
			}

			return ret;
		}

		@Override
		public long getHeaderId(final int position) {
			// Positions at or beyond the player count fall under staff id 0; when there are no
			// players, every position does.
			if (playerProfiles != null && position < playerProfiles.size()) {
				return 1;
			} else {
				return 0;
			}
		}

		/**
		 * Caches the header text view in the row's tag, so a recycled header skips findViewById.
		 */
		class HeaderViewHolder {
			TextView text;
		}
	}

	@Inject
	@Named("persistent")
	ImageLoader mImageLoader;

	@Inject
	DataManager mDataManager;

	private ProgressBar mProgressBar;
	private TeamRoleAdapter mAdapter;
	// Set once the request has answered, so a view made after that shows no progress bar.
	private boolean mRequestDone = false;

	/**
	 * Only onResponse fills these lists. Each adapter shares them by reference, so they outlive
	 * any view made again.
	 */
	private final List<TeamMemberHeaderInfo> mPlayerProfiles = new ArrayList<TeamMemberHeaderInfo>();
	private final List<TeamMemberHeaderInfo> mAdminProfiles = new ArrayList<TeamMemberHeaderInfo>();

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		getActivity().setTitle(" ");
		final Bundle args = getArguments();
		// Defaults to the current member from the base class.
		long memberId = getMember().MemberID;

		// A positive member id passed in the arguments overrides the current member
		if (args != null) {
			// The -1 default makes a missing key fall back to the current member, just as zero or
			// a negative id does.
			final long argMemberId = args.getLong("MEMBER_ID", -1L);
			if (argMemberId > 0L) {
				memberId = argMemberId;
			}
		}

		// Started in onCreate rather than onCreateView, so it runs once per fragment instance; the
		// answer can land before any view exists.
		mDataManager.initTeamAdminMemberTeamRoleSelectVC(memberId, this);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		final ViewGroup root = (ViewGroup) inflater.inflate(
				R.layout.team_member_profiles, container, false);

		final StickyListHeadersListView listView = (StickyListHeadersListView) root
				.findViewById(R.id.lv_team_profiles);

		final TextView emptyTextView = (TextView) root
				.findViewById(R.id.tv_team_member_empty);
		emptyTextView.setTypeface(TextFormattingHelper.getSportTextTypeface());

		// The empty view shows while the adapter count is 0, which includes the time before the
		// response arrives.
		listView.setEmptyView(emptyTextView);

		mProgressBar = (ProgressBar) root
				.findViewById(R.id.progressBarServerCall);
		if (mRequestDone) {
			mProgressBar.setVisibility(View.GONE);
		}

		// The request runs once per fragment, so a view made again (e.g. back from the back stack)
		// or after the response shows the lists this fragment already holds.
		mAdapter = new TeamRoleAdapter(getActivity());
		mAdapter.setAdminProfiles(mAdminProfiles);
		mAdapter.setPlayerProfiles(mPlayerProfiles);
		listView.setAdapter(mAdapter);

		return root;
	}

	@Override
	public void onErrorResponse(final VolleyError error) {
		// Error reporting is left to ErrorHelper; this fragment only stops the progress indicator.
		ErrorHelper.defaultDataFetchFailed(this, error);
		mRequestDone = true;
		// Null while the error comes ahead of onCreateView.
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Sorts each returned member by MemberIsStaff into the staff or player list. It then hands
	 * both lists to the adapter, when the view has made one, and refreshes it.
	 */
	@Override
	public void onResponse(final InitTeamAdminMemberTeamRoleSelect response) {
		mRequestDone = true;
		// The views are null while the response comes ahead of onCreateView.
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.GONE);
		}
		Log.d("TAMTRSFragment", "Request successful");

		// Each member goes to exactly one list, chosen by its MemberIsStaff flag.
		for (final TeamMemberHeaderInfo teamMember : response.MemberInfo) {
			if (teamMember.MemberIsStaff) {
				mAdminProfiles.add(teamMember);
			} else {
				mPlayerProfiles.add(teamMember);
			}
		}

		// The adapter already holds these same lists from onCreateView; notifyDataSetChanged is
		// what makes the list redraw.
		if (mAdapter != null) {
			mAdapter.setAdminProfiles(mAdminProfiles);
			mAdapter.setPlayerProfiles(mPlayerProfiles);

			mAdapter.notifyDataSetChanged();
		}
	}
}
