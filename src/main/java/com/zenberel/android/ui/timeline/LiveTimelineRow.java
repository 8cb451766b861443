/*
 * Contract for a timeline row: it builds or rebinds its view, reports a view type for recycling,
 * exposes its item and accepts an edit-mode flag.
 */
package com.zenberel.android.ui.timeline;

import android.view.View;

import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType;

public interface LiveTimelineRow<T extends TimelineItemBlurbType> {
    /**
     * convertView is a previously returned view of the same type, or null when a new view must be
     * inflated.
     */
    View getView(View convertView);
    int getViewType();
    T getItem();
    void setEditMode(boolean editMode);
}
