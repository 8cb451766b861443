/*
 * Timeline item that adds a VideoInfo to the inherited fields.
 */
package com.zenberel.android.viewmodels.timelineitemblurbs;

import com.zenberel.android.viewmodels.VideoInfo;

public class TimelineItemBlurbType5 extends TimelineItemBlurbType {
    public VideoInfo VideoInfo;
}
