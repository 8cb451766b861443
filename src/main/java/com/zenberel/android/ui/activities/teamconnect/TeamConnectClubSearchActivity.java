/*
 * Lets the user search for clubs within a chosen country and continue to a club or team screen.
 * The search overrides supply the hint, placeholder rows, the query, row views and selection
 * handling. Every query is limited to mSelectedCountry, which starts as a default, is replaced by
 * the member's country once fetched, and changes when CountrySelectActivity calls countrySelected.
 * Intent flags decide whether a chosen club opens ClubActivity for following or creating a team,
 * or, after a club was created here, TeamAddEditActivity. Results under request code 51423 are
 * passed back and close this screen, while a new team under 1267 is fetched and sent on to
 * TeamConnectRoleActivity.
 */
package com.zenberel.android.ui.activities.teamconnect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.interfaces.SearchResultListener;
import com.zenberel.android.ui.activities.ClubActivity;
import com.zenberel.android.ui.activities.ClubAddEditActivity;
import com.zenberel.android.ui.activities.CountrySelectActivity;
import com.zenberel.android.ui.activities.ZenberelSearchActivity;
import com.zenberel.android.ui.activities.TeamAddEditActivity;
import com.zenberel.android.ui.viewholders.KeyValueRowHolder;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.ClubForSelectList;
import com.zenberel.android.viewmodels.CountryForSelectList;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import java.util.List;

public class TeamConnectClubSearchActivity extends ZenberelSearchActivity<ClubForSelectList> implements SearchResultListener, CountrySelectActivity.Callbacks {

    private KeyValueRowHolder mCountryRow;
    private CountryForSelectList mSelectedCountry;
    /**
     * Set once fetchCreatedItem runs and never reset, so later selections open team creation
     * instead of the club page.
     */
    private boolean mHasCreatedItem;

    /**
     * Launch flags read in onCreate that choose the itemSelected branch, with follow-team checked
     * first.
     */
    private boolean mInitWithCreate = false;
    private boolean mInitWithFollowTeam = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // A placeholder country lets searches run before the member's country arrives.
        mSelectedCountry = new CountryForSelectList();
        mSelectedCountry.CountryID = 1;
        mSelectedCountry.Name = getString(R.string.default_country_name);

        setSearchResultListener(this);

        getTracker().searchClub();

        Intent i = getIntent();
        if (i != null) {
            mInitWithCreate = i.getBooleanExtra("INIT_WITH_CREATE_TEAM", false);
            mInitWithFollowTeam = i.getBooleanExtra("INIT_WITH_ADD", false);
        }

        mConfirmNewItem = true;

        setTitle(R.string.select_club_title);

