/*
 * Lists the cup games on one date at either an arena or a league, both taken from the arguments,
 * and opens the game view for a tapped game. onCreate reads the arguments and sets the title.
 * onResume asks DataManager for the games, so the list is fetched again each time the fragment
 * resumes. When both an arena and a league are given, the arena wins for both the title and the
 * request.
 */
package com.zenberel.android.ui.fragments.cup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.activities.GameviewActivity;
import com.zenberel.android.ui.viewholders.ListItemLiveOrComingGame;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.ArenaForSelectList;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.LeagueForSelectList;

import java.util.Date;

import javax.inject.Inject;

public class CupGamesFragment extends BaseCupFragment<GameHeaderInfo> {
    @Inject
    DataManager mDataManager;

    private ArenaForSelectList mArena;
    private LeagueForSelectList mLeague;
    private Date mDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        mArena = (ArenaForSelectList) args.getSerializable("ARENA");
        mLeague = (LeagueForSelectList) args.getParcelable("LEAGUE");
        mDate = (Date) args.getSerializable("DATE");

        // The title joins the arena or league name with the formatted date; with neither given, or
        // an empty name, the activity title is left as it was.
        String header = null;
        if (mArena != null)
            header = mArena.ArenaName;
        else if (mLeague != null)
            header = mLeague.LeagueName;

        if (!TextUtils.isEmpty(header)) {
            String date = TextFormattingHelper.formatDate(mDate);
            getActivity().setTitle(TextFormattingHelper.formatMiddleDotSeparatedString(header, date));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With neither an arena nor a league no request is made and the list stays empty.
        if (mArena != null) {
            mDataManager.getCupGamesForCupArenaAndDate(mCup.CupID, mArena.ArenaID, mDate, this);
        } else if (mLeague != null) {
            mDataManager.getCupGamesForCupLeagueAndDate(mCup.CupID, mLeague.LeagueID, mDate, this);
        }
    }

    @Override
    protected void itemClicked(GameHeaderInfo item) {
        Intent gameviewIntent = new Intent(getActivity(), GameviewActivity.class);
        gameviewIntent.putExtra("GAME_ID", item.GameID);
        gameviewIntent.putExtra("GAME_HEADER_INFO", item);

        startActivity(gameviewIntent);
    }

    @Override
    public View viewForItem(View view, ViewGroup parent, final GameHeaderInfo gameHeaderInfo) {
        ListItemLiveOrComingGame gamesViewHolder;

        if (view == null) {
            // Padding is converted from dp to pixels once per new row, and the holder is kept in
            // the tag so reused rows skip this setup.
            view = getLayoutInflater(null).inflate(R.layout.list_item_live_or_upcoming_game, parent, false);

            float paddingHorz = AndroidHelper.getDpFromDimens(R.dimen.default_padding_horz);
            float paddingVert = AndroidHelper.getDpFromDimens(R.dimen.default_padding_vert);
            int padding = (int) AndroidHelper.convertDpToPixel(paddingHorz, view.getContext());
            int paddingVertInt = (int) AndroidHelper.convertDpToPixel(paddingVert, view.getContext());

            view.setPadding(padding, paddingVertInt, padding, paddingVertInt);

            gamesViewHolder = new ListItemLiveOrComingGame(view, 1, 2);

            view.setTag(gamesViewHolder);
        } else {
            gamesViewHolder = (ListItemLiveOrComingGame) view.getTag();
        }

        // Set on every bind because a reused view may now show another game; it routes the tap to
        // itemClicked.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClicked(gameHeaderInfo);
            }
        });

        gamesViewHolder.updateContents(gameHeaderInfo);
        return view;
    }
}
