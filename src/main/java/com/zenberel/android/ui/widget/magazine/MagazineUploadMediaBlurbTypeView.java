/*
 * Binds an upload-media magazine card: a picture, the photographer's avatar and credit, an
 * optional description, a timestamp and an upload status strip. initializeViews caches the child
 * views in a ViewHolder, and bindView then fills them from the model. The picture comes from a
 * local thumbnail when one exists, or else from a network URL through the shared image loader. The
 * stop, retry and delete buttons pass the upload asset id to a handler that is held only weakly.
 */
package com.zenberel.android.ui.widget.magazine;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.enums.LiveTimelineItemType;
import com.zenberel.android.interfaces.UploadAssetRowHandler;
import com.zenberel.android.utils.IconHelper;
import com.zenberel.android.utils.MediaHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.PictureInfo;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineUploadMediaBlurbType;

import com.zenberel.android.R;

import java.lang.ref.WeakReference;

public class MagazineUploadMediaBlurbTypeView extends MagazineTeamFeedBlurbTypeView<MagazineUploadMediaBlurbType> {
    /**
     * Weak, so that this view does not keep the handler alive; each click checks for null and does
     * nothing once the handler is collected.
     */
    private WeakReference<UploadAssetRowHandler> mDelegate;
    private ViewHolder holder;

    public MagazineUploadMediaBlurbTypeView(Context context, UploadAssetRowHandler handler) {
        super(context);
        mDelegate = new WeakReference<>(handler);
    }

