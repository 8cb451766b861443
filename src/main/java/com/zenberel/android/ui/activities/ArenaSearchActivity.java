/*
 * Arena version of the generic search screen: it supplies the hint, the placeholder rows, the
 * search request and the row view. getCreateItemIntent opens ArenaAddEditActivity with the typed
 * text as NAME_FROM_SEARCH_BOX. getCreatedItemId reads the ARENA_ID that the insert listener
 * returns, and fetchCreatedItem loads that arena as an ArenaForSelectList.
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
import com.zenberel.android.viewmodels.ArenaForSelectList;

import java.util.List;

public class ArenaSearchActivity extends ZenberelSearchActivity<ArenaForSelectList> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.search_for_arena);
    }

    @Override
    protected String getSearchFieldHint() {
        return getString(R.string.search_or_add_arena_by_name);
    }

    @Override
    protected void initializeEmptyListItems() {
        // Placeholder rows reuse ArenaName and CountryName as the two lines that viewForItem
        // shows.
        NO_SEARCH_RESULTS = new ArenaForSelectList();
        NO_SEARCH_RESULTS.ArenaName = getString(R.string.no_arenas_found);

        CANT_FIND_UR_ITEM = new ArenaForSelectList();
        CANT_FIND_UR_ITEM.ArenaName = getString(R.string.cant_find_ur_arena);
        CANT_FIND_UR_ITEM.CountryName = getString(R.string.main_menu_add_arena);
    }

    @Override
    protected OngoingRequest searchForString(String searchString, ResponseListener<List<ArenaForSelectList>> responseListener) {
        return mDataManager.searchArenasBySearchString(searchString, responseListener);
    }

    @Override
    protected Intent getCreateItemIntent(String nameFromSearchBox) {
        Intent i = new Intent(this, ArenaAddEditActivity.class);
        passOnExtras(i);
        i.putExtra("NAME_FROM_SEARCH_BOX", nameFromSearchBox);
        return i;
    }

    @Override
    protected void formatNoSearchResults(String searchString) {
        // Changes the shared NO_SEARCH_RESULTS object in place, so its detail line names the
        // search text the user typed.
        NO_SEARCH_RESULTS.CountryName = getString(R.string.couldnt_find_arena_named_x, searchString);
    }

    @Override
    protected long getCreatedItemId(Intent data) {
        // Returns 0 when the result intent has no ARENA_ID extra.
        return data.getLongExtra("ARENA_ID", 0);
    }

    @Override
    protected void fetchCreatedItem(long id, ResponseListener<ArenaForSelectList> createdItemResponseListener) {
        mDataManager.getArenaForSelectList(id, createdItemResponseListener);
    }

    @Override
    public View viewForItem(View convertView, ViewGroup parent, ArenaForSelectList item) {
        ZenberelListItemWithImage view = (ZenberelListItemWithImage)convertView;
        // A new row is configured once, to show no image and a single ellipsized line; recycled
        // rows keep that setup, and only their text is reset below.
        if (view == null) {
            view = new ZenberelListItemWithImage(this);
            view.hideImage();
            view.text.setMaxLines(1);
            view.text.setEllipsize(TextUtils.TruncateAt.END);
        }
        view.setText(item.ArenaName);
        view.setDetailedText(TextFormattingHelper.formatMiddleDotSeparatedString(item.Location, item.CountryName));

        return view;
    }
}
