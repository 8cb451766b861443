/*
 * Timeline item kind with only the inherited fields, nothing added.
 */
package com.zenberel.android.viewmodels.timelineitemblurbs;

public class TimelineItemBlurbType9 extends TimelineItemBlurbType {

}
