/*
 * Base for timeline items carrying a GameContentRequestInfo; TimelineItemBlurbType18 and
 * TimelineItemBlurbType19 extend it.
 */
package com.zenberel.android.viewmodels.timelineitemblurbs;

import com.zenberel.android.viewmodels.GameContentRequestInfo;

public class TimelineItemBlurbTypeContentRequest extends TimelineItemBlurbType {
    public GameContentRequestInfo GameContentRequestInfo;
}