    @Override
    public void bindView(final MagazineUploadMediaBlurbType model) {
        super.bindView(model);

        holder.actionIcon.setText(IconHelper.getIconFontStringForTimelineItem(LiveTimelineItemType.Pics.getValue()));

        PictureInfo pictureInfo = model.PictureInfo;

        // A local thumbnail takes priority: any pending network request is cancelled so that a
        // late response cannot overwrite the bitmap.
        if (pictureInfo.Thumbnail != null) {
            if (holder.imageContainer != null) {
                holder.imageContainer.cancelRequest();
                holder.imageContainer = null;
            }

            holder.image.setImageBitmap(pictureInfo.Thumbnail);
        }
        else {
            String url = MediaHelper.getImageUrl(pictureInfo, MediaHelper.ImageWidth.FullScreen);
            if (url != null) {
                // When the same URL is already in flight or loaded, the request is kept, so
                // rebinding does not reload the image or flash the placeholder. A different URL
                // cancels the old request before starting the new one.
                if (holder.imageContainer != null) {
                    if (!holder.imageContainer.getRequestUrl().equals(url)) {
                        holder.imageContainer.cancelRequest();
                        holder.imageContainer = mImageLoader.get(url,
                                ImageLoader.getImageListener(holder.image, R.drawable.logo_placeholder, R.drawable.logo_error));
                    }
                }
                else {
                    holder.imageContainer = mImageLoader.get(url,
                            ImageLoader.getImageListener(holder.image, R.drawable.logo_placeholder, R.drawable.logo_error));
                }
            }
            else {
                // There is no thumbnail and no URL, so the stale request is dropped and the image
                // is cleared, which stops a recycled view from showing the previous picture.
                if (holder.imageContainer != null) {
                    holder.imageContainer.cancelRequest();
                    holder.imageContainer = null;
                }

                holder.image.setImageDrawable(null);
            }
        }

        MediaHelper.loadProfilePicture(holder.memberThumbnail, mImageLoader, pictureInfo.Photographer, "", pictureInfo.PhotographerThumbnailURL);

        if (TextUtils.isEmpty(pictureInfo.Description)) {
            holder.description.setVisibility(View.GONE);
        }
        else {
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(pictureInfo.Description);
        }

        holder.author.setText(getContext().getString(R.string.photographer_credit, pictureInfo.Photographer));
        holder.insertTime.setText(TextFormattingHelper.formatLongDate(mModel.TimeStamp));

        // The strip shows while an upload runs or after it fails. When neither flag is set it is
        // hidden, and its inner views are left as they were.
        holder.uploadingIndicator.setVisibility(mModel.IsUploading || mModel.UploadFailed ? View.VISIBLE : View.GONE);

        // The listeners are replaced on every bind. They read mModel when clicked, so they act on
        // whichever model was bound last.
        holder.stopUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UploadAssetRowHandler mDelegateHandler = mDelegate.get();

                if (mDelegateHandler != null) {
                    mDelegateHandler.stopUpload(mModel.UploadAssetID);
                }
            }
        });

        holder.retryUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UploadAssetRowHandler mDelegateHandler = mDelegate.get();

                if (mDelegateHandler != null) {
                    mDelegateHandler.retryUpload(mModel.UploadAssetID);
                }
            }
        });

        holder.deleteUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UploadAssetRowHandler mDelegateHandler = mDelegate.get();

                if (mDelegateHandler != null) {
                    mDelegateHandler.deleteUpload(mModel.UploadAssetID);
                }
            }
        });

        // IsUploading wins when both flags are set. Uploading shows the spinner and stop only;
        // failure shows retry and delete without the spinner.
        if (mModel.IsUploading) {

            holder.progressBar.setVisibility(View.VISIBLE);
            holder.uploadingText.setText(R.string.uploading_media);

            holder.stopUpload.setVisibility(View.VISIBLE);
            holder.retryUpload.setVisibility(View.GONE);
            holder.deleteUpload.setVisibility(View.GONE);
        }
        else if (mModel.UploadFailed) {
            holder.progressBar.setVisibility(View.GONE);
            holder.uploadingText.setText(R.string.upload_failed);

            holder.stopUpload.setVisibility(View.GONE);
            holder.retryUpload.setVisibility(View.VISIBLE);
            holder.deleteUpload.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initializeViews(View view) {
        holder = new ViewHolder((ImageView) view.findViewById(R.id.image),
                (ImageView) view.findViewById(R.id.memberThumbnail),
                (TextView) view.findViewById(R.id.description),
                (TextView) view.findViewById(R.id.subheading),
                (TextView) view.findViewById(R.id.author),
                (TextView) view.findViewById(R.id.date),
                (ViewGroup) view.findViewById(R.id.uploadingIndicator));
    }

    @Override
    protected int getViewResourceId() {
        return R.layout.view_magazine_upload_media_blurb_type;
    }

    public class ViewHolder {
        public final ImageView image;
        public final ImageView memberThumbnail;
        public final TextView description;
        public final TextView actionIcon;
        public final TextView author;
        public final TextView insertTime;

        public final ViewGroup uploadingIndicator;
        public final ProgressBar progressBar;
        public final TextView uploadingText;
        public final View stopUpload;
        public final View retryUpload;
        public final View deleteUpload;

        public ImageLoader.ImageContainer imageContainer;

        private ViewHolder(ImageView image
                , ImageView memberThumbnail
                , TextView description
                , TextView actionIcon
                , TextView author
                , TextView insertTime
                , ViewGroup uploadingIndicator
        ) {
            this.image = image;
            this.memberThumbnail = memberThumbnail;
            this.description = description;
            this.actionIcon = actionIcon;
            this.author = author;
            this.insertTime = insertTime;
            this.uploadingIndicator = uploadingIndicator;

            // These children are looked up inside uploadingIndicator, not the whole layout, so
            // those ids must sit under that group.
            progressBar = ((ProgressBar) uploadingIndicator.findViewById(R.id.progressBar));
            uploadingText = ((TextView) uploadingIndicator.findViewById(R.id.uploadingText));
            stopUpload = uploadingIndicator.findViewById(R.id.stopUpload);
            retryUpload = uploadingIndicator.findViewById(R.id.retryUpload);
            deleteUpload = uploadingIndicator.findViewById(R.id.deleteUpload);
        }
    }
}
