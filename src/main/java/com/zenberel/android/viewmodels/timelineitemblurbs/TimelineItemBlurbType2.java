/*
 * Timeline item that adds a PictureInfo to the inherited fields.
 */
package com.zenberel.android.viewmodels.timelineitemblurbs;

import com.zenberel.android.viewmodels.PictureInfo;

public class TimelineItemBlurbType2 extends TimelineItemBlurbType {
    public PictureInfo PictureInfo;
}
