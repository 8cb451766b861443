/*
 * Supplies the club-specific parts that ZenberelSearchActivity calls: the title, the hint, the
 * placeholder rows, the search request, the row views, and the steps for a club created on the
 * spot. A created club comes back as the long CLUB_ID extra, which getCreatedItemId reads and
 * fetchCreatedItem turns into a list item.
 */
package com.zenberel.android.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenberel.android.R;
import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.ClubForSelectList;

import java.util.List;

/**
 * Club picker built on ZenberelSearchActivity. It shows each club's logo, name, and postal
 * address with country. It can also open ClubAddEditActivity to create a club that is not found.
 */
public class ClubSearchActivity extends ZenberelSearchActivity<ClubForSelectList> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.club_title);
    }

    @Override
    protected String getSearchFieldHint() {
        return getString(R.string.search_for_your_club);
    }

    @Override
    protected void initializeEmptyListItems() {
        // Both placeholder rows use the empty-logo URL so they look like club rows. The prompt for
        // the missing-club row goes in CountryName because viewForItem shows that field as detail
        // text.
        NO_SEARCH_RESULTS = new ClubForSelectList();
        NO_SEARCH_RESULTS.Name = getString(R.string.no_clubs_found);
        NO_SEARCH_RESULTS.LogoURL = getResources().getString(R.string.empty_club_logo_url);
        CANT_FIND_UR_ITEM = new ClubForSelectList();
        CANT_FIND_UR_ITEM.Name = getString(R.string.cant_find_your_club);
        CANT_FIND_UR_ITEM.CountryName = getString(R.string.enter_club_name);
        CANT_FIND_UR_ITEM.LogoURL = getResources().getString(R.string.empty_club_logo_url);
    }

    @Override
    protected OngoingRequest searchForString(String search, ResponseListener<List<ClubForSelectList>> responseListener) {
        // Every search passes country id 0 together with the typed text.
        return mDataManager.searchClubsBySearchStringCountryId(search, 0, responseListener);
    }

    @Override
    protected Intent getCreateItemIntent(String searchString) {
        Intent intent = new Intent(this, ClubAddEditActivity.class);
        passOnExtras(intent);
        // The typed text goes under NAME_FROM_SEARCH_BOX, which ClubAddEditActivity puts into the
        // club name field.
        intent.putExtra("NAME_FROM_SEARCH_BOX", searchString);
        return intent;
    }

    @Override
    protected void formatNoSearchResults(String search) {
        // The searched text is formatted into the detail line of the no-results row for each
        // search that finds nothing.
        NO_SEARCH_RESULTS.CountryName = getString(R.string.try_a_different_country_code, search);
    }

    @Override
    protected long getCreatedItemId(Intent data) {
        // Returns 0 when the result intent has no CLUB_ID extra.
        return data.getLongExtra("CLUB_ID", 0);
    }

    @Override
    protected void fetchCreatedItem(long id, ResponseListener<ClubForSelectList> responseListener) {
        mDataManager.getClubForSelectList(id, responseListener);
    }

    @Override
    public View viewForItem(View view, ViewGroup parent, ClubForSelectList item) {

        // A recycled row is assumed to be a ZenberelListItemWithImage made below. Scale type and
        // square image are only set when the row is first created.
        ZenberelListItemWithImage v = (ZenberelListItemWithImage) view;
        if (v == null) {
            v = new ZenberelListItemWithImage(this);
            v.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            v.setUseSquareImage(true);
        }

        v.setImageUrl(item.LogoURL, mImageLoader);
        v.setText(item.Name);
        // The detail line joins postal address and country with the same formatter the edit screen
        // uses for its header label.
        String postAddressCountry = TextFormattingHelper.formatMiddleDotSeparatedString(
                item.PostalAddress, item.CountryName);
        v.setDetailedText(postAddressCountry);
        return v;
    }
}
