/*
 * Timeline item that adds a GameLineUpInfo to the inherited fields.
 */
package com.zenberel.android.viewmodels.timelineitemblurbs;

import com.zenberel.android.viewmodels.GameLineUpInfo;

public class TimelineItemBlurbType15 extends TimelineItemBlurbType {
    public GameLineUpInfo GameLineUpInfo;
}
