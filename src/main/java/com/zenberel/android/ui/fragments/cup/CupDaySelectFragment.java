/*
 * Lists the match days of a cup at one arena and sends the chosen day on to the cup game calendar.
 * onCreate runs super.onCreate first, since the request it then makes reads mCup. It asks
 * DataManager for the arena's game dates with this fragment as the listener. The options menu adds
 * a directions item that opens the arena screen.
 */
package com.zenberel.android.ui.fragments.cup;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.activities.ArenaShowActivity;
import com.zenberel.android.ui.activities.cup.CupGameCalendarActivity;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.ArenaForSelectList;
import com.zenberel.android.viewmodels.CupDay;

import javax.inject.Inject;

public class CupDaySelectFragment extends BaseCupFragment<CupDay> {
    @Inject
    DataManager mDataManager;

    private ArenaForSelectList mArena;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments and their arena entry are used without a check, so the fragment must be
        // created with both.
        mArena = (ArenaForSelectList) getArguments().getSerializable("arena");
        getActivity().setTitle(R.string.days);

        setHasOptionsMenu(true);
        mDataManager.getCupGameDatesForArena(mCup.CupID, mArena.ArenaID, this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_map_and_info, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_map_directions) {
            logButtonTapped("directions");
            Intent arenaIntent = new Intent(getActivity(), ArenaShowActivity.class);
            arenaIntent.putExtra("ARENA_ID", mArena.ArenaID);
            startActivity(arenaIntent);

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void itemClicked(CupDay item) {
        Intent intent = new Intent(getActivity(), CupGameCalendarActivity.class);

        // Everything this fragment was given is copied forward; the arena and the tapped day's
        // date are then added under their own keys.
        intent.putExtras(getArguments());
        intent.putExtra("ARENA", mArena);
        intent.putExtra("DATE", item.Date);

        startActivity(intent);
    }

    @Override
    public View viewForItem(View convertView, ViewGroup parent, CupDay item) {
        ZenberelListItemWithImage view = (ZenberelListItemWithImage) convertView;

        if (view == null) {
            view = new ZenberelListItemWithImage(getActivity());
            // Day rows never show an image; since nothing here shows it again, hiding it once at
            // creation also covers reused views.
            view.hideImage();
        }

        view.setText(TextFormattingHelper.formatDate(item.Date));
        view.setDetailedText(item.NameOfDay);

        return view;
    }
}
