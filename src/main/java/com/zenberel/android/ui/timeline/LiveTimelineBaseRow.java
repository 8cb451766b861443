/*
 * Holds the shared state of every timeline row: the image loader, inflater, resources and the
 * typed item it displays. Subclasses supply getView and getViewType and read these package-visible
 * fields directly.
 */
package com.zenberel.android.ui.timeline;

import android.content.res.Resources;
import android.view.LayoutInflater;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType;

public abstract class LiveTimelineBaseRow<T extends TimelineItemBlurbType> implements LiveTimelineRow{
    final ImageLoader mImageLoader;
    final LayoutInflater mInflater;
    final Resources mResources;
    final T mLiveTimelineItem;
    /**
     * Set through setEditMode; neither row type here reads it.
     */
    boolean mEditMode = false;

    LiveTimelineBaseRow(ImageLoader imageLoader, LayoutInflater inflater,
                               Resources resources, T liveTimelineItem) {
        this.mImageLoader = imageLoader;
        this.mInflater = inflater;
        this.mResources = resources;
        this.mLiveTimelineItem = liveTimelineItem;
    }

    public T getItem() {
        return mLiveTimelineItem;
    }

    public void setEditMode(boolean editMode) {
        mEditMode = editMode;
    }
}
