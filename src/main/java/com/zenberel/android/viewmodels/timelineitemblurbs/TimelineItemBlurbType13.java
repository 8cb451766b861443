/*
 * Timeline item that adds an InterviewInfo to the inherited fields.
 */
package com.zenberel.android.viewmodels.timelineitemblurbs;

import com.zenberel.android.viewmodels.InterviewInfo;

public class TimelineItemBlurbType13 extends TimelineItemBlurbType {
    public InterviewInfo InterviewInfo;
}
