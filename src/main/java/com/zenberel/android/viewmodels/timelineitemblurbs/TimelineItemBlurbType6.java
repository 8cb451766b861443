/*
 * Timeline item that adds a GameReportInfo to the inherited fields.
 */
package com.zenberel.android.viewmodels.timelineitemblurbs;

import com.zenberel.android.viewmodels.GameReportInfo;

public class TimelineItemBlurbType6 extends TimelineItemBlurbType {
    public GameReportInfo GameReportInfo;
}
