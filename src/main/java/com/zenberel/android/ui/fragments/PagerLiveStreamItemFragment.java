/*
 * One page of a pager that plays a single live stream or its recording in a MediaPlayerView.
 * onCreateView reads the stream item from the fragment arguments and decides whether to set up the
 * player or show the ended overlay. setUserVisibleHint and setLiveStreamItem then start, stop or
 * switch playback as the page becomes visible or the stream status changes. Player events trigger
 * status requests, and a non-live answer switches the page to its ended state. Events on the
 * application event bus update the overlay for matching games. Edit, delete and report actions go
 * through an activity result or dialogs, and changes are reported back through
 * LiveStreamFragmentCallback.
 */
package com.zenberel.android.ui.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.common.eventbus.Subscribe;
import com.zenberel.android.R;
import com.zenberel.android.ZenberelApplication;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.LiveStreamStatus;
import com.zenberel.android.enums.LiveTimelineItemType;
import com.zenberel.android.enums.ReportType;
import com.zenberel.android.ui.activities.livestream.LiveStreamEditActivity;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.ui.fragments.dialogs.ReportContentDialogFragment;
import com.zenberel.android.ui.widget.MediaPlayerView;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.ChromeCastManager;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.LiveStreamInfo;
import com.zenberel.android.viewmodels.LiveStreamItem;
import com.zenberel.android.viewmodels.ReportContent;
import com.zenberel.android.viewmodels.SocialEntityEmotionPostedResponse;
import com.zenberel.android.viewmodels.SocialEntityInfo;
import com.zenberel.android.viewmodels.UpdateLiveTimelineBlurbs;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * The dialog listener interfaces let the delete and report dialogs call back into this fragment.
 */
public final class PagerLiveStreamItemFragment extends ZenberelBaseFragment implements PromptDialogFragment.PromptDialogListener, ReportContentDialogFragment.PromptAndTextDialogListener {
    @Inject
    public DataManager mDataManager;
    private View mRootView;
    /**
     * Set from the arguments in onCreateView and replaced by setLiveStreamItem. Many methods use
     * it without a null check, so they expect the view to have been created.
     */
    private LiveStreamItem mLiveStreamItem;
    private MediaPlayerView mMediaPlayer;
    /**
     * Shown when the stream cannot be played, either because it ended before a recording was
     * uploaded or because a status request reported that it ended.
     */
    private View mStreamEndedOverlay;
    /**
     * Created when a delete is confirmed and dismissed by mDeleteReponseListener.
     */
    private ProgressDialog mProgressDialog;
    private LiveStreamFragmentCallback mLiveStreamCallback;
    @Inject
    @Named("persistent")
    ImageLoader mImageLoader;

    @Inject
    ChromeCastManager mChromeCastManager;

    /**
     * Keeps the last visibility hint, because the hint can arrive before the view exists;
     * onCreateView reads it to stop video on pages that are not visible.
     */
    private boolean mIsVisible = false;

