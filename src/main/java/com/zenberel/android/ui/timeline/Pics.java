/*
 * Renders one picture entry of the live timeline as a list row and wires up its interactions.
 * getView inflates a row view or reuses one, keeps the widgets in a ViewHolder stored as the
 * view's tag, and binds the picture, description, photographer, relative time and upload state
 * from mLiveTimelineItem. Tapping the image opens PictureViewActivity for a result. The upload
 * indicator's stop, retry and delete buttons pass the item's UploadAssetID to a weakly held
 * UploadAssetRowHandler. Like, comment and share arrive from the SocialEntityFooter, and in a demo
 * game the image tap and all three social actions do nothing.
 */
package com.zenberel.android.ui.timeline;

import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.enums.LiveTimelineItemType;
import com.zenberel.android.enums.ShareType;
import com.zenberel.android.interfaces.UploadAssetRowHandler;
import com.zenberel.android.ui.activities.PictureViewActivity;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.ui.activities.TimeLineItemActivity;
import com.zenberel.android.ui.viewholders.SocialEntityFooter;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.MediaHelper;
import com.zenberel.android.utils.ShareHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.PictureInfo;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType2;

import com.zenberel.android.R;

import java.lang.ref.WeakReference;

public class Pics extends LiveTimelineBaseRow<TimelineItemBlurbType2>
        implements SocialEntityFooter.SocialInteractionListener {

    /**
     * Request code for the picture viewer; the result is delivered to mActivity's
     * onActivityResult, so whatever handles it there must compare against this same value.
     */
    private final int EDIT_DETAILS_AND_MAYBE_DELETE = 0x604;

    private final ZenberelBaseActivity mActivity;
    private final DataManager mDataManager;
    /**
     * Held weakly so this row does not keep the upload handler alive; once the handler is
     * collected, stop, retry and delete taps are silently dropped.
     */
    private final WeakReference<UploadAssetRowHandler> mDelegate;
    /**
     * For a demo game the image is not clickable, the like, comment and share callbacks return
     * early, and the flag is also handed to the footer.
     */
    private final boolean mIsDemoGame;
    /**
     * Read in getView: when true, nothing is loaded, the image is hidden and the container
     * background is removed.
     */
    private boolean mHidePreview;

    public Pics(ZenberelBaseActivity activity, DataManager dataManager, ImageLoader imageLoader, LayoutInflater inflater, Resources res,
            TimelineItemBlurbType2 liveTimelineListItem, UploadAssetRowHandler delegate, boolean isDemoGame) {
        super(imageLoader, inflater, res, liveTimelineListItem);
        mActivity = activity;
        mDataManager = dataManager;
        mDelegate = new WeakReference<UploadAssetRowHandler>(delegate);
        mIsDemoGame = isDemoGame;
    }

    /**
     * Takes effect on the next getView call only; a view that is already bound keeps its state
     * until it is rebound.
     */
    public void setHidePreview(boolean hidePreview) {
        mHidePreview = hidePreview;
    }

    @Override
    public View getView(View convertView) {
        final ViewHolder holder;

        if (convertView == null) {
            ViewGroup vg = (ViewGroup) mInflater.inflate(R.layout.view_pics, null);
            convertView = vg;

            // The footer wrapper is optional in the layout; without it the holder keeps a null
            // footer, and social updates are skipped on every bind.
            View socialEntityFooterWrapper = vg.findViewById(R.id.social_entity_footer_wrap);
            SocialEntityFooter socialEntityFooter = null;
            if (socialEntityFooterWrapper != null) {
                socialEntityFooter = new SocialEntityFooter(socialEntityFooterWrapper, mActivity, this, mIsDemoGame);
                socialEntityFooter.useSquareBackground(true);
            }

            holder = new ViewHolder((RelativeLayout) vg.findViewById(R.id.image_container),
                    (ImageView) vg.findViewById(R.id.image),
                    (TextView) vg.findViewById(R.id.textview1),
                    (TextView) vg.findViewById(R.id.textview2),
                    (TextView) vg.findViewById(R.id.textviewTime),
                    (ViewGroup) vg.findViewById(R.id.uploading_indicator),
                    socialEntityFooter);
            // Keeping the holder as the tag lets a recycled view skip all the findViewById
            // lookups.
            vg.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PictureInfo pictureInfo = mLiveTimelineItem.PictureInfo;

        if (holder.socialEntityFooter != null)
            holder.socialEntityFooter.updateContents(mLiveTimelineItem.SocialEntityInfo, this);

        if (!mHidePreview) {
            holder.image.setVisibility(View.VISIBLE);
            // A locally held thumbnail takes precedence over loading the image from its URL.
            if (pictureInfo.Thumbnail != null) {
                if (holder.imageContainer != null) {
                    // Cancel any pending URL load so that its late response cannot overwrite the
                    // local bitmap in this reused ImageView.
                    holder.imageContainer.cancelRequest();
                    holder.imageContainer = null;
                }
                holder.image.setImageBitmap(pictureInfo.Thumbnail);
            } else {
                final String url = MediaHelper.getImageUrl(pictureInfo, MediaHelper.ImageWidth.FullScreen);
                if (url != null) {
                    if (holder.imageContainer != null) {
                        // Same URL as the existing request: keep it, which avoids a reload and a
                        // placeholder flash when the list rebinds. A different URL means the view
                        // now shows another picture, so the old request is cancelled before the
                        // new one starts.
                        if (!holder.imageContainer.getRequestUrl().equals(url)) {
                            holder.imageContainer.cancelRequest();
                            holder.imageContainer = mImageLoader.get(url,
                                    ImageLoader.getImageListener(holder.image, R.drawable.logo_placeholder, R.drawable.logo_error));
                        }
                    } else {
                        // No earlier request on this holder, so start one; Volley's listener shows
                        // logo_placeholder while loading and logo_error on failure.
                        holder.imageContainer = mImageLoader.get(url,
                                ImageLoader.getImageListener(holder.image, R.drawable.logo_placeholder, R.drawable.logo_error));
                    }
                } else {
                    if (holder.imageContainer != null) {
                        holder.imageContainer.cancelRequest();
                        holder.imageContainer = null;
                    }
                    // No thumbnail and no URL: clear the image so a recycled view does not keep
                    // showing another row's picture.
                    holder.image.setImageDrawable(null);
                }
            }
        } else {
            holder.image.setVisibility(View.GONE);
            // A resource id of 0 removes the container's background.
            holder.container.setBackgroundResource(0);
        }

        // A null or empty description hides the view entirely, so it takes up no space.
        if (TextUtils.isEmpty(pictureInfo.Description)) {
            holder.description.setVisibility(View.GONE);
        } else {
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(pictureInfo.Description);
        }


        holder.author.setText(pictureInfo.Photographer);

        // InsertTime's millisecond value is turned into a relative "time ago" string; the empty
        // text for null keeps a recycled view from showing a stale time.
        if (pictureInfo.InsertTime != null) {
            holder.insertTime.setText(TextFormattingHelper.getTimeAgoString(pictureInfo.InsertTime.getTime()));
        } else {
            holder.insertTime.setText("");
        }

        // The indicator shows while uploading or after a failure. With neither flag set it is
        // hidden, and the inner widgets set further down are left as they were.
        holder.uploadingIndicator.setVisibility(mLiveTimelineItem.IsUploading || mLiveTimelineItem.UploadFailed ? View.VISIBLE : View.GONE);

        // Taps are disabled until the upload has finished and in demo games; the listener is
        // cleared explicitly because a recycled view may still carry one from another row.
        if (mLiveTimelineItem.IsUploading || mLiveTimelineItem.UploadFailed || mIsDemoGame) {
            holder.image.setOnClickListener(null);
        } else {
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent fullImageRun = new Intent(mActivity, PictureViewActivity.class);
                    // The whole timeline item travels as an extra, so its type must be storable in
                    // an Intent.
                    fullImageRun.putExtra("LIVE_TIME_LINE_ITEM", mLiveTimelineItem);
                    mActivity.startActivityForResult(fullImageRun, EDIT_DETAILS_AND_MAYBE_DELETE);
                }
            });
        }

        // Listeners are replaced on every bind so that a recycled view acts on this row's
        // UploadAssetID and not on the row that last used it.
        holder.stopUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final UploadAssetRowHandler delegate = Pics.this.mDelegate.get();
                if (delegate != null)
                    delegate.stopUpload(mLiveTimelineItem.UploadAssetID);
            }
        });

        holder.retryUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final UploadAssetRowHandler delegate = Pics.this.mDelegate.get();
                if (delegate != null)
                    delegate.retryUpload(mLiveTimelineItem.UploadAssetID);
            }
        });

        holder.deleteUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final UploadAssetRowHandler delegate = Pics.this.mDelegate.get();
                if (delegate != null)
                    delegate.deleteUpload(mLiveTimelineItem.UploadAssetID);
            }
        });

        // If both flags are set, IsUploading wins and only stop is offered. After a failure the
        // progress bar and stop are hidden, and retry and delete are shown.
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

        return convertView;
    }

    @Override
    public int getViewType() {
        // The enum ordinal serves as the adapter view type; a view from getView is only valid as
        // convertView for rows that report the same value.
        return LiveTimelineItemType.Pics.ordinal();
    }

    @Override
    public void onLikeClicked(long socialEntityID) {
        // Demo games ignore likes; otherwise the like is recorded through the DataManager and
        // labelled as a photo.
        if (mIsDemoGame)
            return;
        AndroidHelper.insertSocialEntityLike(socialEntityID, mDataManager, "Photo");
    }

    @Override
    public void onCommentClicked(long socialEntityID) {
        if (mIsDemoGame)
            return;
        // The comment action is tracked first, then the item's comment screen is opened with the
        // game ID, the full item, its ID and the Pics type value cast to long.
        mActivity.getZenberelApplication().getTrackingHelper().addComment("Photo");

        Intent comment = new Intent(mActivity, TimeLineItemActivity.class);
        comment.putExtra("GAME_ID", mLiveTimelineItem.PictureInfo.GameID);
        comment.putExtra("LIVE_TIME_LINE_ITEM", mLiveTimelineItem);
        comment.putExtra("LIVE_TIMELINE_ITEM_ID", mLiveTimelineItem.LiveTimeItemID);
        comment.putExtra("LIVE_TIMELINE_ITEM_TYPE_ID", (long) LiveTimelineItemType.Pics.getValue());
        mActivity.startActivity(comment);
    }

    @Override
    public void onShareClicked(long socialEntityID) {
        if (mIsDemoGame)
            return;
        // Starts the picture share flow for this social entity.
        new ShareHelper(mActivity, socialEntityID, ShareType.Picture, null).share();
    }

    /**
     * Caches a row's widgets. imageContainer is the only field that changes, and it tracks the
     * Volley request currently feeding image.
     */
    public class ViewHolder {
        public final RelativeLayout container;
        public final ImageView image;
        public final TextView description;
        public final TextView author;
        public final TextView insertTime;
        /**
         * Null when no URL request is attached to image; its request URL is compared on each bind
         * to decide whether to reload.
         */
        ImageLoader.ImageContainer imageContainer;
        final ViewGroup uploadingIndicator;

        final SocialEntityFooter socialEntityFooter;
        // Uploading indicator (inside uploadingIndicator) :
        public final ProgressBar progressBar;
        final TextView uploadingText;
        final View stopUpload;
        final View retryUpload;
        final View deleteUpload;

        private ViewHolder(RelativeLayout container, ImageView image, TextView description, TextView author, TextView insertTime,
                           ViewGroup uploadingIndicator, SocialEntityFooter socialEntityFooter) {
            this.container = container;
            this.image = image;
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
