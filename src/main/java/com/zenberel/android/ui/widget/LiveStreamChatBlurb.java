/*
 * Chat post card in a live stream timeline, showing the member thumbnail, name, post text and a
 * relative insert time. The constructor inflates the layout and binds the four views through
 * ButterKnife. bindView then copies one TimelineItemBlurbType4 into them, taking the member and
 * text from its DiscussionPostInfo and the time from the blurb itself.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.utils.MediaHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.DiscussionPostInfo;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType4;

public class LiveStreamChatBlurb extends LinearLayout {

    /**
     * These public fields are assigned by LiveStreamChatBlurb_ViewBinding when ButterKnife.bind
     * runs in init.
     */
    @BindView(R.id.attendee_thumbnail)
    public CircularImageView attendeeThumbnail;
    @BindView(R.id.post_details_text)
    public TextView postDetailsText;
    @BindView(R.id.post_insert_time)
    public TextView postInsertTime;
    @BindView(R.id.post_member_name)
    public TextView postAttendeeName;

    public LiveStreamChatBlurb(Context context) {
        this(context, null);
    }

    public LiveStreamChatBlurb(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveStreamChatBlurb(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.view_live_stream_chat_blurb, this);
        ButterKnife.bind(this, v);
    }

    public void bindView(TimelineItemBlurbType4 gameTimelineItemBlurb, ImageLoader imageLoader)
    {
        DiscussionPostInfo discussionPostInfo = gameTimelineItemBlurb.DiscussionPostInfo;

        // The thumbnail load goes through MediaHelper with the member name and thumbnail URL, and
        // no request handle is kept here.
        MediaHelper.loadProfilePicture(this.attendeeThumbnail, imageLoader, discussionPostInfo.MemberName, "", discussionPostInfo.MemberThumbnailUrl);

        this.postDetailsText.setText(discussionPostInfo.Text);
        this.postAttendeeName.setText(discussionPostInfo.MemberName);
        // The insert time's getTime() value is passed to the time-ago formatter rather than the
        // object itself.
        this.postInsertTime.setText(TextFormattingHelper.getTimeAgoString(gameTimelineItemBlurb.InsertTime.getTime()));
    }
}
