/*
 * Timeline item that adds an InterviewRequestInfo to the inherited timeline fields.
 */
package com.zenberel.android.viewmodels.timelineitemblurbs;

import com.zenberel.android.viewmodels.InterviewRequestInfo;

public class TimelineItemBlurbType17 extends TimelineItemBlurbType {
    public InterviewRequestInfo InterviewRequestInfo;
}
