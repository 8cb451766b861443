/*
 * Searches for teams within one sport and lists them. onCreate reads the sport id from the
 * launching intent, and each query goes with that id to the data manager. Matches come back
 * through the listener and are drawn as rows by viewForItem. A placeholder item stands in for an
 * empty result: its club line holds the no-results text, and its country line holds a prompt built
 * from the query.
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
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import java.util.List;

public class TeamSearchActivity extends ZenberelSearchActivity<TeamHeaderInfo> {

  /**
   * Set in onCreate and passed with every search, so results are limited to that sport.
   */
  private long mSportID;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    final Bundle intentBundle = getIntent().getExtras();
    // Only a missing extras bundle is rejected. If the bundle lacks SPORT_ID, getLong returns 0
    // and searches run with sport id 0.
    if (intentBundle == null) {
      throw new UnsupportedOperationException("Cannot use TeamSearchActivity without providing a SportID");
    }
    mSportID = intentBundle.getLong("SPORT_ID");

    setTitle(R.string.activity_teamSearch_title);
  }

  @Override
  protected String getSearchFieldHint() {
    return getString(R.string.activity_teamSearch_hint);
  }

  @Override
  protected void initializeEmptyListItems() {
    NO_SEARCH_RESULTS = new TeamHeaderInfo();
    NO_SEARCH_RESULTS.ClubName = getString(R.string.activity_teamSearch_noSearchResultsText);
    NO_SEARCH_RESULTS.Name = "";
  }

  @Override
  protected OngoingRequest searchForString(String query, ResponseListener<List<TeamHeaderInfo>> listener) {
    return mDataManager.searchTeams(query, mSportID, listener);
  }

  @Override
  protected void formatNoSearchResults(String query) {
    // Rewritten for each query, so the placeholder's detail line includes the text the user just
    // searched for.
    NO_SEARCH_RESULTS.CountryName = getString(R.string.activity_teamSearch_searchAddClubText, query);
  }

  @Override
  public View viewForItem(View recycledView, ViewGroup listView, TeamHeaderInfo item) {
    ZenberelListItemWithImage listItem = (ZenberelListItemWithImage) recycledView;
    // Only new rows get the image hidden and single-line ellipsized text. Recycled rows keep that
    // setup, but both texts are overwritten below because they still show a previous item.
    if (listItem == null) {
      listItem = new ZenberelListItemWithImage(this);
      listItem.hideImage();
      listItem.text.setMaxLines(1);
      listItem.text.setEllipsize(TextUtils.TruncateAt.END);
    }
    listItem.setText(item.getClubTeamName());
    // For the placeholder, CountryName here is the prompt set in formatNoSearchResults.
    listItem.setDetailedText(TextFormattingHelper.formatMiddleDotSeparatedString(item.PostalAddress, item.CountryName));

    return listItem;
  }

  @Override
  protected Intent getCreateItemIntent(String query) {
    return null;
  }

  @Override
  protected long getCreatedItemId(Intent returnIntent) {
    return 0;
  }

  @Override
  protected void fetchCreatedItem(long itemId, ResponseListener<TeamHeaderInfo> listener) {
  }

}
