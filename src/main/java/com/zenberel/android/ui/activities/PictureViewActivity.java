/*
 * Shows one timeline picture full screen with zoom, its caption widget, and a toolbar that opens a
 * context menu to edit, delete or report it. The item arrives as a serialized
 * TimelineItemBlurbType2 extra. The large image loads through a Volley ImageLoader owned by this
 * activity, and once it arrives a PhotoViewAttacher is attached. Its listeners hide the caption
 * and toolbar while zoomed in, and toggle them on taps at normal scale. Delete waits on a confirm
 * prompt holding a pending Deleter. Edit applies the new description locally before the server
 * answers, and a successful delete returns the item to the caller.
 */
package com.zenberel.android.ui.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.zenberel.android.R;
import com.zenberel.android.ZenberelApplication;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.ui.fragments.dialogs.ReportContentDialogFragment;
import com.zenberel.android.ui.timeline.Pics;
import com.zenberel.android.utils.BitmapMemCache;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.MediaHelper;
import com.zenberel.android.viewmodels.MemberForAppInit;
import com.zenberel.android.viewmodels.PictureInfo;
import com.zenberel.android.viewmodels.androidspecifics.TimeLineItemUpdatedEvent;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType2;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PictureViewActivity extends ZenberelBaseActivity implements PromptDialogFragment.PromptDialogListener {
    private ImageLoader mImageLoader;
    /**
     * This queue belongs to this activity alone and is stopped in onDestroy, so pending image
     * loads end with it.
     */
    private RequestQueue mRequestQueue;
    private ViewGroup mAdditionalContent;
    private View mToolbar;
    /**
     * Read by show/hide so that repeated calls do not replay the fade animation; it starts true
     * because both views are visible in the layout.
     */
    private boolean mAdditionalContentIsVisible = true;
    private TimelineItemBlurbType2 mLiveTimelineItem;
    private ResponseListener<Boolean> mDeletePictureResponseListener;
    private PhotoViewAttacher mAttacher;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mRequestQueue = Volley.newRequestQueue(this);
        mImageLoader = new ImageLoader(mRequestQueue, new BitmapMemCache());
        // Must be read before initializeViews, which uses the item's PictureInfo straight away.
        mLiveTimelineItem = (TimelineItemBlurbType2) getIntent().getSerializableExtra("LIVE_TIME_LINE_ITEM");

        setContentView(R.layout.activity_picture_view);
        initializeViews();
    }

    @Override
    public void onDestroy() {
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * The deleter is stored rather than run; it runs only if the prompt with this tag is answered
     * positively.
     */
    private void showDeleteAlertDialogFragment(int titleId, int messageId, Deleter mDeleter) {
        this.mDeleter = mDeleter;
        PromptDialogFragment.make(titleId, messageId, R.string.yes, R.string.no).show(getSupportFragmentManager(), "SURE_U_WANT_TO_DELETE_PROMPT");
    }

    /**
     * Pending delete action, set when the prompt is shown and cleared after either answer, so a
     * positive click with nothing pending does nothing.
     */
    private Deleter mDeleter = null;

    @Override
    public void onPositiveClicked(String tag, Bundle data) {
        if (tag.equals("SURE_U_WANT_TO_DELETE_PROMPT")) {
            if (mDeleter != null) {
                // Passes the item id and the viewer's member id; the deleter built in deleteTapped
                // uses only the id.
                mDeleter.delete(mLiveTimelineItem.LiveTimeItemID, getMember().MemberID);
                mDeleter = null;
            }
        }
    }

    @Override
    public void onNegativeClicked(String tag, Bundle data) {
        if (tag.equals("SURE_U_WANT_TO_DELETE_PROMPT")) {
            mDeleter = null;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        MemberForAppInit member = getMember();
        // A viewer who neither posted the item nor is an admin gets only the report menu. For
        // example, an item inserted by member 7 and viewed by non-admin member 9 shows report,
        // while member 7 or any admin gets the picture menu.
        if ((mLiveTimelineItem.InsertMemberID != member.MemberID) && !member.IsZenberelAdmin) {
            inflater.inflate(R.menu.timeline_item_context_clickables_report, menu);
        } else {
            inflater.inflate(R.menu.picture_timeline_item_context_clickables, menu);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuContextDelete:
                deleteTapped();
                break;
            case R.id.menuContextEdit:
                editTapped();
                break;
            case R.id.menuContextReport:
                reportTapped();
                break;
        }
        // Returns the superclass result even for items handled above.
        return super.onContextItemSelected(item);
    }

    private void initializeViews() {
        LayoutInflater inflater = getLayoutInflater();
        Resources resources = getResources();

        mAdditionalContent = (ViewGroup) findViewById(R.id.additionalContent);
        mToolbar = findViewById(R.id.layoutToolbar);

        mToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view must be registered before openContextMenu can show a menu for it, which
                // lets a plain tap on the toolbar open the menu.
                registerForContextMenu(mToolbar);
                openContextMenu(mToolbar);
            }
        });

        final ImageView imageView = (ImageView) findViewById(R.id.imageView);
        final ProgressBar loader = (ProgressBar) findViewById(R.id.progressBar);

        // Load the 1600px-wide version of the picture
        MediaHelper.ImageURL w = MediaHelper.ImageURL.w1600;
        String url = MediaHelper.getImageUrl(mLiveTimelineItem.PictureInfo, w);

        // The w1600 width is passed as both maximum width and maximum height, so the decoded
        // bitmap fits a 1600 by 1600 box.
        mImageLoader.get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(final ImageLoader.ImageContainer response, boolean isImmediate) {
                // Volley's ImageLoader can call onResponse immediately with a null bitmap when the
                // image is not cached, then call it again once it loads. The null call is skipped.
                if (response.getBitmap() != null)
                {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(response.getBitmap());
                            loader.setVisibility(View.GONE);

                            // The attacher is built only after the bitmap is in place. A minimum
                            // of 0.99 lets the picture shrink just below its fitted scale of 1.0,
                            // which the listeners use as their threshold.
                            mAttacher = new PhotoViewAttacher(imageView);
                            mAttacher.setMinimumScale(0.99f);
                            mAttacher.setOnMatrixChangeListener(new HideContentWhenZoomedListener());
                            mAttacher.setOnPhotoTapListener(new ZoomOutOnTapListener());

                        }
                    });
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ErrorHelper.defaultDataFetchFailed(PictureViewActivity.this, volleyError);
            }
        }, w.getWidth(), w.getWidth());


        // Add the widget
        FrameLayout container = (FrameLayout) findViewById(R.id.frameLayout);

        // Pics builds the caption view (description, author, time) for the same item. The preview
        // is hidden because the full image is already shown above it.
        Pics item = new Pics(this, mDataManager, mImageLoader, inflater, resources, mLiveTimelineItem, null, false);
        item.setHidePreview(true);

        View view = item.getView(null);
        // Change the text colors to white
        Pics.ViewHolder holder = (Pics.ViewHolder)view.getTag();
        int white = getResources().getColor(android.R.color.white);
        holder.description.setTextColor(white);
        holder.author.setTextColor(white);
        holder.insertTime.setTextColor(white);
        container.addView(view);

        // Mode 1 is sent back to the caller as the "MODE" extra after a successful delete.
        mDeletePictureResponseListener = new ToastAndFinishResponseListener(getString(R.string.picture_deleted), 1);
    }

    private void editTapped() {
        logButtonTapped("edit");
        Intent intent = new Intent(this, MediaAssetInfoActivity.class);
        MediaAssetInfoActivity.addEditIntentParametersWithUrl(
                intent, mLiveTimelineItem.UploadAssetID,
                mLiveTimelineItem.PictureInfo.Description,
                MediaAssetInfoActivity.Type.Picture,
                mLiveTimelineItem.PictureInfo.ThumbnailURL);
        // The request code 501 is matched in onActivityResult to pick up the edited description.
        startActivityForResult(intent, 501);
    }

    private void reportTapped() {
        logButtonTapped("report");
        reportClicked();
    }

    private void reportClicked() {
        ReportContentDialogFragment dialog = ReportContentDialogFragment.make(null, R.string.please_tell_us_about_this_content,
                R.string.what_is_wrong, R.string.OK, R.string.no);
        dialog.setView(getLayoutInflater().inflate(R.layout.partial_report_picture_dialog, null));
        dialog.setListener(new ReportContentDialogFragment.PromptAndTextDialogListener() {

            @Override
            public void onPositiveClicked(String tag, Bundle bundle, String text) {
                if (tag.equals("SURE_YOU_WANT_TO_REPORT_PROMPT")) {
                    mDataManager.reportInappropriateContent(mLiveTimelineItem.PictureInfo.GameID,
                            mLiveTimelineItem.LiveTimeItemID, mLiveTimelineItem.LiveTimelineItemTypeID, new ResponseListener<Boolean>() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            ErrorHelper.defaultDataFetchFailed(PictureViewActivity.this, error);
                        }

                        @Override
                        public void onResponse(Boolean response) {
                            Toast.makeText(PictureViewActivity.this, R.string.thanks_for_the_feedback, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onNegativeClicked(String tag, Bundle bundle) {
            }
        });
        dialog.show(getSupportFragmentManager(), "SURE_YOU_WANT_TO_REPORT_PROMPT");
    }

    private void deleteTapped() {
        logButtonTapped("delete");

        showDeleteAlertDialogFragment(R.string.delete_photo_post, R.string.are_you_sure_you_want_to_delete, new PictureViewActivity.Deleter() {
            @Override
            public void delete(long id, long memberID) {
                mDataManager.deletePicture(id, mDeletePictureResponseListener);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Results other than RESULT_OK skip the switch entirely, including the call to super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 501:
                    final String description = data.getStringExtra("DESCRIPTION");
                    final String oldDescription = mLiveTimelineItem.PictureInfo.Description;
                    // The local item is changed and the update event posted without waiting for
                    // the server's reply; an error puts the old description back.
                    mLiveTimelineItem.PictureInfo.Description = description;

                    // Only UploadAssetID and the new Description are sent to the server.
                    PictureInfo pictureInfo = new PictureInfo();
                    pictureInfo.UploadAssetID = mLiveTimelineItem.PictureInfo.UploadAssetID;
                    pictureInfo.Description = description;

                    mDataManager.updatePictureInfo(pictureInfo, new ResponseListener<PictureInfo>() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mLiveTimelineItem.PictureInfo.Description = oldDescription;
                            ZenberelApplication.eventBus.post(new TimeLineItemUpdatedEvent(mLiveTimelineItem,false));
                            ErrorHelper.defaultDataFetchFailed(PictureViewActivity.this, error);
                        }

                        @Override
                        public void onResponse(PictureInfo response) {
                            // A successful reply only logs, because the local item and the event
                            // were already updated.
                            Log.d("TAG", "onResponse: ");
                        }
                    });
                    // Posted as soon as the request starts, so listeners show the new text at
                    // once. The error path posts a second event with the restored text.
                    ZenberelApplication.eventBus.post(new TimeLineItemUpdatedEvent(mLiveTimelineItem,false));
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
            }
        }
    }

    /**
     * toggleActive records that a tap hid the content, so HideContentWhenZoomedListener does not
     * show it again while the scale stays at or below 1.0.
     */
    private void toggleAdditionalContenVisibility() {
        if (mAdditionalContentIsVisible) {
            toggleActive = true;
            hideAdditionalContent();
        } else {
            toggleActive = false;
            showAdditionalContent();
        }
    }

    private void showAdditionalContent() {
        if (!mAdditionalContentIsVisible) {
            mAdditionalContentIsVisible = true;

            Animation animation = AnimationUtils.loadAnimation(PictureViewActivity.this, android.R.anim.fade_in);
            mAdditionalContent.startAnimation(animation);
            mAdditionalContent.setVisibility(View.VISIBLE);

            mToolbar.startAnimation(animation);
            mToolbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set by a tap that hides the content, and cleared by a tap that shows it or by any zoom above
     * 1.0.
     */
    private boolean toggleActive = false;
    private void hideAdditionalContent() {
        if (mAdditionalContentIsVisible) {
            mAdditionalContentIsVisible = false;

            Animation animation = AnimationUtils.loadAnimation(PictureViewActivity.this, android.R.anim.fade_out);
            mAdditionalContent.startAnimation(animation);
            mAdditionalContent.setVisibility(View.GONE);

            mToolbar.startAnimation(animation);
            mToolbar.setVisibility(View.GONE);
        }
    }

   /**
    * On true: a toast, then a result carrying MODE, ITEM_ID and the item itself, and the activity
    * finishes. On false: a problem toast, and the activity stays open. Errors go to
    * DefaultErrorResponseListener.
    */
   private class ToastAndFinishResponseListener extends DefaultErrorResponseListener<Boolean> {
        private final String mToastText;
        private final int mMode;

        ToastAndFinishResponseListener(String toastText, int mode) {
            mToastText = toastText;
            mMode = mode;
        }

        @Override
        public void onResponse(Boolean response) {
            String text = (response)
                    ? mToastText
                    : getString(R.string.there_was_a_problem);
            Toast.makeText(PictureViewActivity.this, text, Toast.LENGTH_SHORT).show();
            if (response) {
                final Intent data = new Intent();
                data.putExtra("MODE", mMode);
                data.putExtra("ITEM_ID", mLiveTimelineItem.LiveTimeItemID);
                data.putExtra("LIVE_TIMELINE_ITEM", mLiveTimelineItem);
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    /**
     * Zooming above 1.0 hides the content and clears toggleActive. For example, a tap at 1.0 hides
     * it and sets the flag, so small matrix changes at 1.0 keep it hidden. A zoom to 2.0 then
     * clears the flag, so returning to 1.0 shows it again.
     */
    private class HideContentWhenZoomedListener implements PhotoViewAttacher.OnMatrixChangedListener {

        @Override
        public void onMatrixChanged(RectF rectF) {
            if (mAttacher.getScale() <= 1.0f && !toggleActive) {
                showAdditionalContent();
            } else if (mAttacher.getScale() > 1.0f) {
                toggleActive = false;
                hideAdditionalContent();
            }
        }
    }

    private class ZoomOutOnTapListener implements PhotoViewAttacher.OnPhotoTapListener {
        @Override
        public void onPhotoTap(View view, float x, float y) {
            // At fitted scale a tap toggles the caption and toolbar; when zoomed in, a tap
            // animates back to scale 1.0 with focus point (0, 0).
            if (mAttacher.getScale() <= 1.0f) {
                toggleAdditionalContenVisibility();
            } else {
                // PhotoView 1.2.4 names the animated zoomTo setScale.
                mAttacher.setScale(1.0f, 0, 0, true);
            }
        }
    }

    /**
     * Delete action held between showing the confirm prompt and the positive answer that runs it.
     */
    private interface Deleter {
        public void delete(long id, long memberID);
    }
}
