/*
 * Timeline item that adds a GameTeamRoster to the inherited fields.
 */
package com.zenberel.android.viewmodels.timelineitemblurbs;

import com.zenberel.android.viewmodels.GameTeamRoster;

public class TimelineItemBlurbType20 extends TimelineItemBlurbType {
    public GameTeamRoster GameTeamRoster;
}
