/*
 * Timeline item that adds an AttendeeInfo to the inherited fields.
 */
package com.zenberel.android.viewmodels.timelineitemblurbs;

import com.zenberel.android.viewmodels.AttendeeInfo;

public class TimelineItemBlurbType3 extends TimelineItemBlurbType {
    public AttendeeInfo AttendeeInfo;
}
