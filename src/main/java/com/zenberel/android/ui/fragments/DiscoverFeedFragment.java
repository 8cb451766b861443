/*
 * Supplies the Discover variant of the magazine feed. The first page comes from initMainVC, and
 * later pages from the Discover blurb endpoint for the current member. The upload-assets option is
 * turned off.
 */
package com.zenberel.android.ui.fragments;

import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.viewmodels.InitMain;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType;

import java.util.Date;
import java.util.List;

public class DiscoverFeedFragment extends MagazineFeedFragment {

    @Override
    protected OngoingRequest getInitialBlurbs(ResponseListener<InitMain> listener) {
        return mDataManager.initMainVC(true, false, false, listener);
    }

    @Override
    protected OngoingRequest getMoreBlurbs(Date anchorDate, List<Long> memberIDFilter, List<Long> sportsFilterParams, ResponseListener<List<MagazineBlurbType>> listener) {
        // Later pages are keyed by the current member's ID and the anchor date, with the member
        // and sport filters passed through unchanged.
        return mDataManager.getBlurbsForDiscoverFeed(getMember().MemberID, anchorDate, memberIDFilter, sportsFilterParams, listener);
    }

    @Override
    protected boolean showUploadAssets() {
        return false;
    }
}
