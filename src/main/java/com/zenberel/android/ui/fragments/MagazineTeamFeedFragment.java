/*
 * Base for magazine feeds tied to one team: subclasses supply the first-page and next-page
 * requests, and this class assembles the feed list. A refresh sends the initial request, and its
 * listener rebuilds mData in a fixed order. Team action and info blurbs come first, then
 * placeholders for this team's still-pending media uploads, then the server blurbs. Scrolling
 * further asks for older blurbs, sending the last blurb's timestamp, the latest game id seen and
 * the ids of the final three items. Paging stops once a response is empty or the list ends with a
 * MagazineBlurbType0. reloadTeamActions swaps the team action blurbs in place.
 */
package com.zenberel.android.ui.fragments;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.TeamActionType;
import com.zenberel.android.ui.activities.MediaAssetInfoActivity;
import com.zenberel.android.ui.fragments.dialogs.ValidationDialogFragment;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.MediaHelper;
import com.zenberel.android.utils.MediaUploadManager;
import com.zenberel.android.utils.UploadAssetPathHelper;
import com.zenberel.android.viewmodels.TeamActionForTeamPage;
import com.zenberel.android.viewmodels.TeamHeaderInfo;
import com.zenberel.android.viewmodels.UploadAsset;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType0;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineInfoBlurbType;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineTeamActionBlurbType;
import com.zenberel.android.volley.VolleyErrorHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class MagazineTeamFeedFragment extends MagazineBaseFragment {

    /**
     * Supplies the TeamID used to look up pending uploads for this team.
     */
    protected TeamHeaderInfo mTeamHeaderInfo;
    protected String mTeamActionStatusText;
    /**
     * Each action whose type is in the recognised set becomes one blurb at the top of the feed.
     */
    protected List<TeamActionForTeamPage> mTeamActions;

    @Override
    protected int getMagazineLayout() {
        return R.layout.fragment_magazine_team_feed;
    }

    /**
     * Subclass hooks: the first returns the request for the newest page, and the second returns a
     * page continuing after the given cursor; both report to the listener passed in.
     */
    protected abstract OngoingRequest getInitialBlurbs(ResponseListener<List<MagazineBlurbType>> listener);
    protected abstract OngoingRequest getMoreBlurbs(Date timestamp, long gameId, List<Long> blurbIds, ResponseListener<List<MagazineBlurbType>> responseListener);

    @Override
    protected void refreshData(boolean showProgress) {
        addOngoingRequest(mInitResponseListener, getInitialBlurbs(mInitResponseListener));
        // The flag is cleared after the request is queued, so paging can resume once the fresh
        // list arrives.
        mEndOfFeedReached = false;
    }

    private final ResponseListener<List<MagazineBlurbType>> mInitResponseListener = new ResponseListener<List<MagazineBlurbType>>() {
        @Override
        public void onResponse(List<MagazineBlurbType> blurbs) {
            removeOngoingRequestForListener(this);
            // Each initial response replaces the whole list rather than appending to it, so a
            // refresh drops pages loaded earlier.
            mData = new ArrayList<>();

            addTeamAndInfoBlurbs();

            // Re-add feed items for this team's uploads that are still pending
            try {
                List<UploadAsset> assets = mMediaAssetContainer.getMediaUploadAssetsForTeam(mTeamHeaderInfo.TeamID);
                for (UploadAsset asset : assets) {
                    // An asset without a path cannot be shown, so it is dropped from the
                    // container.
                    if (TextUtils.isEmpty(asset.AssetPath)) {
                        mMediaAssetContainer.removeMediaUploadAsset(asset.UploadAssetID);
                        continue;
                    }
                    // Type 0 is treated as a picture and type 1 as a video; other types are
                    // skipped and get no feed item.
                    switch (asset.AssetTypeID) {
                        case 0:
                            // The picture is decoded from its path at 400 by 250 and rotated to
                            // match its EXIF orientation; a failed result removes the asset.
                            Bitmap original = UploadAssetPathHelper.getBitmapFromAssetPath(getActivity(), Uri.parse(asset.AssetPath), 400, 250);
                            Bitmap bitmap = MediaHelper.straightenBitmapBasedOnExif(original, asset.AssetPath);
                            if (bitmap == null) {
                                mMediaAssetContainer.removeMediaUploadAsset(asset.UploadAssetID);
                                continue;
                            }
                            addUploadingFeedItem(MediaAssetInfoActivity.Type.Picture, bitmap, asset.UploadAssetID, asset.UploadInProgress);
                            MagazineBaseFragment.MediaResponseListener listener = new MagazineBaseFragment.MediaResponseListener();
                            listener.setUploadAssetID(asset.UploadAssetID);
                            listener.setMediaType(MediaAssetInfoActivity.Type.Picture);
                            // A listener is registered for each upload id so the placeholder item
                            // can react when that upload reports back.
                            MediaUploadManager.addListener(asset.UploadAssetID, MediaAssetInfoActivity.Type.Picture, listener);
                            break;
                        case 1:
                            bitmap = ThumbnailUtils.createVideoThumbnail(asset.AssetPath, MediaStore.Images.Thumbnails.MINI_KIND);
                            if (bitmap == null) {
                                mMediaAssetContainer.removeMediaUploadAsset(asset.UploadAssetID);
                                continue;
                            }
                            addUploadingFeedItem(MediaAssetInfoActivity.Type.Video, bitmap, asset.UploadAssetID, asset.UploadInProgress);
                            listener = new MagazineBaseFragment.MediaResponseListener();
                            listener.setUploadAssetID(asset.UploadAssetID);
                            listener.setMediaType(MediaAssetInfoActivity.Type.Video);
                            MediaUploadManager.addListener(asset.UploadAssetID, MediaAssetInfoActivity.Type.Video, listener);
                            break;
                    }
                }
            } catch (Exception e) {
                // Any failure stops processing of the remaining assets, but the server blurbs are
                // still added below.
                Crashlytics.logException(e);
            }

            mData.addAll(blurbs);


            // If the view is gone, the adapter and the refresh spinner are not touched; only the
            // end-of-feed flag is kept current.
            if (getView() == null) {
                if (blurbs.isEmpty()) {
                    mEndOfFeedReached = true;
                }
                return;
            }

            mAdapter.setItems(mData);

            // An empty first page means there is nothing older to fetch.
            if (blurbs.isEmpty()) {
                mEndOfFeedReached = true;
                setEmptyState(EmptyState.END);
            }

            mSwipeRefresh.setRefreshing(false);
        }

        @Override
        public void onErrorResponse(VolleyError ex) {
            removeOngoingRequestForListener(this);
            // A 403 shows the response body text in a validation dialog; every other error goes to
            // the shared data-fetch error handling.
            if (VolleyErrorHelper.is403(ex)) {
                String message = new String(ex.networkResponse.data);
                ValidationDialogFragment.make(R.string.not_valid, message)
                        .show(getFragmentManager(), "NO_VALID_SEASON_TICKET");
            } else {
                ErrorHelper.defaultDataFetchFailed(MagazineTeamFeedFragment.this, ex);
            }
            mSwipeRefresh.setRefreshing(false);
        }
    };

    @Override
    protected void getMorePagesFromServer() {
        // Only one page request may be pending at a time, tracked by currentRequest.
        if (currentRequest != null) {
            return;
        }
        if (mEndOfFeedReached) {
            return;
        }

        List<MagazineBlurbType> items = mData;
        MagazineBlurbType lastBlurb = items.get(items.size() - 1);
        long lastGameId = 0;
        // Keeps the GameID of the last item with a positive id. For example, GameIDs 0, 12, 0, 7,
        // 0 give 7, and a list with no positive id gives 0.
        for (MagazineBlurbType blurbType : items) {
            if (blurbType.GameID > 0) {
                lastGameId = blurbType.GameID;
            }
        }

        // ids of the last (up to) three blurbs
        List<Long> magazineBlurbIdsRequest = new ArrayList<>();
        // With 5 items startIndex is 2, so the ids at indexes 2, 3 and 4 are sent; with 2 items it
        // is 0, so both ids are sent.
        int startIndex = Math.max(0, items.size() - 3);
        for (int j = startIndex; j < items.size(); j++) {
            MagazineBlurbType blurbType = items.get(j);
            magazineBlurbIdsRequest.add(blurbType.MagazineBlurbTypeID);
        }

        // A MagazineBlurbType0 as the last item ends the feed without sending a request.
        if (lastBlurb instanceof MagazineBlurbType0) {
            setEmptyState(EmptyState.END);
            mEndOfFeedReached = true;
        } else {
            // The fragment itself is passed as the listener for the page response.
            currentRequest = getMoreBlurbs(lastBlurb.TimeStamp, lastGameId, magazineBlurbIdsRequest, this);
            addOngoingRequest(this, currentRequest);
        }
    }

    protected void reloadTeamActions() {
        if(mData != null) {
            // The loop walks backwards so that removing an item does not shift the indexes still
            // to be visited.
            for (int i = mData.size() - 1; i >= 0; i--) {
                MagazineBlurbType blurb = mData.get(i);
                if (blurb instanceof MagazineTeamActionBlurbType) {
                    mData.remove(i);
                } else if (blurb instanceof MagazineInfoBlurbType) {
                    mData.remove(i);
                }
            }
        }

        addTeamAndInfoBlurbs();

        // A full data-set change is signalled because the removals and insertions may sit at any
        // position.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Adds one blurb for each action of the seven listed types, then an info blurb when status
     * text is present. Any exception while walking mTeamActions, including one from a null list,
     * is swallowed and stops the action blurbs, but the info blurb step still runs.
     */
    private void addTeamAndInfoBlurbs() {
        try {
            for (TeamActionForTeamPage teamActionForTeamPage : mTeamActions) {
                TeamActionType actionType = TeamActionType.GetValue(teamActionForTeamPage.TeamActionTypeID);
                switch (actionType) {
                    case ImportTeamAndLeagueInfo:
                    case InviteYourCommunity:
                    case ShareToYourTeamPage:
                    case TryTheReportingFeatures:
                    case AddYourNextGame:
                    case ImportClubPlayers:
                    case ReviewTeamPrivacySettings:
                        addTeamActionBlurb(teamActionForTeamPage);
                        break;
                }
            }
        } catch (Exception e) {

        }

        if (!TextUtils.isEmpty(mTeamActionStatusText)) {
            addInfoBlurb(mTeamActionStatusText);
        }
    }

}
