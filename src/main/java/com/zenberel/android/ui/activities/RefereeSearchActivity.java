/*
 * Adapts the generic search screen to referees. It supplies the hint, the two placeholder rows,
 * the DataManager search and fetch calls, and how each row is drawn. Creating a referee opens
 * RefereeAddEditActivity in create mode. The new ID is read back from the "REFEREE_ID" extra and
 * fetched as a select-list item.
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
import com.zenberel.android.viewmodels.RefereeForSelectList;

import java.util.List;

public class RefereeSearchActivity extends ZenberelSearchActivity<RefereeForSelectList> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.select_referee_title);
    }

    @Override
    protected String getSearchFieldHint() {
        return getString(R.string.referee_search_hint);
    }

    @Override
    protected void initializeEmptyListItems() {
        // These placeholder rows fill the list when a search returns nothing or offers to create a
        // referee. Location starts empty and is rewritten per query by formatNoSearchResults.
        NO_SEARCH_RESULTS = new RefereeForSelectList();
        NO_SEARCH_RESULTS.FullName = getString(R.string.no_search_results);
        NO_SEARCH_RESULTS.Location = "";

        CANT_FIND_UR_ITEM = new RefereeForSelectList();
        CANT_FIND_UR_ITEM.FullName = getString(R.string.cant_find_referee);
        CANT_FIND_UR_ITEM.Location = getString(R.string.cant_find_referee_location);
    }

    @Override
    protected OngoingRequest searchForString(String query,
                                             ResponseListener<List<RefereeForSelectList>> responseListener) {
        return mDataManager.searchReferees(query, responseListener);
    }

    @Override
    protected Intent getCreateItemIntent(String query) {
        // The query is ignored, and no extras are passed, so RefereeAddEditActivity opens in
        // create mode with empty fields.
        return new Intent(this, RefereeAddEditActivity.class);
    }

    @Override
    protected long getCreatedItemId(Intent data) {
        // The value is 0 if the extra is absent.
        return data.getLongExtra("REFEREE_ID", 0);
    }

    @Override
    protected void fetchCreatedItem(long refereeID,
                                    ResponseListener<RefereeForSelectList> responseListener) {
        mDataManager.getRefereeForSelectList(refereeID, responseListener);
    }

    @Override
    protected void formatNoSearchResults(String query) {
        NO_SEARCH_RESULTS.Location = getString(R.string.no_search_results_for, query);
    }

    @Override
    public View viewForItem(View convertView, ViewGroup parent, RefereeForSelectList item) {
        // A recycled row is reused. Otherwise a new one is created.
        ZenberelListItemWithImage view = (ZenberelListItemWithImage) convertView;

        if (view == null) {
            view = new ZenberelListItemWithImage(this);
        }
        // Rows without a thumbnail URL show an icon-font glyph instead of an image.
        if (!TextUtils.isEmpty(item.ThumbnailURL)) {
            view.setImageUrl(item.ThumbnailURL, mImageLoader);
        } else {
            view.setImageIconText(IconHelper.getIconFontStringForMagazineMan());
        }
        view.setText(item.FullName);

        // Location and country name are joined into one details line.
        String details = TextFormattingHelper.formatCsvString(item.Location, item.CountryName);
        view.setDetailedText(details);

        return view;
    }

}
