/*
 * Base for timeline rows built from a content-request blurb. getView inflates a layout chosen by
 * getLayout, or reuses convertView, then fills the title and description from
 * GameContentRequestInfo, loads PictureUrl into an optional image, and routes a tap on the row to
 * viewClicked. Subclasses supply the click behaviour and may override the layout and a default
 * image resource.
 */
package com.zenberel.android.ui.timeline;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbTypeContentRequest;

public abstract class ContentRequest extends LiveTimelineBaseRow<TimelineItemBlurbTypeContentRequest> {
    protected final Activity mActivity;
    /**
     * These views are looked up again on each getView call, so after a bind they refer to the
     * children of the row bound most recently.
     */
    private TextView mTitle;
    private TextView mDetailText;

    protected NetworkImageView mImage;

    ContentRequest(ImageLoader imageLoader, LayoutInflater inflater, Resources resources, TimelineItemBlurbTypeContentRequest liveTimelineItem, Activity activity) {
        super(imageLoader, inflater, resources, liveTimelineItem);
        mActivity = activity;
    }


    @Override
    public View getView(View convertView) {

         ViewGroup view;

        if(convertView == null) {
             view = (ViewGroup)mInflater.inflate(getLayout(), null);
        }
        else {
            view = (ViewGroup)convertView;
        }

        // No ViewHolder is used, so these lookups repeat on every bind; a layout without
        // R.id.image leaves mImage null, and the image step is skipped.
        mImage = (NetworkImageView)view.findViewById(R.id.image);

        mTitle = (TextView)view.findViewById(R.id.title);

        mDetailText = (TextView)view.findViewById(R.id.text);

        mTitle.setText(mLiveTimelineItem.GameContentRequestInfo.Title);

        mDetailText.setText(mLiveTimelineItem.GameContentRequestInfo.Description);

        int defaultImageID = getBackgroundImage();

        if(mImage != null) {
            // Only a positive resource ID is applied; the base returns -1, so by default no
            // placeholder is set.
            if(defaultImageID > 0) {
                mImage.setDefaultImageResId(defaultImageID);
            }

            mImage.setImageUrl(mLiveTimelineItem.GameContentRequestInfo.PictureUrl, mImageLoader);
        }

        // setOnClickListener replaces any earlier listener, so a recycled view responds for the
        // row that bound it last.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewClicked();
            }
        });

        return view;
    }

    /**
     * Subclasses return a drawable resource ID to use as the placeholder; any value of 0 or below
     * means none.
     */
    protected int getBackgroundImage() {
        return -1;
    }

    protected abstract void viewClicked();


    /**
     * Subclasses may override this, but the layout must provide R.id.title and R.id.text, because
     * both are dereferenced without checks.
     */
    protected int getLayout() {
        return R.layout.empty_state_with_background;
    }
}
