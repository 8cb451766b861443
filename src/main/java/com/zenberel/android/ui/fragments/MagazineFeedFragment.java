/*
 * Shows the followed-teams magazine feed. One initial request returns an InitMain holding the
 * first blurbs plus calendar and notification counts, and getMorePagesFromServer requests later
 * pages. On a first-page response, mData is rebuilt, optionally with uploading-media items built
 * from mMediaAssetContainer, then filled with the blurbs and handed to the adapter. The host
 * activity is then told the game and notification counts. refreshData clears mEndOfFeedReached; it
 * is set again by an empty first page or by a MagazineBlurbType0 or MagazineBlurbType800 as the
 * last blurb.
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
import com.zenberel.android.ui.activities.MediaAssetInfoActivity;
import com.zenberel.android.ui.fragments.dialogs.ValidationDialogFragment;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.MediaHelper;
import com.zenberel.android.utils.MediaUploadManager;
import com.zenberel.android.utils.UploadAssetPathHelper;
import com.zenberel.android.viewmodels.InitMain;
import com.zenberel.android.viewmodels.UploadAsset;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType0;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType800;
import com.zenberel.android.volley.VolleyErrorHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class MagazineFeedFragment extends MagazineBaseFragment {

    /**
     * Handles the InitMain response for the first-page request started by refreshData.
     */
    private final ResponseListener<InitMain> mInitResponseListener = new ResponseListener<InitMain>() {

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            removeOngoingRequestForListener(this);

            // A 403 shows the response body in a dialog tagged "NO_VALID_SEASON_TICKET"; other
            // errors use the shared fetch-failure handling.
            if (VolleyErrorHelper.is403(volleyError)) {
                ValidationDialogFragment.make(R.string.not_valid, new String(volleyError.networkResponse.data))
                        .show(getFragmentManager(), "NO_VALID_SEASON_TICKET");
            }
            else {
                ErrorHelper.defaultDataFetchFailed(MagazineFeedFragment.this, volleyError);
            }

            mSwipeRefresh.setRefreshing(false);
        }

        @Override
        public void onResponse(InitMain initMain) {
            removeOngoingRequestForListener(this);

            // A null body or null blurb list only stops the refresh indicator, leaving mData and
            // the adapter as they were.
            if(initMain == null || initMain.TeamsIFollowBlurbs == null) {
                // Logged, and the rest of the handler is skipped.
                Crashlytics.log("GOT NULL INITMAIN RESPONSE IN " + this);
                mSwipeRefresh.setRefreshing(false);
                return;
            } else {
                Crashlytics.log("Got InitMain response: " + initMain);
            }
            mData = new ArrayList<>();


            /**
             * Add media upload items to the feed
             */
            if (showUploadAssets()) {
                // Any exception while building upload items is logged and swallowed, so the
                // fetched blurbs are still added below.
                try {
                    for (UploadAsset uploadAsset : mMediaAssetContainer.getMediaUploadAssetsForTeams()) {
                        // Assets with no path are removed from the container and skipped.
                        if (TextUtils.isEmpty(uploadAsset.AssetPath)) {
                            mMediaAssetContainer.removeMediaUploadAsset(uploadAsset.UploadAssetID);
                            continue;
                        }
                        // AssetTypeID 0 is handled as a picture and 1 as a video; any other ID
                        // adds nothing and leaves the asset in place.
                        switch (uploadAsset.AssetTypeID) {
                            case 0:
                                // The picture is decoded from its URI with 400 and 250 as the size
                                // arguments, then straightened by its EXIF data; a null result
                                // removes the asset.
                                Bitmap bitmap = UploadAssetPathHelper.getBitmapFromAssetPath(getActivity(), Uri.parse(uploadAsset.AssetPath), 400, 250);
                                bitmap = MediaHelper.straightenBitmapBasedOnExif(bitmap, uploadAsset.AssetPath);
                                if(bitmap == null) {
                                    mMediaAssetContainer.removeMediaUploadAsset(uploadAsset.UploadAssetID);
                                    break;
                                }
                                addUploadingFeedItem(MediaAssetInfoActivity.Type.Picture,
                                        bitmap, uploadAsset.UploadAssetID, uploadAsset.UploadInProgress);
                                // Each shown item gets its own MediaResponseListener, registered
                                // with MediaUploadManager under the same asset ID and media type.
                                MediaResponseListener imageResponseListener = new MediaResponseListener();
                                imageResponseListener.setUploadAssetID(uploadAsset.UploadAssetID);
                                imageResponseListener.setMediaType(MediaAssetInfoActivity.Type.Picture);
                                MediaUploadManager.addListener(uploadAsset.UploadAssetID, MediaAssetInfoActivity.Type.Picture, imageResponseListener);
                                break;
                            case 1:
                                // Videos use the platform's MINI_KIND thumbnail of the file path;
                                // if none can be made, the asset is removed.
                                Bitmap videoBitmap = ThumbnailUtils.createVideoThumbnail(uploadAsset.AssetPath,
                                        MediaStore.Images.Thumbnails.MINI_KIND);
                                if(videoBitmap == null) {
                                    mMediaAssetContainer.removeMediaUploadAsset(uploadAsset.UploadAssetID);
                                    break;
                                }
                                addUploadingFeedItem(MediaAssetInfoActivity.Type.Video,
                                        videoBitmap, uploadAsset.UploadAssetID, uploadAsset.UploadInProgress);
                                MediaResponseListener videoResponseListener = new MediaResponseListener();
                                videoResponseListener.setUploadAssetID(uploadAsset.UploadAssetID);
                                videoResponseListener.setMediaType(MediaAssetInfoActivity.Type.Video);
                                MediaUploadManager.addListener(uploadAsset.UploadAssetID, MediaAssetInfoActivity.Type.Video, videoResponseListener);
                                break;
                        }

                    }
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
            }

            mData.addAll(initMain.TeamsIFollowBlurbs);
            // Without a view only the end flag is set; the adapter update, refresh indicator and
            // count callbacks are all skipped.
            if (getView() == null) {
                if (initMain.TeamsIFollowBlurbs.isEmpty()) {
                    mEndOfFeedReached = true;
                }
                return;
            }
            mAdapter.setItems(mData);

            // An empty first page ends paging and shows the END state; no separate empty view is
            // toggled here.
            if (initMain.TeamsIFollowBlurbs.isEmpty()) {
                mEndOfFeedReached = true;
                setEmptyState(EmptyState.END);
            }

            mSwipeRefresh.setRefreshing(false);

            // Counts are reported only if the host activity implements OnSetGamesCountListener.
            if (getActivity() instanceof MagazineTabFragment.OnSetGamesCountListener) {
                MagazineTabFragment.OnSetGamesCountListener listener = (MagazineTabFragment.OnSetGamesCountListener) getActivity();
                // Info types 0 and 1 report played games and 2 reports live games; any other type
                // reports neither, while the notification count is sent in every case.
                switch (initMain.CalendarGamesInfoTypeID) {
                    case 0:
                    case 1:
                        listener.onSetPlayedGamesCount(initMain.CalendarGamesNumber);
                        break;
                    case 2:
                        listener.onSetLiveGamesCount(initMain.CalendarGamesNumber);
                        break;
                }

                listener.onSetNotificationsCount(initMain.NotificationsNumber);
            }


        }
    };

    @Override
    protected void refreshData(boolean resetScrollPos) {
        // Starts the InitMain request and clears the end flag so paging can run again after this
        // refresh.
        addOngoingRequest(mInitResponseListener, getInitialBlurbs(mInitResponseListener));
        mEndOfFeedReached = false;
    }

    protected abstract OngoingRequest getInitialBlurbs(ResponseListener<InitMain> mInitResponseListener);

    @Override
    protected int getMagazineLayout() {
        return R.layout.fragment_magazine_feed;
    }

    @Override
    protected void handleTeamActionClick(long teamActionID, long teamActionTypeID) {
    }

    @Override
    protected void getMorePagesFromServer() {
        // While a paging request is pending, further calls return without sending another.
        if (currentRequest != null) {
            return;
        }

        if (mEndOfFeedReached) {
            return;
        }

        List<MagazineBlurbType> blurbs = mData;
        MagazineBlurbType lastBlurb = blurbs.get(blurbs.size() - 1);

        List<Long> gameIds = new ArrayList<>();
        // Collects every positive GameID in list order, duplicates included: GameIDs 7, 0, 9, 7
        // give 7, 9, 7.
        for (MagazineBlurbType blurb : blurbs) {
            if (blurb.GameID > 0) gameIds.add(blurb.GameID);
        }

        List<Long> blurbIDs = new ArrayList<>();
        // IDs of the last three blurbs, or all when fewer: 4 blurbs give indices 1 to 3.
        for (int i = Math.max(0, blurbs.size() - 3); i < blurbs.size(); i++) {
            blurbIDs.add(blurbs.get(i).MagazineBlurbTypeID);
        }

        // Either end-marker type as the last blurb stops paging without a request.
        if (lastBlurb instanceof MagazineBlurbType0 || lastBlurb instanceof MagazineBlurbType800) {
            setEmptyState(EmptyState.END);
            mEndOfFeedReached = true;
        }
        else {
            // The page goes to the listener from getReponseListenerForGetMoreBlurbs(), while the
            // request is tracked under this fragment. Arguments are in the order timestamp, blurb
            // IDs, game IDs.
            currentRequest = getMoreBlurbs(lastBlurb.TimeStamp, blurbIDs, gameIds, getReponseListenerForGetMoreBlurbs());
            addOngoingRequest(this, currentRequest);
        }
    }

    protected abstract OngoingRequest getMoreBlurbs(Date lastBlurbTimestamp, List<Long> mostRecentMagazineBlurbIds,
                                                          List<Long> gameIDs, ResponseListener<List<MagazineBlurbType>> responseListener);

    /**
     * Decides whether pending media uploads are turned into feed items on each first-page
     * response.
     */
    protected abstract boolean showUploadAssets();
}
