/*
 * Renders one video entry of the live timeline as a list row. getView inflates a row view or
 * reuses one, keeps the widgets in a ViewHolder tag, and binds the thumbnail, play icon,
 * description, author, relative time and upload state from mLiveTimelineItem. Tapping the
 * thumbnail plays the video in the YouTube standalone player when a YouTube ID exists, otherwise
 * in AzureVideoActivity when a direct URL exists, and otherwise shows a toast. Upload stop, retry
 * and delete go to a weakly held UploadAssetRowHandler, while like, comment and share come back
 * from the SocialEntityFooter with no demo-game check.
 */
package com.zenberel.android.ui.timeline;

import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.enums.LiveTimelineItemType;
import com.zenberel.android.enums.ShareType;
import com.zenberel.android.interfaces.UploadAssetRowHandler;
import com.zenberel.android.ui.activities.AzureVideoActivity;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.ui.activities.TimeLineItemActivity;
import com.zenberel.android.ui.viewholders.SocialEntityFooter;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.ShareHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.VideoInfo;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType5;

import com.zenberel.android.R;

import java.lang.ref.WeakReference;

public class Video extends LiveTimelineBaseRow<TimelineItemBlurbType5>
        implements SocialEntityFooter.SocialInteractionListener {

    private final ZenberelBaseActivity mActivity;
    private final DataManager mDataManager;
    /**
     * Held weakly so this row does not keep the upload handler alive; if the handler is gone,
     * upload button taps do nothing.
     */
    private final WeakReference<UploadAssetRowHandler> mDelegate;
    /**
     * When true, the next bind hides both the thumbnail and the play icon instead of loading an
     * image.
     */
    private boolean mHidePreview;

    public Video(ZenberelBaseActivity activity, DataManager dataManager, ImageLoader imageLoader, LayoutInflater inflater, Resources res,
            TimelineItemBlurbType5 liveTimelineListItem, UploadAssetRowHandler delegate) {
        super(imageLoader, inflater, res, liveTimelineListItem);
        mActivity = activity;
        mDataManager = dataManager;
        mDelegate = new WeakReference<UploadAssetRowHandler>(delegate);
    }

    public void setHidePreview(boolean hidePreview) {
        mHidePreview = hidePreview;
    }

    @Override
    public View getView(View view) {
        final ViewHolder holder;

        if (view == null) {
            ViewGroup vg = (ViewGroup) mInflater.inflate(R.layout.view_video, null);
            view = vg;

            // The footer wrapper is optional; without it the footer stays null and social updates
            // are skipped.
            View socialEntityFooterWrapper = vg.findViewById(R.id.social_entity_footer_wrap);
            SocialEntityFooter socialEntityFooter = null;
            if (socialEntityFooterWrapper != null) {
                // The footer's demo flag is always false for video rows.
                socialEntityFooter = new SocialEntityFooter(socialEntityFooterWrapper, mActivity, this, false);
                socialEntityFooter.useSquareBackground(true);
            }
            holder = new ViewHolder((ImageView) vg.findViewById(R.id.videoThumbnail),
                    (ImageView) vg.findViewById(R.id.play_button),
                    (TextView) vg.findViewById(R.id.videoDescription),
                    (TextView) vg.findViewById(R.id.authorname),
                    (TextView) vg.findViewById(R.id.timeslotVideoTimestamp),
                    (ViewGroup) vg.findViewById(R.id.uploading_indicator),
                    socialEntityFooter);
            // Keeping the holder as the tag lets a recycled view skip the findViewById lookups.
            vg.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final VideoInfo videoInfo = mLiveTimelineItem.VideoInfo;
        if (!mHidePreview) {
            holder.videoThumbnail.setVisibility(View.VISIBLE);
            holder.playIcon.setVisibility(View.VISIBLE);
            // A locally held bitmap takes precedence over any URL; a pending load is cancelled so
            // that its response cannot overwrite the bitmap in this reused view.
            if (videoInfo.Thumbnail != null) {
                if (holder.imageContainer != null) {
                    holder.imageContainer.cancelRequest();
                    holder.imageContainer = null;
                }
                holder.videoThumbnail.setImageBitmap(videoInfo.Thumbnail);
            } else {
                if (!TextUtils.isEmpty(videoInfo.ThumbnailURL)) {
                    if (holder.imageContainer != null) {
                        // An unchanged URL keeps the existing request and avoids a reload. A
                        // changed URL means the view was recycled for another video, so the old
                        // request is cancelled before a new one starts with placeholder and error
                        // drawables.
                        if (!holder.imageContainer.getRequestUrl().equals(videoInfo.ThumbnailURL)) {
                            holder.imageContainer.cancelRequest();
                            holder.imageContainer = mImageLoader.get(videoInfo.ThumbnailURL,
                                    ImageLoader.getImageListener(holder.videoThumbnail, R.drawable.logo_placeholder, R.drawable.logo_error));
                        }
                    } else {
                        holder.imageContainer = mImageLoader.get(videoInfo.ThumbnailURL,
                                ImageLoader.getImageListener(holder.videoThumbnail, R.drawable.logo_placeholder, R.drawable.logo_error));
                    }
                } else {
                    // With no bitmap and no thumbnail URL, any request is dropped and the
                    // placeholder resource is shown instead.
                    if (holder.imageContainer != null) {
                        holder.imageContainer.cancelRequest();
                        holder.imageContainer = null;
                    }
                    holder.videoThumbnail.setImageResource(R.drawable.logo_placeholder);
                }
            }
        } else {
            holder.videoThumbnail.setVisibility(View.GONE);
            holder.playIcon.setVisibility(View.GONE);
        }


        if (holder.socialEntityFooter != null)
            holder.socialEntityFooter.updateContents(mLiveTimelineItem.SocialEntityInfo, this);

        // A null or empty description hides the view so it takes up no space.
        if (TextUtils.isEmpty(videoInfo.Description)) {
            holder.description.setVisibility(View.GONE);
        } else {
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(videoInfo.Description);
        }


        // Set on every bind regardless of upload state, using the videoInfo captured here. A
        // non-empty YouTube ID wins even if VideoURL is also set. With no ID but a URL,
        // AzureVideoActivity opens with the VideoInfo. With neither, a toast explains why nothing
        // plays.
        holder.videoThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(videoInfo.YouTubeVideoID)) {
                    if (TextUtils.isEmpty(videoInfo.VideoURL)) {
                        // Only Status 1 shows the video_not_ready text; every other status is
                        // reported as not found.
                        if (videoInfo.Status == 1) {
                            Toast.makeText(mActivity, R.string.video_not_ready, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(mActivity, "Video could not be found", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        final Intent azureVideo = new Intent(mActivity, AzureVideoActivity.class);
                        azureVideo.putExtra("VIDEO_INFO", videoInfo);
                        mActivity.startActivity(azureVideo);
                    }
                } else {
                    // Checks that the YouTube service is usable on this device; any result other
                    // than SUCCESS falls back to a toast instead of starting the player.
                    final YouTubeInitializationResult result = YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(mActivity);
                    if (result.equals(YouTubeInitializationResult.SUCCESS)) {
                        // The player starts at 0 ms, with autoplay on and lightbox mode off.
                        Intent i = YouTubeStandalonePlayer.createVideoIntent(mActivity, "YOUR_YOUTUBE_API_KEY", videoInfo.YouTubeVideoID, 0, true, false);
                        mActivity.startActivity(i);
                    } else {
                        Toast.makeText(mActivity, "You must have the YouTube-app installed to view a video", Toast.LENGTH_LONG).show();
                    }

                }
            }
        });

        holder.author.setText(videoInfo.Photographer);
        // InsertTime's milliseconds become a relative string; the empty text for null keeps a
        // recycled view from showing a stale time.
        if (videoInfo.InsertTime != null) {
            holder.insertTime.setText(TextFormattingHelper.getTimeAgoString(videoInfo.InsertTime.getTime()));
        } else {
            holder.insertTime.setText("");
        }

        // Visible while uploading or after a failure; with neither flag set the indicator is
        // hidden, and its inner widgets below are not touched.
        holder.uploadingIndicator.setVisibility(mLiveTimelineItem.IsUploading || mLiveTimelineItem.UploadFailed ? View.VISIBLE : View.GONE);

        // Listeners are replaced on every bind so that a recycled view acts on this row's
        // UploadAssetID.
        holder.stopUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final UploadAssetRowHandler delegate = Video.this.mDelegate.get();
                if (delegate != null)
                    delegate.stopUpload(mLiveTimelineItem.UploadAssetID);
            }
        });

        holder.retryUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final UploadAssetRowHandler delegate = Video.this.mDelegate.get();
                if (delegate != null)
                    delegate.retryUpload(mLiveTimelineItem.UploadAssetID);
            }
        });

        holder.deleteUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final UploadAssetRowHandler delegate = Video.this.mDelegate.get();
                if (delegate != null)
                    delegate.deleteUpload(mLiveTimelineItem.UploadAssetID);
            }
        });

        // If both flags are set, IsUploading wins and only stop is shown; after a failure, retry
        // and delete replace stop and the progress bar.
        if (mLiveTimelineItem.IsUploading) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.uploadingText.setText(R.string.uploading_media);
            holder.stopUpload.setVisibility(View.VISIBLE);
            holder.retryUpload.setVisibility(View.GONE);
            holder.deleteUpload.setVisibility(View.GONE);
        } else if (mLiveTimelineItem.UploadFailed) {
            holder.progressBar.setVisibility(View.GONE);
            holder.uploadingText.setText(R.string.upload_failed);
            holder.stopUpload.setVisibility(View.GONE);
            holder.retryUpload.setVisibility(View.VISIBLE);
            holder.deleteUpload.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public int getViewType() {
        // The enum ordinal is the adapter view type, so only views from other Videos rows should
        // come back as the view argument.
        return LiveTimelineItemType.Videos.ordinal();
    }

    @Override
    public void onLikeClicked(long socialEntityID) {
        // Records the like through the DataManager, labelled as a video.
        AndroidHelper.insertSocialEntityLike(socialEntityID, mDataManager, "Video");
    }

    @Override
    public void onCommentClicked(long socialEntityID) {
        // The comment is tracked before the comment screen opens.
        mActivity.getZenberelApplication().getTrackingHelper().addComment("Video");
        Intent comment = new Intent(mActivity, TimeLineItemActivity.class);

        comment.putExtra("GAME_ID", mLiveTimelineItem.VideoInfo.GameID);
        comment.putExtra("LIVE_TIMELINE_ITEM_ID", mLiveTimelineItem.LiveTimeItemID);
        // The type ID is taken from the item itself, and the item is not sent as an extra; only
        // the game ID and the item ID go with it.
        comment.putExtra("LIVE_TIMELINE_ITEM_TYPE_ID", mLiveTimelineItem.LiveTimelineItemTypeID);

        mActivity.startActivity(comment);
    }

    @Override
    public void onShareClicked(long socialEntityID) {
        Log.d("TIMELINE/VIDEO", "onSuccessfulShare: ");
        // Starts the video share flow for this social entity.
        new ShareHelper(mActivity, socialEntityID, ShareType.Video, null).share();
    }

    /**
     * Caches a row's widgets. imageContainer is the only field that changes, and it tracks the
     * Volley request currently feeding videoThumbnail.
     */
    private class ViewHolder {
        final ImageView videoThumbnail;
        final ImageView playIcon;
        final TextView description;
        final TextView author;
        final TextView insertTime;
        final ViewGroup uploadingIndicator;

        /**
         * Null when no URL request is attached; its request URL is compared on each bind to decide
         * whether to reload.
         */
        ImageLoader.ImageContainer imageContainer;

        final SocialEntityFooter socialEntityFooter;
        // Uploading indicator (inside uploadingIndicator) :
        public final ProgressBar progressBar;
        final TextView uploadingText;
        final View stopUpload;
        final View retryUpload;
        final View deleteUpload;

        private ViewHolder(ImageView videoThumbnail, ImageView playIcon, TextView description, TextView author, TextView insertTime,
                           ViewGroup uploadingIndicator, SocialEntityFooter socialEntityFooter) {
            this.videoThumbnail = videoThumbnail;
            this.playIcon = playIcon;
            this.description = description;
            this.author = author;
            this.insertTime = insertTime;
            this.uploadingIndicator = uploadingIndicator;
            this.socialEntityFooter = socialEntityFooter;

            // The upload controls are looked up inside uploadingIndicator, so the layout must
            // contain that view or construction fails with a NullPointerException.
            progressBar = (ProgressBar) uploadingIndicator.findViewById(R.id.progressBar);
            uploadingText = (TextView) uploadingIndicator.findViewById(R.id.text_view);
            stopUpload = uploadingIndicator.findViewById(R.id.stop);
            retryUpload = uploadingIndicator.findViewById(R.id.retry);
            deleteUpload = uploadingIndicator.findViewById(R.id.delete);
        }
    }
}
