/*
 * Timeline item that adds an EREventInfo to the inherited fields.
 */
package com.zenberel.android.viewmodels.timelineitemblurbs;

import com.zenberel.android.viewmodels.EREventInfo;

public class TimelineItemBlurbType1 extends TimelineItemBlurbType {
    public EREventInfo EREventInfo;
}
