/*
 * Lists the games of one cup class team and opens GameviewActivity for a tapped game. newInstance
 * stores the team header under the argument key the base class reads. onCreate requests that
 * team's games, which then reach the base class's onResponse. Rows reuse an inflated layout
 * through a holder kept in the view tag.
 */
package com.zenberel.android.ui.fragments.cupclassteamadmin;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zenberel.android.R;
import com.zenberel.android.ui.activities.GameviewActivity;
import com.zenberel.android.ui.viewholders.ListItemLiveOrComingGame;
import com.zenberel.android.viewmodels.CupClassTeamHeader;
import com.zenberel.android.viewmodels.GameHeaderInfo;

public class GamesFragment extends BaseCupClassTeamAdminListFragment<GameHeaderInfo> {

    /**
     * Create through this factory: onCreate reads mTeamHeaderInfo.CupClassTeamID, and that field
     * is null unless the "CUPCLASS_TEAM" argument is set.
     */
    public static GamesFragment newInstance(CupClassTeamHeader teamHeaderInfo) {
        GamesFragment instance = new GamesFragment();
        Bundle extras = new Bundle();
        extras.putSerializable("CUPCLASS_TEAM", teamHeaderInfo);
        instance.setArguments(extras);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes after super.onCreate, which is where mTeamHeaderInfo is read from the arguments.
        mDataManager.getCupClassTeamGames(mTeamHeaderInfo.CupClassTeamID, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Only valid after super.onCreateView, which creates mEmptyText and mListView.
        mEmptyText.setText(R.string.empty_no_games);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), GameviewActivity.class);
                // Indexes mData directly by position, which matches the rows because the adapter
                // was given that same list and no header rows are added.
                intent.putExtra("GAME_ID", mData.get(position).GameID);
                intent.putExtra("GAME_HEADER_INFO", mData.get(position));
                startActivity(intent);
            }
        });
        return v;
    }

    @Override
    public View viewForItem(View convertView, ViewGroup parent, GameHeaderInfo item) {
        ListItemLiveOrComingGame gameViewHolder;
        if (convertView == null && getActivity() != null) {
            convertView = getActivity().getLayoutInflater().inflate(R.layout.list_item_live_or_coming_game_with_game_date, parent, false);
            gameViewHolder = new ListItemLiveOrComingGame(convertView, 1, 1);
            // The holder is kept in the tag, so a recycled row skips inflation and reuses the
            // holder.
            convertView.setTag(gameViewHolder);
        }
        else {
            gameViewHolder = (ListItemLiveOrComingGame) convertView.getTag();
        }
        gameViewHolder.updateContents(item);
        // A clickable row would take the touch itself, so the ListView's item click listener set
        // above would not fire for it.
        convertView.setClickable(false);
        return convertView;
    }


}
