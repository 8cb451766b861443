package com.zenberel.android.viewmodels;

import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType;

import java.io.Serializable;
import java.util.List;

/**
 * A game's timeline as first loaded: header, blurbs, attendees, live streams, fair play cards and
 * what the member may do in the game.
 */
public class InitLiveTimelineBlurbs implements Serializable {
    public GameHeaderInfo GameHeaderInfo;
    public List<TimelineItemBlurbType> TimelineBlurbs;
    public List<Long> ShareableTimelineItems;

    public boolean MemberIsEventReporting;
    public boolean MemberIsAdminInHomeTeam;
    public boolean MemberIsAdminInAwayTeam;
    public boolean MemberCanCreateLineUpInHomeTeam;
    public boolean MemberCanCreateLineUpInAwayTeam;

    public int AttendeesCount;
    public List<Attendee> AttendeeList;
    public SocialEntityEmotionsInfo SocialEntityEmotionsInfo;

    public boolean LiveStreamingEnabled;
    public List<LiveStreamItem> LiveStreamItems;
    public String LiveStreamEmbedHtml;

    public FairPlayCardForGameView FairPlayCardForHomeTeam;
    public FairPlayCardForGameView FairPlayCardForAwayTeam;
    public List<GameAttentionInfoItem> GameAttentionInfoItems;
}
