/*
 * Timeline item that inherits GameContentRequestInfo and adds nothing of its own.
 */
package com.zenberel.android.viewmodels.timelineitemblurbs;

public class TimelineItemBlurbType18 extends TimelineItemBlurbTypeContentRequest {
}
