package com.zenberel.android.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.ui.widget.GenericBaseAdapter;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.GameTeamRosterGame;

import java.util.List;

import javax.inject.Inject;

/**
 * Picks another game of the team that already has a roster, to copy players or staff from. The
 * chosen game's GameTeamRosterID goes back as RETURN_OBJECT.
 */
public class SelectGameActivity extends ZenberelBaseActivity implements GenericBaseAdapter.ViewProvider<GameTeamRosterGame> {
    @Inject ImageLoader mImageLoader;

    public static Intent setIntentParameters(Context context, long teamId, long gameId) {
        Intent intent = new Intent(context, SelectGameActivity.class);
        intent.putExtra("TEAM_ID", teamId);
        intent.putExtra("GAME_ID", gameId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.add_from_game);
        setContentView(R.layout.activity_generic_list);

        final GenericBaseAdapter<GameTeamRosterGame> adapter = new GenericBaseAdapter<>(this);
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent result = new Intent();
                result.putExtra("RETURN_OBJECT", adapter.getItem(position).GameTeamRosterID);
                setResult(RESULT_OK, result);
                finish();
            }
        });

        // The game being edited is left out by the server.
        mDataManager.getGamesWithTeamRoster(getIntent().getLongExtra("TEAM_ID", 0), getIntent().getLongExtra("GAME_ID", 0),
                new DefaultErrorResponseListener<List<GameTeamRosterGame>>() {
                    @Override
                    public void onResponse(List<GameTeamRosterGame> response) {
                        adapter.setItems(response);
                    }
                });
    }

    @Override
    public View viewForItem(View convertView, ViewGroup parent, GameTeamRosterGame item) {
        ZenberelListItemWithImage view = convertView != null ? (ZenberelListItemWithImage) convertView : new ZenberelListItemWithImage(this);
        view.setImageUrl(item.GameHeaderInfo.HomeTeamClubLogoURL, mImageLoader);
        view.setText(item.GameHeaderInfo.HomeTeamDisplayName + " - " + item.GameHeaderInfo.AwayTeamDisplayName);
        view.setDetailedText(TextFormattingHelper.formatDate(item.GameHeaderInfo.GameTime));
        return view;
    }
}
