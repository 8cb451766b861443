/*
 * Timeline item kind with no fields beyond those it inherits.
 */
package com.zenberel.android.viewmodels.timelineitemblurbs;

public class TimelineItemBlurbType10 extends TimelineItemBlurbType {
}
