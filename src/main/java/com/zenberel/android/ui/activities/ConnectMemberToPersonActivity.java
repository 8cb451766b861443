/*
 * Shows players, team staff and referees in a list with sticky section headers, lets the user
 * toggle rows, and sends the chosen IDs to DataManager. The rows come from the "players" or
 * "staff" intent extras when either is non-empty, otherwise from a search by team ID; both paths
 * end in handleResponse, which builds the three sections. onItemClick keeps the three selected-ID
 * lists in step with each row's selected flag and rebuilds the menu, so Skip shows while nothing
 * is chosen and Save otherwise. Save calls connect, whose success listener records which kinds
 * were chosen, sets RESULT_OK and finishes.
 */
package com.zenberel.android.ui.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.widget.GenericHeaderListAdapter;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.PlayerForConnectToMember;
import com.zenberel.android.viewmodels.RefereeForSelectList;
import com.zenberel.android.viewmodels.SearchResultPlayerTeamStaffReferee;
import com.zenberel.android.viewmodels.TeamStaffForConnectToMember;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;

/**
 * Acts as its own list click listener and as the view provider for the sectioned adapter, building
 * both header and row views for it.
 */
public class ConnectMemberToPersonActivity extends ZenberelBaseActivity
		implements AdapterView.OnItemClickListener, GenericHeaderListAdapter.ViewProvider<ConnectMemberToPersonActivity.PersonTypeSection, ConnectMemberToPersonActivity.PersonForSelectList> {
	@Inject
	DataManager mDataManager;

	@Inject
	ImageLoader mImageLoader;

	private ProgressBar mProgressBar;
	private GenericHeaderListAdapter<ConnectMemberToPersonActivity.PersonTypeSection, ConnectMemberToPersonActivity.PersonForSelectList> mAdapter;

	private ProgressDialog mProgressDialog;

	/**
	 * Each list holds the IDs of the currently selected rows of one kind: onItemClick adds an ID
	 * on select and removes it on deselect. The three lists are read by the menu check, by connect
	 * and by the tracking call.
	 */
	private final List<Long> selectedPlayers = new ArrayList<Long>();
	private final List<Long> selectedStaff = new ArrayList<Long>();
	private final List<Long> selectedReferees = new ArrayList<Long>();

	/**
	 * On error the base listener's handling runs and the progress bar is hidden, so the list stays
	 * empty. On success the rows are built the same way as for intent extras.
	 */
	private final ResponseListener<SearchResultPlayerTeamStaffReferee> mSearchResponseListener = new DefaultErrorResponseListener<SearchResultPlayerTeamStaffReferee>() {
		@Override
		public void onErrorResponse(VolleyError error) {
			super.onErrorResponse(error);
			mProgressBar.setVisibility(View.GONE);
		}

		@Override
		public void onResponse(SearchResultPlayerTeamStaffReferee response) {
			handleResponse(response);
		}
	};

	private final ResponseListener<Boolean> mJsonConnectResponseListener = new DefaultErrorResponseListener<Boolean>() {
		@Override
		public void onErrorResponse(VolleyError error) {
			super.onErrorResponse(error);
			mProgressDialog.dismiss();
		}

		@Override
		public void onResponse(Boolean response) {
			// Lists the kinds that were chosen, always in the order Player, Staff, Referee; one
			// player and two referees give ["Player","Referee"].
			JSONArray jsonArray = new JSONArray();

			if (!selectedPlayers.isEmpty()) {
				jsonArray.put("Player");
			}

			if (!selectedStaff.isEmpty()) {
				jsonArray.put("Staff");
			}

			if (!selectedReferees.isEmpty()) {
				jsonArray.put("Referee");
			}

			getTracker().memberConnectionSaved(jsonArray);
			// The dialog is dismissed before finish so it does not outlive the activity.
			mProgressDialog.dismiss();
			setResult(RESULT_OK);
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getTracker().connectToExistingMembers();

		setTitle(R.string.title_activity_connectmemberperson);
		setContentView(R.layout.activity_connectmemberperson);

		// Stays 0 when the extra is absent, and that 0 is passed to the search.
		int teamId = 0;
		if (getIntent().hasExtra("TEAM_ID")) {
			teamId = getIntent().getExtras().getInt("TEAM_ID", 0);
		}
		ArrayList<PlayerForConnectToMember> players = getIntent().getParcelableArrayListExtra("players");
		ArrayList<TeamStaffForConnectToMember> staff = getIntent().getParcelableArrayListExtra("staff");

		initializeViews();

		// Players take precedence: when both extras are non-empty, the staff extra is ignored, and
		// no search request is made in either case.
		if (players != null && !players.isEmpty()) {
			SearchResultPlayerTeamStaffReferee searchResultPlayerTeamStaffReferee = new SearchResultPlayerTeamStaffReferee();
			searchResultPlayerTeamStaffReferee.Players = players;
			handleResponse(searchResultPlayerTeamStaffReferee);
		} else if (staff != null && !staff.isEmpty()) {
			SearchResultPlayerTeamStaffReferee searchResultPlayerTeamStaffReferee = new SearchResultPlayerTeamStaffReferee();
			searchResultPlayerTeamStaffReferee.TeamStaffs = staff;
			handleResponse(searchResultPlayerTeamStaffReferee);
		} else {
			// The progress bar stays visible until the listener gets a response or an error.
			mDataManager.searchPlayerTeamStaffRefereeForMember(teamId, mSearchResponseListener);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		super.onCreateOptionsMenu(menu);

		// Runs again after each supportInvalidateOptionsMenu call from onItemClick, so the menu
		// swaps between skip and save as the selection empties or fills.
		if (selectedPlayers.isEmpty() && selectedReferees.isEmpty() && selectedStaff.isEmpty()) {
			getMenuInflater().inflate(R.menu.skip, menu);
		} else {
			getMenuInflater().inflate(R.menu.save, menu);
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Save does not finish here; the activity finishes only when the connect request succeeds.
		// Skip finishes without calling setResult.
		if (item.getItemId() == R.id.save) {
			logButtonTapped("save");
			connect();
			return true;
		} else if (item.getItemId() == R.id.skip) {
			getTracker().memberConnectionSkipped();
			logButtonTapped("skip");
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public View getHeaderView(ConnectMemberToPersonActivity.PersonTypeSection item, int row, View view, ViewGroup viewGroup) {
		HeaderViewHolder viewHolder;
		// View-holder pattern: the TextView is looked up once per inflated header and reused from
		// the tag on recycled views.
		if (view == null) {
			viewHolder = new HeaderViewHolder();
			view = getLayoutInflater().inflate(R.layout.list_row_section, viewGroup, false);
			viewHolder.text = (TextView) view.findViewById(R.id.text);
			view.setTag(viewHolder);
		} else {
			viewHolder = (HeaderViewHolder) view.getTag();
		}

		viewHolder.text.setText(item.heading);
		return view;
	}

	@Override
	public View getRowView(ConnectMemberToPersonActivity.PersonForSelectList item, int row, View view, ViewGroup viewGroup) {
		// Recycled row views are cast directly, so every row view this adapter hands out must be a
		// ZenberelListItemWithImage. Headers come from getHeaderView instead.
		ZenberelListItemWithImage listItemWithImage = (ZenberelListItemWithImage) view;

		if (listItemWithImage == null) {
			listItemWithImage = new ZenberelListItemWithImage(this);
			listItemWithImage.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}

		// Set on every bind, because a recycled view still carries the colour of the row it last
		// showed.
		listItemWithImage.setBackgroundColor(ContextCompat.getColor(this, item.selected
				? R.color.zenberel_select_list_item_selected_color
				: android.R.color.white));
		listItemWithImage.setText(item.fullName);
		listItemWithImage.setDetailedText(item.description);
		listItemWithImage.setImageUrl(item.thumbnailURL, mImageLoader);
		return listItemWithImage;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, final long id) {
		ConnectMemberToPersonActivity.PersonForSelectList personForSelectList = mAdapter.getItem(position);
		// The flag is toggled and the adapter notified first, so the row's background changes even
		// when no ID list is updated below.
		personForSelectList.selected = !personForSelectList.selected;
		mAdapter.notifyDataSetChanged();

		List<Long> targetList = null;
		// Boxed as Long so that targetList.remove(targetId) calls remove(Object) and removes by
		// value; a primitive long would not match remove(int), and an int would remove by index.
		Long targetId = 0l;
		// A zero ID means "not this kind". The kinds are checked in the order player, staff,
		// referee, and each constructor sets only one ID. A row with all three IDs at zero toggles
		// its colour but changes no list.
		if (personForSelectList.playerID != 0) {
			targetList = selectedPlayers;
			targetId = personForSelectList.playerID;
		} else if (personForSelectList.teamStaffID != 0) {
			targetList = selectedStaff;
			targetId = personForSelectList.teamStaffID;
		} else if (personForSelectList.refereeID != 0) {
			targetList = selectedReferees;
			targetId = personForSelectList.refereeID;
		}

		if (targetList != null) {
			if (personForSelectList.selected) {
				targetList.add(targetId);
			} else {
				targetList.remove(targetId);
			}
		}

		supportInvalidateOptionsMenu();
	}

	private void connect() {
		Long[] players = selectedPlayers.toArray(new Long[selectedPlayers.size()]);
		Long[] staff = selectedStaff.toArray(new Long[selectedStaff.size()]);
		Long[] referees = selectedReferees.toArray(new Long[selectedReferees.size()]);

		// Kept in a field so that both the success and the error listener can dismiss it.
		mProgressDialog = ProgressDialog.show(this, "", getString(R.string.saving), true);
		// The three arrays may be empty; an empty array means no row of that kind was chosen.
		mDataManager.jsonConnectToPersonResultPlayers(players, staff, referees, mJsonConnectResponseListener);
	}

	private void initializeViews() {
		StickyListHeadersListView listview = (StickyListHeadersListView) findViewById(R.id.list);

		mAdapter = new GenericHeaderListAdapter<ConnectMemberToPersonActivity.PersonTypeSection, ConnectMemberToPersonActivity.PersonForSelectList>() {
			@Override
			protected List<ConnectMemberToPersonActivity.PersonForSelectList> getRows(ConnectMemberToPersonActivity.PersonTypeSection item) {
				// Each section's rows are the members list it was built with.
				return item.members;
			}
		};
		mAdapter.setViewProvider(this);

		mProgressBar = (ProgressBar) findViewById(R.id.progressbar);

		listview.setAdapter(mAdapter);
		listview.setOnItemClickListener(this);
	}

	/**
	 * Null lists in the response become empty sections, so all three sections are always built, in
	 * the order players, staff, referees. These section lists replace the adapter's contents.
	 */
	private void handleResponse(SearchResultPlayerTeamStaffReferee response) {
		mProgressBar.setVisibility(View.GONE);

		List<ConnectMemberToPersonActivity.PersonTypeSection> mSectionList = new ArrayList<ConnectMemberToPersonActivity.PersonTypeSection>();

		List<ConnectMemberToPersonActivity.PersonForSelectList> playerList = new ArrayList<ConnectMemberToPersonActivity.PersonForSelectList>();
		if (response.Players != null) {
			for (PlayerForConnectToMember player : response.Players) {
				playerList.add(new ConnectMemberToPersonActivity.PersonForSelectList(player));
			}
		}

		List<ConnectMemberToPersonActivity.PersonForSelectList> staffList = new ArrayList<ConnectMemberToPersonActivity.PersonForSelectList>();
		if (response.TeamStaffs != null) {
			for (TeamStaffForConnectToMember staff : response.TeamStaffs) {
				staffList.add(new ConnectMemberToPersonActivity.PersonForSelectList(staff));
			}
		}

		List<ConnectMemberToPersonActivity.PersonForSelectList> refereeList = new ArrayList<ConnectMemberToPersonActivity.PersonForSelectList>();
		if (response.Referees != null) {
			for (RefereeForSelectList referee : response.Referees) {
				refereeList.add(new ConnectMemberToPersonActivity.PersonForSelectList(referee));
			}
		}

		mSectionList.add(new ConnectMemberToPersonActivity.PersonTypeSection(getString(R.string.players), playerList));
		mSectionList.add(new ConnectMemberToPersonActivity.PersonTypeSection(getString(R.string.staff), staffList));
		mSectionList.add(new ConnectMemberToPersonActivity.PersonTypeSection(getString(R.string.referees), refereeList));

		mAdapter.setItems(mSectionList);
	}

	private static class HeaderViewHolder {
		public TextView text;
	}

	/**
	 * One header in the list: a display heading and the rows listed under it.
	 */
	static class PersonTypeSection {
		final String heading;
		public final List<ConnectMemberToPersonActivity.PersonForSelectList> members;

		PersonTypeSection(String heading, List<ConnectMemberToPersonActivity.PersonForSelectList> persons) {
			this.heading = heading;
			this.members = persons;
		}
	}

	/**
	 * One selectable row. Each constructor sets only the ID of its own kind and leaves the other
	 * two at 0, which is how onItemClick tells the kinds apart.
	 */
	static class PersonForSelectList {
		final String thumbnailURL;
		final String fullName;
		final String description;
		long playerID;
		long teamStaffID;
		long refereeID;
		public boolean selected;

		PersonForSelectList(PlayerForConnectToMember player) {
			this.thumbnailURL = player.ThumbnailURL;
			this.fullName = player.FullName;
			// The secondary line joins position, team name and sport name through
			// TextFormattingHelper.
			this.description = TextFormattingHelper.formatMiddleDotSeparatedString(player.Position, player.TeamName, player.SportName);
			playerID = player.PlayerID;
		}

		PersonForSelectList(TeamStaffForConnectToMember staff) {
			this.thumbnailURL = staff.ThumbnailURL;
			this.fullName = staff.FullName;
			this.description = TextFormattingHelper.formatMiddleDotSeparatedString(staff.TeamStaffRoleName, staff.TeamName, staff.SportName);
			teamStaffID = staff.TeamStaffID;
		}

		PersonForSelectList(RefereeForSelectList referee) {
			this.thumbnailURL = referee.ThumbnailURL;
			this.fullName = referee.FullName;
			// Referee rows show only the country name as their secondary text.
			this.description = referee.CountryName;
			refereeID = referee.RefereeID;
		}
	}
}
