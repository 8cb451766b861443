/*
 * Club team feed screen that fetches magazine blurbs for one club in pages of five through the
 * shared data manager, while the base feed fragment decides when to ask for the first page and
 * when to ask for more. Both requests pass the current member's MemberID and mClubID.
 */
package com.zenberel.android.ui.fragments.clubadmin;

import android.os.Bundle;

import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.fragments.MagazineClubFeedFragment;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType;

import java.util.Date;
import java.util.List;

public class LatestFromTheTeamsFragment extends
        MagazineClubFeedFragment {

    public static LatestFromTheTeamsFragment newInstance(long clubID){
        final LatestFromTheTeamsFragment fragment = new LatestFromTheTeamsFragment();
        final Bundle args = new Bundle();
        args.putLong("CLUB_ID", clubID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected OngoingRequest getInitialBlurbs(ResponseListener<List<MagazineBlurbType>> listener) {
        return mDataManager.getClubTeamFeedBlurbs(getMember().MemberID,
                new Date(1899,1,1), mClubID, 5L, listener);
    }

    @Override
    protected OngoingRequest getMoreBlurbs(Date date, long id,
                                           List<Long> blurbIds,
                                           ResponseListener<List<MagazineBlurbType>> listener) {
        // Paging is driven only by date. The id and blurbIds parameters exist to match the base
        // signature and are not passed on.
        return mDataManager.getClubTeamFeedBlurbs(getMember().MemberID, date,
                mClubID, 5L, listener);
    }
}
