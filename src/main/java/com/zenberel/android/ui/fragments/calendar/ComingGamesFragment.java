/*
 * Supplies the paged calendar base class with member calendar games by asking DataManager with the
 * flag false. The first batch starts from a cursor of 0L, and each later batch starts from the
 * last game id the base class passes in.
 */
package com.zenberel.android.ui.fragments.calendar;

import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.viewmodels.GamesForDate;

import java.util.List;

import javax.inject.Inject;

public class ComingGamesFragment extends CalendarInfiniteScrollingFragment {

    @Inject
    DataManager mDataManager;

    @Override
    protected OngoingRequest getInitialData(ResponseListener<List<GamesForDate>> listener) {
        return mDataManager.getMemberCalendarGames(false, 0L, listener);
    }

    @Override
    protected OngoingRequest getMoreGames(long lastGameIdForNextBatch,
            ResponseListener<List<GamesForDate>> listener) {
        // This is the same call as the first batch with only the cursor changed, so the flag here
        // and in getInitialData must stay the same.
        return mDataManager.getMemberCalendarGames(false, lastGameIdForNextBatch, listener);
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.coming_games_fragment_no_coming_games_header);
    }

    @Override
    protected boolean shouldAddTestDemoGameHeader() {
        return true;
    }
}
