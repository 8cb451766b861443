/*
 * Renders a discussion post in the timeline: the poster's thumbnail and name, the post text, and a
 * relative time string, all from the TimelineItemBlurbType4 held by the base row. It uses the same
 * inflate-once ViewHolder pattern as the attendee row. When inflating, it chooses between a layout
 * with an arrow when mEditMode is set and one without.
 */
package com.zenberel.android.ui.timeline;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.enums.LiveTimelineItemType;
import com.zenberel.android.ui.widget.CircularImageView;
import com.zenberel.android.utils.MediaHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.DiscussionPostInfo;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType4;

public class DiscussionPost extends LiveTimelineBaseRow<TimelineItemBlurbType4>{

    private final Animation mAnimation;


    public DiscussionPost(ImageLoader imageLoader,
                          LayoutInflater inflater,
                          Resources resources,
                          TimelineItemBlurbType4 liveTimelineItem,
                          Animation animation) {
        super(imageLoader, inflater, resources, liveTimelineItem);

        mAnimation = animation;
    }

    @Override
    public int getViewType() {
        return LiveTimelineItemType.DiscussionPost.ordinal();
    }

    @Override
    public View getView(View convertView) {

        ViewHolder viewHolder;

        if(convertView == null) {
            int layout;

            // mEditMode is checked only when a new view is inflated, so a recycled convertView
            // keeps the layout variant it was created with.
            if(mEditMode) {
                layout = R.layout.discussion_post_item;
            }
            else {
                layout = R.layout.discussion_post_item_without_arrow;
            }

            // Because the parent is null, the root's XML layout parameters are not applied.
            convertView = mInflater.inflate(layout, null);

            viewHolder = new ViewHolder((CircularImageView)convertView.findViewById(R.id.discussion_post_thumbnail),
                    (TextView)convertView.findViewById(R.id.discussion_post_text),
                    (TextView)convertView.findViewById(R.id.discussion_post_insert_time),
                    (TextView)convertView.findViewById(R.id.discussion_post_member_name));

            convertView.setTag(viewHolder);
        }
        else {
            // The cast assumes convertView came from a DiscussionPost row, and both layout
            // variants carry the same four IDs, so either one binds here.
            viewHolder = (ViewHolder)convertView.getTag();
        }

        DiscussionPostInfo info = mLiveTimelineItem.DiscussionPostInfo;

        MediaHelper.loadProfilePicture(viewHolder.attendeeThumbnail, mImageLoader,
                info.MemberName, "", info.MemberThumbnailUrl);

        viewHolder.detailsText.setText(info.Text);

        viewHolder.attendeeName.setText(info.MemberName);

        // The value of InsertTime's getTime is passed on, so InsertTime must be non-null for every
        // post.
        viewHolder.insertTime.setText(TextFormattingHelper.getTimeAgoString(mLiveTimelineItem.InsertTime.getTime()));

        return convertView;
    }

    /**
     * The fields keep attendee-style names but hold the post author's thumbnail and name here.
     */
    private class ViewHolder  {

        final CircularImageView attendeeThumbnail;
        final TextView detailsText;
        final TextView insertTime;
        final TextView attendeeName;

        public ViewHolder(CircularImageView attendeeThumbnail,
                          TextView detailsText,
                          TextView insertTime,
                          TextView attendeeName) {
            this.attendeeThumbnail = attendeeThumbnail;
            this.detailsText = detailsText;
            this.insertTime = insertTime;
            this.attendeeName = attendeeName;
        }
    }
}
