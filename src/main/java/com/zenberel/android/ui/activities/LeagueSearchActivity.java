/*
 * A search screen for picking a league. It builds on ZenberelSearchActivity, which runs the
 * searches and the list and calls the hooks here. Searches are limited to the sport of the team
 * passed in the TEAM extra. The "cannot find" entry opens LeagueAddEditActivity, and the ID of a
 * league created there comes back in the result and is loaded as a list item.
 */
package com.zenberel.android.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenberel.android.R;
import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.utils.IconHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.LeagueForSelectList;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import java.util.List;

public class LeagueSearchActivity extends ZenberelSearchActivity<LeagueForSelectList> {

    private TeamHeaderInfo mTeamHeaderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle extras = getIntent().getExtras();
        // Without extras there is no team, and so no sport to search by, so the screen stops at
        // once.
        if (extras == null) {
            throw new UnsupportedOperationException("Cannot use LeagueSearchActivity without providing a TeamHeaderInfo-object");
        }

        mTeamHeaderInfo = (TeamHeaderInfo) extras.getSerializable("TEAM");
        setTitle(R.string.search_league_screen_title);
    }

    @Override
    protected String getSearchFieldHint() {
        return getString(R.string.find_league);
    }

    @Override
    protected void initializeEmptyListItems() {
        // These sentinel rows use empty strings so that viewForItem's name-plus-season text never
        // reads "null".
        NO_SEARCH_RESULTS = new LeagueForSelectList();
        NO_SEARCH_RESULTS.LeagueName = getString(R.string.no_matches);
        NO_SEARCH_RESULTS.SeasonName = "";
        NO_SEARCH_RESULTS.CountryName= "";

        CANT_FIND_UR_ITEM = new LeagueForSelectList();
        CANT_FIND_UR_ITEM.LeagueName = getString(R.string.cannot_find_my_league);
        CANT_FIND_UR_ITEM.SeasonName = "";
        CANT_FIND_UR_ITEM.CountryName = getString(R.string.add_new_season_league_hint);
    }

    @Override
    protected OngoingRequest searchForString(String query, ResponseListener<List<LeagueForSelectList>> responseListener) {
        return mDataManager.searchLeagues(query, mTeamHeaderInfo.SportID, responseListener);
    }

    @Override
    protected Intent getCreateItemIntent(String currentQuery) {
        // This screen's extras are passed on because LeagueAddEditActivity reads TEAM from them in
        // add mode, and the typed query becomes the suggested league name.
        Intent i = new Intent(this, LeagueAddEditActivity.class);
        passOnExtras(i);
        i.putExtra("NAME_FROM_SEARCH_BOX", currentQuery);
        return i;
    }

    @Override
    protected void formatNoSearchResults(String searchTerm) {
        // Rewrites the sentinel's detail line on each search so it names the term just searched.
        NO_SEARCH_RESULTS.CountryName = getString(R.string.add_new_league_format_string, searchTerm);
    }

    @Override
    protected long getCreatedItemId(Intent data) {
        // Reads the key set by LeagueAddEditActivity's insert listener, giving 0 when it is
        // absent.
        return data.getLongExtra("LEAGUE_ID", 0L);
    }

    @Override
    protected void fetchCreatedItem(long createdItemId, ResponseListener<LeagueForSelectList> responseListener) {
        mDataManager.getLeagueForSelectList(createdItemId, responseListener);
    }

    @Override
    public View viewForItem(View convertView, ViewGroup parent, LeagueForSelectList item) {
        // A given convertView is reused; only a newly built view gets the one-line, end-ellipsized
        // text and square image setup.
        ZenberelListItemWithImage v = (ZenberelListItemWithImage) convertView;
        if (v == null) {
            final ZenberelListItemWithImage view = new ZenberelListItemWithImage(LeagueSearchActivity.this);
            view.text.setMaxLines(1);
            view.text.setEllipsize(TextUtils.TruncateAt.END);
            view.setUseSquareImage(true);
            v = view;
        }
        v.setImageIconText(IconHelper.getIconFontStringForSport(item.SportID));
        v.setText(item.LeagueName + " " + item.SeasonName);
        // The detail line joins country, federation and gender with the middle-dot helper.
        v.setDetailedText(TextFormattingHelper.formatMiddleDotSeparatedString(item.CountryName, item.FederationName, item.GenderName));
        return v;
    }
}
