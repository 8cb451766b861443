/*
 * Gives the inherited magazine feed an organizer-specific source: the organizer ID comes from the
 * fragment arguments, and both the first page of blurbs and every later page are requested with
 * it.
 */
package com.zenberel.android.ui.fragments.leagueorganizer;

import android.os.Bundle;

import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.fragments.MagazineLeagueOrganizerFeedFragment;
import com.zenberel.android.viewmodels.InitMain;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType;

import java.util.Date;
import java.util.List;

public class MagazineFragment extends MagazineLeagueOrganizerFeedFragment {

    private long mLeagueOrganizerID;

    public static MagazineFragment newInstance(long id) {
        MagazineFragment fragment = new MagazineFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("LEAGUE_ORGANIZER_ID", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments the ID stays 0.
            mLeagueOrganizerID = bundle.getLong("LEAGUE_ORGANIZER_ID");
        }

    }

    @Override
    protected OngoingRequest getInitialBlurbs(ResponseListener<InitMain> listener) {
        // Returns the OngoingRequest that the data manager hands back, with the caller's listener
        // passed through.
        return mDataManager.initLeagueOrganizerMagazine(mLeagueOrganizerID, listener);
    }

    @Override
    protected OngoingRequest getMoreBlurbs(Date date, List<Long> updatedBlurbs, List<Long> deletedBlurbs, ResponseListener<List<MagazineBlurbType>> listener) {
        // The date and the lists of updated and deleted blurb IDs are passed on unchanged,
        // together with the organizer ID.
        return mDataManager.getBlurbsForLeagueOrganizerFeed(mLeagueOrganizerID, date, updatedBlurbs, deletedBlurbs, listener);
    }
}
