/*
 * Timeline item that adds a GameAttentionInfoItem to the inherited timeline fields.
 */
package com.zenberel.android.viewmodels.timelineitemblurbs;

import com.zenberel.android.viewmodels.GameAttentionInfoItem;

public class TimelineItemBlurbType11 extends TimelineItemBlurbType {
    public GameAttentionInfoItem GameAttentionInfoItem;
}
