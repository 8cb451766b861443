/*
 * Lists the sections the server offers for a cup and opens the screen for the chosen one.
 * CupBaseActivity calls showCup once the cup is known; showCup adds a ListView to the container
 * and requests the menu items by cup id, with this activity as the listener. onResponse fills the
 * adapter, which builds its rows through viewForItem. A tap maps the item's type to a cup screen
 * and starts it with mArgs.
 */
package com.zenberel.android.ui.activities.cup;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.widget.GenericBaseAdapter;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.CupForSelectList;
import com.zenberel.android.viewmodels.CupMenuItem;

import java.util.List;

/**
 * Start page of a cup: the menu of the sections the server offers for it. Each row opens the cup
 * screen of its type with the same extras, so that screen gets the cup too.
 */
public class CupMainActivity extends CupBaseActivity implements ResponseListener<List<CupMenuItem>>,
        GenericBaseAdapter.ViewProvider<CupMenuItem> {

    /**
     * Created with this activity as its row provider; as a field it already exists when onCreate
     * calls showCup directly for a cup passed in the extras.
     */
    private final GenericBaseAdapter<CupMenuItem> mAdapter = new GenericBaseAdapter<>(this);

    @Override
    protected void showCup(CupForSelectList cup) {
        // The list is built in code and added to the container of activity_fragment, the layout
        // the base class set.
        ListView listView = new ListView(this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openMenuItem(mAdapter.getItem(position));
            }
        });
        ((ViewGroup) findViewById(R.id.container)).addView(listView);

        addOngoingRequest(this, mDataManager.getCupMenuItems(cup.CupID, this));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The request is unregistered on both outcomes.
        removeOngoingRequestForListener(this);
        ErrorHelper.defaultDataFetchFailed(this, error);
    }

    @Override
    public void onResponse(List<CupMenuItem> response) {
        removeOngoingRequestForListener(this);
        // Replaces all rows with the server's menu.
        mAdapter.setItems(response);
    }

    @Override
    public View viewForItem(View convertView, ViewGroup parent, CupMenuItem item) {
        // Recycled rows are always ZenberelListItemWithImage, since this method only ever returns
        // that type.
        ZenberelListItemWithImage row = (ZenberelListItemWithImage) convertView;
        if (row == null) {
            row = new ZenberelListItemWithImage(this);
        }
        row.setImageIconText(item.FontIconCharacter);
        row.setText(item.Title);
        row.setDetailedText(item.Subtitle);
        return row;
    }

    /**
     * Types the app has no screen for start nothing.
     */
    private void openMenuItem(CupMenuItem item) {
        Class<?> screen;
        switch (item.getType()) {
            case Magazine:
                screen = CupMagazineActivity.class;
                break;
            case Groups:
                screen = CupLeagueSelectActivity.class;
                break;
            case Arenas:
                screen = CupArenaSelectActivity.class;
                break;
            case Accomodation:
                screen = CupAccommodationSelectActivity.class;
                break;
            case News:
                screen = CupNewsActivity.class;
                break;
            case Info:
                screen = CupInfoActivity.class;
                break;
            case TopScorers:
                screen = CupScorersClassesActivity.class;
                break;
            case Partners:
                screen = CupPartnersActivity.class;
                break;
            case Offers:
                screen = CupOffersActivity.class;
                break;
            case FoodAndFun:
                screen = CupFoodAndFunActivity.class;
                break;
            default:
                return;
        }
        Intent intent = new Intent(this, screen);
        // mArgs holds CUP by now, so the next screen shows its fragment without fetching the cup
        // again.
        intent.putExtras(mArgs);
        startActivity(intent);
    }
}
