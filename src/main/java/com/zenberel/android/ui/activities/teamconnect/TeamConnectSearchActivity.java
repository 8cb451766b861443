/*
 * Lets the user search teams by name, shows each hit with a sport icon in black or gray depending
 * on IsZenberelTeam, and connects the user to a chosen team. Searches go through mDataManager.
 * Picking an active team starts TeamConnectRoleActivity for a result, while picking any other team
 * only shows a dialog. When the role screen comes back with RESULT_OK under
 * TEAM_CONNECT_REQUEST_CODE, this activity also returns RESULT_OK and finishes. New teams are made
 * in TeamAddEditActivity, and the TEAM_ID extra it returns is fetched back as a TeamHeaderInfo.
 */
package com.zenberel.android.ui.activities.teamconnect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.zenberel.android.R;
import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.activities.ZenberelSearchActivity;
import com.zenberel.android.ui.activities.TeamAddEditActivity;
import com.zenberel.android.ui.fragments.dialogs.ValidationDialogFragment;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.utils.IconHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import java.util.List;

public class TeamConnectSearchActivity extends ZenberelSearchActivity<TeamHeaderInfo> {

	/**
	 * onActivityResult uses this code to pick out the role screen's result, so results with other
	 * codes are left to super alone.
	 */
	private static final int TEAM_CONNECT_REQUEST_CODE = 51423;

	private int disabledColor;
	private int enabledColor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mSuggestCreation = false;
		// Both colors are resolved once here and reused by viewForItem for every row.
		disabledColor = ContextCompat.getColor(this, R.color.zenberel_gray);
		enabledColor = ContextCompat.getColor(this, android.R.color.black);

		setTitle(R.string.team_connect_search_activity_title);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Both checks are needed: a cancelled role screen keeps this search open so the user can
		// pick another team.
		if (resultCode == RESULT_OK && requestCode == TEAM_CONNECT_REQUEST_CODE) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	protected String getSearchFieldHint() {
		return getString(R.string.team_connect_team_name_search);
	}

	@Override
	protected void initializeEmptyListItems() {
		// The placeholder rows set IsZenberelTeam to true, so viewForItem draws them in the black
		// enabled color rather than gray.
		NO_SEARCH_RESULTS = new TeamHeaderInfo();
		NO_SEARCH_RESULTS.ClubName = getString(R.string.no_results_found);
		NO_SEARCH_RESULTS.Name = "";
		NO_SEARCH_RESULTS.IsZenberelTeam = true;
		
		CANT_FIND_UR_ITEM = new TeamHeaderInfo();
		CANT_FIND_UR_ITEM.Name = "";
		CANT_FIND_UR_ITEM.ClubName = getString(R.string.cant_find_ur_team);
		CANT_FIND_UR_ITEM.CountryName = getString(R.string.claim_manager_team_new_team_subtitle);
		CANT_FIND_UR_ITEM.IsZenberelTeam = true;
	}

	@Override
	protected OngoingRequest searchForString(String searchString, ResponseListener<List<TeamHeaderInfo>> responseListener) {
		// The header is hidden again before every search request is sent.
		mHeader.view.setVisibility(View.GONE);
		return mDataManager.searchTeamsForTeamConnectBySearchString(searchString, responseListener);
	}

	@Override
	protected Intent getCreateItemIntent(String substring) {
		Intent addEditTeamIntent = new Intent(this, TeamAddEditActivity.class);
		passOnExtras(addEditTeamIntent);
		// passOnExtras runs first, and then the typed text is added under NAME_FROM_SEARCH_BOX.
		addEditTeamIntent.putExtra("NAME_FROM_SEARCH_BOX", substring);
		return addEditTeamIntent;
	}

	@Override
	protected long getCreatedItemId(Intent intent) {
		// This returns 0 when the returned intent has no TEAM_ID extra.
		return intent.getLongExtra("TEAM_ID", 0);
	}

	@Override
	protected void fetchCreatedItem(long id, ResponseListener<TeamHeaderInfo> listener) {
		mDataManager.getTeamHeaderInfo(id, listener);
	}

	@Override
	protected void formatNoSearchResults(String searchString) {
		// The message is rebuilt for each search, so a search for "Lions" puts stop_search_for
		// formatted with "Lions" into the placeholder's CountryName.
		NO_SEARCH_RESULTS.CountryName = getString(R.string.stop_search_for, searchString);
	}

	@Override
	public View viewForItem(View convertView, ViewGroup parent, TeamHeaderInfo item) {
		
		
		// A recycled convertView is cast directly, so the list must only hand back views made by
		// this method.
		ZenberelListItemWithImage itemView = (ZenberelListItemWithImage) convertView;

		if (itemView == null) {
			itemView = new ZenberelListItemWithImage(this);
		}

		int itemColor;
		
		// Active teams get black text in all three text views, and any other team gets the gray
		// zenberel_gray color.
		if (item.IsZenberelTeam) {
			itemColor = enabledColor;
		} else {
			itemColor = disabledColor;
		}
		itemView.iconTextView.setTextColor(itemColor);
		itemView.text.setTextColor(itemColor);
		itemView.detailedText.setTextColor(itemColor);
		
		itemView.setImageIconText(IconHelper.getIconFontStringForSport(item.SportID));
		itemView.setText(item.getClubTeamName());
		// The detail line joins gender, postal address and country through formatCsvString.
		itemView.setDetailedText(TextFormattingHelper.formatCsvString(item.GenderName, item.PostalAddress, item.CountryName));
		return itemView;
	}

	@Override
	protected void itemSelected(TeamHeaderInfo chosenObject) {
		if (chosenObject.IsZenberelTeam) {
			startTeamConnectRoleActivity(chosenObject);
		} else {
			ValidationDialogFragment.make(R.string.team_connect_not_an_active_team_title, R.string.team_connect_not_an_active_team_message)
					.show(getSupportFragmentManager(), "NOT_AN_ACTIVE_TEAM");
		}
	}

	private void startTeamConnectRoleActivity(TeamHeaderInfo chosenObject) {
		Intent teamConnectRoleActivity = new Intent(this, TeamConnectRoleActivity.class);
		// The team goes along under the "TEAM" extra, which the purchase screen reads back with
		// getSerializable.
		teamConnectRoleActivity.putExtra("TEAM", chosenObject);
		startActivityForResult(teamConnectRoleActivity, TEAM_CONNECT_REQUEST_CODE);
	}
	
}
