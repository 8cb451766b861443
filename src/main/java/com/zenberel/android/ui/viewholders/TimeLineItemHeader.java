/*
 * Fills a timeline item header from a blurb. The blurb's item type picks which media setter to
 * call. The timestamp, the wrapper's visibility and the social footer are then updated for every
 * type, including types that no case matches.
 */
package com.zenberel.android.ui.viewholders;

import android.app.Activity;
import android.view.View;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.enums.LiveTimelineItemType;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType14;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType2;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType5;

public class TimeLineItemHeader extends TimeLineBaseHeader {

    public TimeLineItemHeader() {
    }

    public TimeLineItemHeader(
        View semiTransparentContainer,
        ImageLoader imageLoader,
        Activity activity,
        SocialEntityFooter.SocialInteractionListener fragmentAndListener
    ) {
        super(semiTransparentContainer, imageLoader, activity, fragmentAndListener);
    }

    public void update(TimelineItemBlurbType blurb) {
        // The numeric type id is narrowed to int before the lookup. Each case casts the blurb to
        // the subclass that goes with its type, so a blurb whose type id and class disagree throws
        // ClassCastException.
        switch (LiveTimelineItemType.GetValue((int) blurb.LiveTimelineItemTypeID)) {
            case Pics:
                TimelineItemBlurbType2 castedBlurb = (TimelineItemBlurbType2) blurb;
                if (castedBlurb.PictureInfo != null) {
                    setPictureInfo(castedBlurb.PictureInfo);
                }
                break;
            case Videos:
                TimelineItemBlurbType5 videoBlurb = (TimelineItemBlurbType5) blurb;
                if (videoBlurb.VideoInfo != null) {
                    setVideoInfo(videoBlurb.VideoInfo);
                }
                break;
            case LiveStream:
                TimelineItemBlurbType14 liveVideoBlurb = (TimelineItemBlurbType14) blurb;
                if (liveVideoBlurb.LiveStreamInfo != null) {
                    setLiveStreamInfo(liveVideoBlurb.LiveStreamInfo);
                    // The share control is hidden only for live streams, and only when stream info
                    // is present.
                    showShare(false);
                }
                break;
        }

        // This runs after the switch for every type, so items without media still get a date and
        // become visible.
        mTimeStamp.setText(TextFormattingHelper.formatLongDate(blurb.InsertTime));
        mWrapper.setVisibility(View.VISIBLE);
        // The footer may be absent, so it is refreshed only when it exists.
        if (mSocialEntityFooter != null) {
            mSocialEntityFooter.updateContents(blurb.SocialEntityInfo);
        }
    }
}