    /**
     * Returns false until onCreateView has created the player.
     */
    public boolean isPlaying() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isPlaying();
        }
        return false;
    }

    public void openFullscreenDialog(int orientation) {
        if (mMediaPlayer != null) {
            mMediaPlayer.openFullscreenDialog(false, orientation);
        }
    }

    /**
     * onCreateView reads the item back under the STREAM_ITEM key.
     */
    public static PagerLiveStreamItemFragment newInstance(LiveStreamItem liveStreamItem, int position) {
        PagerLiveStreamItemFragment fragment = new PagerLiveStreamItemFragment();
        Bundle args = new Bundle();
        args.putSerializable("STREAM_ITEM", liveStreamItem);
        args.putInt("STREAM_NR", position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * May stay null; every use in this class checks for null first.
     */
    public void setCallback(LiveStreamFragmentCallback callback) {
        mLiveStreamCallback = callback;
    }

    public LiveStreamItem getLiveStream() {
        return mLiveStreamItem;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the @Subscribe methods receive events
        // for the whole fragment lifetime, even while the view is hidden.
        ZenberelApplication.eventBus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMediaPlayer != null) {
            // Only pauses playback; the player is released in onDestroy.
            mMediaPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        ZenberelApplication.eventBus.unregister(this);
    }

    @Subscribe
    public void onEvent(UpdateLiveTimelineBlurbs timelineBlurbs) {
        // Only blurbs whose game header matches this stream's GameID are passed to the player.
        if (timelineBlurbs != null && timelineBlurbs.GameHeaderInfo != null && getLiveStream() != null && timelineBlurbs.GameHeaderInfo.GameID == getLiveStream().GameID) {
            if (timelineBlurbs.TimelineBlurbs != null) {
                mMediaPlayer.updateTimeLineBlurbsOverlay(timelineBlurbs.TimelineBlurbs);
            }
        }
    }

    @Subscribe
    public void onEvent(SocialEntityEmotionPostedResponse emotionsResponse) {
        // A GameID of zero or less is ignored even if the stream's own GameID matches it.
        if (emotionsResponse != null && emotionsResponse.GameID > 0 && getLiveStream() != null && emotionsResponse.GameID == getLiveStream().GameID) {
            if (mMediaPlayer != null) {
                mMediaPlayer.showEmotion(emotionsResponse);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.fragment_pager_stream_item, container, false);
        RelativeLayout streamContainer = (RelativeLayout) mRootView.findViewById(R.id.layout_live_stream_container);
        mMediaPlayer = (MediaPlayerView) mRootView.findViewById(R.id.MediaPlayer);
        mMediaPlayer.setMediaplayerEventListener(mMediaplayerEventListener);
        mStreamEndedOverlay = mRootView.findViewById(R.id.view_stream_ended_pager_item);
        // The item is read again from the arguments each time the view is recreated, so any
        // changes made through setLiveStreamItem before that point are replaced.
        mLiveStreamItem = (LiveStreamItem) getArguments().getSerializable("STREAM_ITEM");


        mMediaPlayer.setViewersCount(mLiveStreamItem.SocialEntityInfo.NumberOfViews);

        NetworkImageView thumbnailImage = (NetworkImageView) mRootView.findViewById(R.id.image_stream_thumbnail);
        thumbnailImage.setDefaultImageResId(R.drawable.live_inactive);
        thumbnailImage.setErrorImageResId(R.drawable.live_inactive);

        // A null or empty URL shows the inactive image directly. With a URL, the same image is
        // shown while loading and when loading fails.
        if (mLiveStreamItem.Thumbnail != null && mLiveStreamItem.Thumbnail.length() > 0) {
            thumbnailImage.setImageUrl(mLiveStreamItem.Thumbnail, mImageLoader);
        } else {
            thumbnailImage.setImageResource(R.drawable.live_inactive);
        }
        // With an empty PlayPage the player is not set up, and the overlay keeps the visibility it
        // has in the layout.
        if (!TextUtils.isEmpty(mLiveStreamItem.PlayPage)) {
            // A stream is playable when it is live or its status is at or above
            // UploadedLiveStreamToAzure. This relies on the status values being ordered. A stream
            // that stopped before the upload falls to the else branch and shows the ended overlay.
            if (mLiveStreamItem.LiveStreamStatusID == LiveStreamStatus.DidStartStreaming.getValue() || mLiveStreamItem.LiveStreamStatusID >= LiveStreamStatus.UploadedLiveStreamToAzure.getValue()) {
                mMediaPlayer.setupVideo(mLiveStreamItem, isStreamLive(), mChromeCastManager, mDataManager);
                // Pager pages next to the visible one are created early. If the hint said the page
                // is hidden, the video is stopped right after setup.
                if (!mIsVisible) {
                    mMediaPlayer.stopVideo();
                }
            } else {
                mMediaPlayer.setPlayWhenReady(false);
                mMediaPlayer.stopVideo();
                mStreamEndedOverlay.setVisibility(View.VISIBLE);
            }
        }
        // The cast below requires the inflated layout's root to be a RelativeLayout.
        LinearLayout emptyView = new LinearLayout(container.getContext());
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(container.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        ((RelativeLayout) mRootView).addView(emptyView);

        return mRootView;
    }

    /**
     * Only DidStartStreaming counts as live; false before an item is loaded.
     */
    private boolean isStreamLive() {
        if (mLiveStreamItem == null) {
            return false;
        }
        return mLiveStreamItem.LiveStreamStatusID == LiveStreamStatus.DidStartStreaming.getValue();
    }

    /**
     * Status seen at the previous onBuffering; it starts at 0, which no comparison here treats as
     * live.
     */
    private long lastBufferingStatusID = 0;

    private MediaPlayerView.MediaplayerEventListener mMediaplayerEventListener = new MediaPlayerView.MediaplayerEventListener() {


        @Override
        public void onBuffering() {
            // A status request is made while the local status is live, and once more on the first
            // buffering after it changes away from live. For example, the statuses live, then
            // ended, then ended give requests on the first two buffering events and none on the
            // third.
            if (mLiveStreamItem.LiveStreamStatusID == LiveStreamStatus.DidStartStreaming.getValue()) {
                mDataManager.getLiveStreamStatus(mLiveStreamItem.LiveStreamID, mLiveStreamStatusResponseListener);
            } else if (lastBufferingStatusID == LiveStreamStatus.DidStartStreaming.getValue() && mLiveStreamItem.LiveStreamStatusID != LiveStreamStatus.DidStartStreaming.getValue()) {
                mDataManager.getLiveStreamStatus(mLiveStreamItem.LiveStreamID, mLiveStreamStatusResponseListener);
            }
            lastBufferingStatusID = mLiveStreamItem.LiveStreamStatusID;
        }

        @Override
        public void onEnd() {
            // When playback ends, a live stream is checked again to find out whether the broadcast
            // is over.
            if (mLiveStreamItem.LiveStreamStatusID == LiveStreamStatus.DidStartStreaming.getValue()) {
                mDataManager.getLiveStreamStatus(mLiveStreamItem.LiveStreamID, mLiveStreamStatusResponseListener);
            }
        }

        @Override
        public void onPlay() {
            // The screen stays on while playing and the flag is cleared in onPause. Each play
            // start also records a view on the server.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            mDataManager.insertSocialEntityView(mLiveStreamItem.SocialEntityInfo.SocialEntityID, mSocialEntityViewResponseListener);
        }

        @Override
        public void onPause() {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    };

    private ResponseListener<SocialEntityInfo> mSocialEntityViewResponseListener = new ResponseListener<SocialEntityInfo>() {
        @Override
        public void onResponse(SocialEntityInfo response) {
            // The counts are copied only when a callback is set, so without a callback the
            // response is dropped and the player's count is left as it was.
            if (mLiveStreamCallback != null) {
                mLiveStreamItem.SocialEntityInfo.NumberOfViews = response.NumberOfViews;
                mLiveStreamItem.SocialEntityInfo.NumberOfLikes = response.NumberOfLikes;
                mLiveStreamItem.SocialEntityInfo.NumberOfComments = response.NumberOfComments;
                mLiveStreamCallback.onStreamEdited(mLiveStreamItem);
                mMediaPlayer.setViewersCount(mLiveStreamItem.SocialEntityInfo.NumberOfViews);
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorHelper.defaultDataFetchFailed(getActivity(), error);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Code 100 is the request code used by editLiveStream. Only the Description is copied
            // back from the result.
            if (requestCode == 100) {
                if (data != null) {
                    if (data.hasExtra("LIVE_STREAM")) {
                        LiveStreamInfo liveStream = (LiveStreamInfo) data.getExtras().getSerializable("LIVE_STREAM");
                        mLiveStreamItem.Description = liveStream.Description;
                        if (mLiveStreamCallback != null) {
                            mLiveStreamCallback.onStreamEdited(mLiveStreamItem);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisible = isVisibleToUser;
        // The hint can arrive before onCreateView; then only mIsVisible is stored, and
        // onCreateView applies it.
        if (mMediaPlayer == null) {
            return;
        }
        // A visible page with a playable stream sets up the video. Any other case stops it,
        // including a visible page whose stream cannot be played.
        if (isVisibleToUser && !TextUtils.isEmpty(mLiveStreamItem.PlayPage) && (mLiveStreamItem.LiveStreamStatusID == LiveStreamStatus.DidStartStreaming.getValue() || mLiveStreamItem.LiveStreamStatusID >= LiveStreamStatus.UploadedLiveStreamToAzure.getValue())) {
            mMediaPlayer.setupVideo(mLiveStreamItem, isStreamLive(), mChromeCastManager, mDataManager);
        } else {
            mMediaPlayer.stopVideo();
        }
    }

    public boolean isFullscreen() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isFullscreen();
        }
        return false;
    }

    public void setLiveStreamItem(LiveStreamItem liveStreamItem) {
        // This call uses the player, so it must run after onCreateView. The viewer count is
        // updated even when the rest of the item is ignored.
        mMediaPlayer.setViewersCount(liveStreamItem.SocialEntityInfo.NumberOfViews);


        // If the status has not changed, the new item is discarded, so its other field changes are
        // not kept.
        if (mLiveStreamItem != null && liveStreamItem.LiveStreamStatusID == mLiveStreamItem.LiveStreamStatusID) {
            return;
        }
        mLiveStreamItem = liveStreamItem;
        //if status is not equal to DidStartStreaming, means stream has ended
        if (mLiveStreamItem.LiveStreamStatusID != LiveStreamStatus.DidStartStreaming.getValue()) {
            // A stream that is still playing without buffering is left alone; the buffering and
            // end listeners find the status change later.
            if (!mMediaPlayer.isPlayingAndNotBuffering()) {

                // A finished stream whose recording has been uploaded is set up again for replay
                // and the overlay is hidden. A lower status stops playback and shows the overlay.
                if (mLiveStreamItem.LiveStreamStatusID >= LiveStreamStatus.UploadedLiveStreamToAzure.getValue()) {
                    mMediaPlayer.setupVideo(mLiveStreamItem, isStreamLive(), mChromeCastManager, mDataManager);
                    mStreamEndedOverlay.setVisibility(View.GONE);
                } else if (liveStreamItem.LiveStreamStatusID < LiveStreamStatus.UploadedLiveStreamToAzure.getValue()) {
                    mMediaPlayer.setPlayWhenReady(false);
                    mMediaPlayer.stopVideo();
                    mStreamEndedOverlay.setVisibility(View.VISIBLE);
                } else {
                    mMediaPlayer.setPlayWhenReady(false);
                    mMediaPlayer.stopVideo();
                    mStreamEndedOverlay.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private ResponseListener<Long> mLiveStreamStatusResponseListener = new ResponseListener<Long>() {
        @Override
        public void onResponse(Long response) {
            // Any status other than live ends playback. Storing it in the item makes the next
            // onBuffering make one more request, as the previous status seen there was live.
            if (response == LiveStreamStatus.DidStartStreaming.getValue()) {
                return;
            } else {
                Toast.makeText(getActivity(), R.string.live_stream_ended, Toast.LENGTH_LONG).show();
                mMediaPlayer.setPlayWhenReady(false);
                mMediaPlayer.stopVideo();
                mStreamEndedOverlay.setVisibility(View.VISIBLE);
                mMediaPlayer.exitFullScreen(false);
                mLiveStreamItem.LiveStreamStatusID = response;
            }
        }

        // A failed status request is ignored and playback continues.
        @Override
        public void onErrorResponse(VolleyError error) {

        }
    };

    /**
     * The result comes back in onActivityResult under request code 100 with an updated LIVE_STREAM
     * extra.
     */
    public void editLiveStream() {
        Intent intent = new Intent(getContext().getApplicationContext(), LiveStreamEditActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        LiveStreamInfo liveStream = new LiveStreamInfo(mLiveStreamItem.LiveStreamID, mLiveStreamItem.Description);
        intent.putExtra("LIVE_STREAM", liveStream);
        startActivityForResult(intent, 100);
    }

    public void deleteLiveStream() {
        PromptDialogFragment dialog = PromptDialogFragment.make(null, R.string.delete_live_stream, R.string.delete_live_stream_prompt, R.string.delete_button, R.string.cancel_button);
        dialog.setTargetFragment(this, 0);
        dialog.setListener(this);
        // onPositiveClicked compares the dialogId with this same string to recognise the delete
        // prompt.
        dialog.show(getFragmentManager(), "DELETE_STREAM_PROMPT");
    }

    public void reportLiveStream() {
        int titleId = AndroidHelper.getReportTitleId(LiveTimelineItemType.LiveStream.getValue());
        int messageId = AndroidHelper.getReportMessageId(LiveTimelineItemType.LiveStream.getValue());
        ReportContentDialogFragment dialog = ReportContentDialogFragment.make(getReportBundle(), titleId, messageId, R.string.report_button, R.string.cancel_button);
        // Nothing is shown when the fragment is not attached to an activity. The dialog cannot be
        // cancelled, so it closes only through its buttons.
        if (getActivity() != null) {
            View contentView = getActivity().getLayoutInflater().inflate(R.layout.view_report_item, null);
            dialog.setView(contentView);
            dialog.setTargetFragment(this, 0);
            dialog.setListener(this);
            dialog.setCancelable(false);
            dialog.show(getFragmentManager(), null);
        }
    }

    /**
     * Puts the stream ID, game ID and content type under REPORT_CONTENT so the report dialog knows
     * which item is being reported.
     */
    private Bundle getReportBundle() {
        Bundle bundle = new Bundle();
        ReportContent reportContent = new ReportContent();
        reportContent.ReportContentID = mLiveStreamItem.LiveStreamID;
        reportContent.ReportContentGameID = mLiveStreamItem.GameID;
        reportContent.ReportContentTypeID = LiveTimelineItemType.LiveStream.getValue();
        reportContent.ReportContentReason = "reportText";
        reportContent.ReportTypeID = ReportType.TimelineItem;
        bundle.putSerializable("REPORT_CONTENT", reportContent);
        return bundle;
    }

    @Override
    public void onNegativeClicked(String dialogId, Bundle additions) {

    }

    @Override
    public void onPositiveClicked(String dialogId, Bundle additions) {
        // The delete request is sent first and the progress dialog is shown right after it;
        // mDeleteReponseListener dismisses it when the answer arrives.
        if ("DELETE_STREAM_PROMPT".equals(dialogId)) {
            mDataManager.deleteLiveStream(mLiveStreamItem.LiveStreamID, mDeleteReponseListener);
            mProgressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.deleting_live_stream), true);
        }
    }

    @Override
    public void onPositiveClicked(String dialogId, Bundle additions, String text) {
        // Called by the report dialog; the additions bundle and the typed reason are handed to
        // AndroidHelper to send the report.
        AndroidHelper.reportWithReason(additions, text, mDataManager, getActivity());
    }

    private ResponseListener<Boolean> mDeleteReponseListener = new ResponseListener<Boolean>() {
        @Override
        public void onResponse(Boolean response) {
            // The progress dialog is dismissed on every outcome. A false response keeps the stream
            // and only shows a message.
            mProgressDialog.dismiss();
            if (response) {
                Toast.makeText(getActivity(), R.string.live_stream_deleted, Toast.LENGTH_SHORT).show();
                if (mLiveStreamCallback != null) {
                    // The callback, when one is set, receives only the ID of the deleted stream.
                    mLiveStreamCallback.onStreamDeleted(mLiveStreamItem.LiveStreamID);
                }
            } else {
                Toast.makeText(getActivity(), R.string.could_not_delete_live_stream, Toast.LENGTH_SHORT).show();

            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            mProgressDialog.dismiss();
            ErrorHelper.defaultDataFetchFailed(getActivity(), error);
        }
    };

    /**
     * Does nothing before the view exists.
     */
    public void exitFullScreen() {
        if (mMediaPlayer != null) {
            mMediaPlayer.exitFullScreen(false);
        }
    }

    /**
     * Implemented by the host so it can update its own copy of the stream list after an edit, a
     * new view count or a delete.
     */
    public interface LiveStreamFragmentCallback {
        public void onStreamEdited(LiveStreamItem liveStreamItem);

        public void onStreamDeleted(long liveStreamID);
    }
}
