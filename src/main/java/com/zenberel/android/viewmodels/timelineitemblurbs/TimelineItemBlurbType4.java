/*
 * Timeline item that adds a DiscussionPostInfo to the inherited timeline fields.
 */
package com.zenberel.android.viewmodels.timelineitemblurbs;

import com.zenberel.android.viewmodels.DiscussionPostInfo;

public class TimelineItemBlurbType4 extends TimelineItemBlurbType {
    public DiscussionPostInfo DiscussionPostInfo;
}
