/*
 * Bundles one refresh of a game's live timeline: the game header, timeline blurbs, emotion info,
 * the attendee count, text and list, and the live stream items.
 */
package com.zenberel.android.viewmodels;

import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType;

import java.util.List;

public class UpdateLiveTimelineBlurbs {

    public GameHeaderInfo GameHeaderInfo;
    public List<TimelineItemBlurbType> TimelineBlurbs;

    public SocialEntityEmotionsInfo SocialEntityEmotionsInfo;
    public int AttendeesCount;
    public String AttendeeRecordText;
    public List<Attendee> AttendeeList;

    public List<LiveStreamItem> LiveStreamItems;

}
