/*
 * Club-specific magazine feed that fills in the two request hooks of ClubMagazineBaseFragment.
 * newInstance stores the club ID in the arguments, onCreate reads it back, and both hooks send it
 * to the data manager with a cursor: the first page starts from the current time, later pages from
 * the values the base class takes from the loaded blurbs.
 */
package com.zenberel.android.ui.fragments.club;

import android.os.Bundle;

import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.viewmodels.GetClubMagazineBlurbsParameters;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType;

import java.util.Date;
import java.util.List;

public class ClubMagazineFragment extends ClubMagazineBaseFragment {

    /**
     * Read from the arguments in onCreate, which runs before the base class can call either
     * request hook.
     */
    private long mClubID;

    public static ClubMagazineFragment newInstance(long entityID) {
        ClubMagazineFragment fragment = new ClubMagazineFragment();
        // The club ID goes into the arguments so it comes back if the system recreates the
        // fragment.
        fragment.setArguments(makeParameters(entityID));
        return fragment;
    }

    private static Bundle makeParameters(long entityID) {
        Bundle arguments = new Bundle();
        // The long is boxed to a Long when stored as a Serializable, which getLong in onCreate
        // reads back under the same key.
        arguments.putSerializable("CLUB_ID", entityID);
        return arguments;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mClubID = getArguments().getLong("CLUB_ID");
    }

    @Override
    protected OngoingRequest getInitialBlurbs(ResponseListener<List<MagazineBlurbType>> listener) {
        GetClubMagazineBlurbsParameters parms = new GetClubMagazineBlurbsParameters();

        parms.ClubID = mClubID;
        // The first page starts from the current time with the fixed game ID 1, and no game list
        // or blurb-type list is set.
        parms.LastGameTime = new Date();
        parms.LastGameID = 1L;

        return mDataManager.getClubMagazineBlurbs(parms, listener);
    }

    @Override
    protected OngoingRequest getMoreBlurbs(Date currTime, long lastGameId, List<Long> lastMgIds, List<Long> gameFeed,
            ResponseListener<List<MagazineBlurbType>> listener) {
        GetClubMagazineBlurbsParameters parms = new GetClubMagazineBlurbsParameters();

        parms.ClubID = mClubID;
        // The cursor comes from the last loaded blurb, and the two lists let the server see which
        // games and blurb types the feed already shows.
        parms.LastGameTime = currTime;
        parms.LastGameID = lastGameId;
        parms.CurrentGamesInFeed = gameFeed;
        parms.Last3MagazineBlurbTypes = lastMgIds;

        return mDataManager.getClubMagazineBlurbs(parms, listener);
    }
}