        View wrapper = findViewById(R.id.country_row);
        ViewGroup listWrapper = (ViewGroup) wrapper.getParent();
        // The container around the country row is made visible as well as the row itself.
        listWrapper.setVisibility(View.VISIBLE);
        mCountryRow = new KeyValueRowHolder(wrapper);
        mCountryRow.detailsText.setText(R.string.country_label);
        mCountryRow.setVisibility(View.VISIBLE);
        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // CountrySelectActivity reports back through a static delegate, not an activity
                // result, so the delegate is set before starting it and the choice arrives in
                // countrySelected.
                CountrySelectActivity.setDelegate(TeamConnectClubSearchActivity.this);
                Intent i = new Intent(TeamConnectClubSearchActivity.this, CountrySelectActivity.class);
                i.putExtra("COUNTRIES_WITH_CLUBS_ONLY", true);
                TeamConnectClubSearchActivity.this.startActivity(i);
            }
        };

        mCountryRow.wrapper.setOnClickListener(onClickListener);

        // Seeds the country with the member's own country.
        mDataManager.getCountryForSelectList(getMember().CountryID, mGetCountriesResponseListener);
    }

    ResponseListener<CountryForSelectList> mGetCountriesResponseListener = new ResponseListener<CountryForSelectList>() {

        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorHelper.defaultDataFetchFailed(TeamConnectClubSearchActivity.this, error);
        }

        @Override
        public void onResponse(CountryForSelectList c) {
            // A null response keeps the country already selected.
            if (c != null) {
                mSelectedCountry = c;
                mCountryRow.text.setText(c.Name);

            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Club and role screens started with 51423 return an intent, which is forwarded as this
        // activity's result before it finishes.
        if (resultCode == RESULT_OK && requestCode == 51423) {
            setResult(RESULT_OK, data);
            finish();
        } else if (resultCode == RESULT_OK && requestCode == 1267) {
            // A missing extra gives team ID 0, which is still requested.
            long teamId = data.getLongExtra("TEAM_ID", 0);
            // The team header loads asynchronously and only then does the role step start; on
            // failure nothing is opened.
            mDataManager.getTeamHeaderInfo(teamId, new ResponseListener<TeamHeaderInfo>() {
                @Override
                public void onResponse(TeamHeaderInfo data) {
                    startTeamConnectRoleActivity(data);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    ErrorHelper.defaultDataFetchFailed(TeamConnectClubSearchActivity.this, error);
                }
            });
        }
    }

    @Override
    protected String getSearchFieldHint() {
        return getString(R.string.club_search_hint);
    }

    @Override
    protected void initializeEmptyListItems() {
        NO_SEARCH_RESULTS = new ClubForSelectList();
        NO_SEARCH_RESULTS.Name = getString(R.string.no_search_results);
        NO_SEARCH_RESULTS.LogoURL = getResources().getString(R.string.default_club_logo_url);

        CANT_FIND_UR_ITEM = new ClubForSelectList();
        CANT_FIND_UR_ITEM.Name = getString(R.string.cant_find_club);
        // CountryName holds the second line of the row that viewForItem renders.
        CANT_FIND_UR_ITEM.CountryName = getString(R.string.cant_find_club_country);

        CANT_FIND_UR_ITEM.LogoURL = getResources().getString(R.string.default_club_logo_url);
    }

    @Override
    protected OngoingRequest searchForString(
            String searchString, ResponseListener<List<ClubForSelectList>> listener) {
        // Each query is limited to the currently selected country ID.
        return mDataManager.searchClubsBySearchStringCountryId(searchString, mSelectedCountry.CountryID, listener);
    }

    @Override
    protected Intent getCreateItemIntent(String name) {
        Intent createItem = new Intent(this, ClubAddEditActivity.class);

        passOnExtras(createItem);
        // The club creation screen receives the typed search text as its starting name.
        createItem.putExtra("NAME_FROM_SEARCH_BOX", name);

        return createItem;
    }

    @Override
    protected void formatNoSearchResults(String searchQuery) {
        // The no-results row's detail line includes the query, so a search for "abc" shows that
        // text in the formatted message.
        NO_SEARCH_RESULTS.CountryName = getString(R.string.no_search_results_for, searchQuery);
    }

    @Override
    protected long getCreatedItemId(Intent activityResultIntent) {
        // Returns 0 when the creation result carries no club ID.
        return activityResultIntent.getLongExtra(
                "CLUB_ID", 0);
    }

    @Override
    protected void fetchCreatedItem(long teamId,
                                    ResponseListener<ClubForSelectList> listener) {
        // Set here so the next selection, which is the created club, leads to team creation.
        mHasCreatedItem = true;
        mDataManager.getClubForSelectList(teamId, listener);
    }


    @Override
    public View viewForItem(View convertView, ViewGroup parent, ClubForSelectList item) {

        // Reuses the recycled row when one is given; only new rows are set up with square,
        // fit-center images.
        ZenberelListItemWithImage v = (ZenberelListItemWithImage) convertView;
        if (v == null) {
            v = new ZenberelListItemWithImage(this);
            v.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            v.setUseSquareImage(true);
        }
        v.setImageUrl(item.LogoURL, mImageLoader);
        v.setText(item.Name);
        // The detail line joins postal address and country name through the helper.
        v.setDetailedText(
                TextFormattingHelper.formatMiddleDotSeparatedString(
                        item.PostalAddress, item.CountryName));
        return v;
    }

    @Override
    protected void itemSelected(ClubForSelectList clubItem) {
        getTracker().searchedClubChosen(clubItem.Name);
        // Follow-team wins over create when both flags are set; both open ClubActivity at initial
        // page 2 with request 51423.
        if (mInitWithFollowTeam) {
            Intent clubIntent = new Intent(this, ClubActivity.class);
            passOnExtras(clubIntent);
            clubIntent.putExtra("INIT_WITH_ADD", true);
            clubIntent.putExtra("CLUB_ID", clubItem.ClubID);
            clubIntent.putExtra("INITIAL_PAGE", 2);
            startActivityForResult(clubIntent, 51423);
        } else if (mInitWithCreate) {
            Intent clubIntent = new Intent(TeamConnectClubSearchActivity.this, ClubActivity.class);
            passOnExtras(clubIntent);
            clubIntent.putExtra("CLUB_ID", clubItem.ClubID);
            clubIntent.putExtra("INIT_WITH_CREATE_TEAM", true);
            clubIntent.putExtra("INITIAL_PAGE", 2);
            startActivityForResult(clubIntent, 51423);
        } else if (mHasCreatedItem) {
            Intent teamIntent = new Intent(TeamConnectClubSearchActivity.this, TeamAddEditActivity.class);
            teamIntent.putExtra("CLUB", clubItem);

            // The new team comes back under request 1267 and continues in onActivityResult.
            startActivityForResult(teamIntent, 1267);
        } else {
            Intent clubIntent = new Intent(this, ClubActivity.class);
            passOnExtras(clubIntent);
            clubIntent.putExtra("CLUB_ID", clubItem.ClubID);
            clubIntent.putExtra("INITIAL_PAGE", 2);
            startActivityForResult(clubIntent, 51423);
        }


    }

    private void startTeamConnectRoleActivity(TeamHeaderInfo team) {
        Intent i = new Intent(this, TeamConnectRoleActivity.class);
        i.putExtra("TEAM", team);
        // Uses 51423 so the role screen's OK result is forwarded the same way as club results.
        startActivityForResult(i, 51423);
    }

    @Override
    public void countrySelected(CountryForSelectList country) {
        mSelectedCountry = country;
        mCountryRow.text.setText(country.Name);
        // Sets the current query again with submit enabled, so the results follow the newly chosen
        // country.
        mEditText.setQuery(mEditText.getQuery(), true);
    }

    /**
     * Search results need no extra handling here.
     */
    @Override
    public void onResult(String query, List<?> items) {

    }
}
