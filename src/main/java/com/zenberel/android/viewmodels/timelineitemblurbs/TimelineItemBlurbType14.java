/*
 * Timeline item that adds a LiveStreamInfo to the inherited fields.
 */
package com.zenberel.android.viewmodels.timelineitemblurbs;

import com.zenberel.android.viewmodels.LiveStreamInfo;

public class TimelineItemBlurbType14 extends TimelineItemBlurbType {
    public LiveStreamInfo LiveStreamInfo;
}
