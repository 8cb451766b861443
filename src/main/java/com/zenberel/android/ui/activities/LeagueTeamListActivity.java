/*
 * Shows a read-only list of league and season entries received as the "LEAGUE_TEAMS" extra.
 * onCreate wires a RecyclerViewEmptySupport with a linear layout manager, an item animator,
 * dividers, an empty view and a GenericRecycleViewAdapter. The adapter calls back into createView
 * and bindView because this activity is its ViewProvider.
 */
package com.zenberel.android.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zenberel.android.R;
import com.zenberel.android.ui.widget.GenericRecycleViewAdapter;
import com.zenberel.android.ui.widget.RecyclerViewEmptySupport;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.viewmodels.LeagueTeamForSelectList;

import java.util.ArrayList;

public class LeagueTeamListActivity extends ZenberelBaseActivity implements GenericRecycleViewAdapter.ViewProvider<LeagueTeamForSelectList> {
    /**
     * Created at most once per instance; the null check stops a second LinearLayoutManager from
     * replacing it.
     */
    private RecyclerView.LayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_plain_empty_view);

        RecyclerViewEmptySupport recList = (RecyclerViewEmptySupport) findViewById(R.id.RecyclerView);

        if (mLayoutManager == null) {
            mLayoutManager = new LinearLayoutManager(getZenberelApplication());
        }

        recList.setLayoutManager(mLayoutManager);
        recList.setItemAnimator(new DefaultItemAnimator());
        GenericRecycleViewAdapter mListAdapter = new GenericRecycleViewAdapter<>(this);
        mListAdapter.setViewProvider(this);
        recList.setAdapter(mListAdapter);

        recList.setEmptyView(findViewById(R.id.EmptyDataView));
        recList.addItemDecoration(new DividerItemDecoration(recList.getContext(), DividerItemDecoration.VERTICAL));

        // the teams are passed in with the intent
        ArrayList<LeagueTeamForSelectList> teams = (ArrayList<LeagueTeamForSelectList>)getIntent().getSerializableExtra("LEAGUE_TEAMS");
        // Without the extra the adapter gets no items and the list stays empty.
        if (teams != null) {
            mListAdapter.setItems(teams);
        }

        setTitle(R.string.ActivityTitleLeagueTeams);
    }

    @Override
    public View createView(Context context, ViewGroup viewGroup, int i) {
        // Every row has the same text-only layout, so the view type argument is ignored and the
        // image is hidden.
        ZenberelListItemWithImage view = new ZenberelListItemWithImage(context);
        view.hideImage();
        return view;
    }

    @Override
    public void bindView(LeagueTeamForSelectList item, GenericRecycleViewAdapter.ViewHolder holder) {
        // A null item leaves the view unchanged, so a recycled row keeps the text it showed
        // before.
        if (item != null) {
            ZenberelListItemWithImage view = (ZenberelListItemWithImage) holder.getView();
            // Title is league plus season, and the detail line is only the federation name.
            view.setText(item.LeagueName + " " + item.SeasonName);
            view.setDetailedText(item.FederationName);
        }
    }
}
