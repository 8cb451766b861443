/*
 * Renders one RSVP entry in a live timeline: a profile thumbnail, the name, the team connection,
 * an attending line with the location, and a lower-cased insert date, all read from the
 * TimelineItemBlurbType3 held by the base row. getView follows list recycling: a new row is
 * inflated once and its child views are cached in a ViewHolder stored as the view's tag. A
 * recycled convertView must come from an Attendee row, because its tag is cast to this class's
 * ViewHolder.
 */
package com.zenberel.android.ui.timeline;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.enums.LiveTimelineItemType;
import com.zenberel.android.ui.widget.CircularImageView;
import com.zenberel.android.utils.MediaHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.AttendeeInfo;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType3;

public class Attendee extends LiveTimelineBaseRow<TimelineItemBlurbType3>{


    public Attendee(ImageLoader imageLoader,
                    LayoutInflater inflater,
                    Resources resources,
                    TimelineItemBlurbType3 liveTimelineItem) {
        super(imageLoader, inflater, resources, liveTimelineItem);
    }

    @Override
    public View getView(View convertView) {

        ViewHolder viewHolder;

        if(convertView == null) {
            // With a null parent, the root layout parameters of rsvp_item are ignored and the list
            // supplies its own.
            ViewGroup view = (ViewGroup)mInflater.inflate(R.layout.rsvp_item, null);

            viewHolder = new ViewHolder((CircularImageView)view.findViewById(R.id.attendee_thumbnail),
                    (TextView)view.findViewById(R.id.attendee_name),
                    (TextView)view.findViewById(R.id.attendee_team_connection),
                    (TextView)view.findViewById(R.id.attendee_details),
                    (TextView)view.findViewById(R.id.insert_time));

            // Storing the holder as the tag lets a later call with this view as convertView skip
            // the five findViewById lookups.
            view.setTag(viewHolder);

            convertView = view;
        }
        else {
            // A convertView built by a different row type would fail this cast.
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // Every field is rebound on each call, whether the view is new or recycled, so no value
        // from a previously shown attendee stays on screen.
        AttendeeInfo info = mLiveTimelineItem.AttendeeInfo;

        MediaHelper.loadProfilePicture(viewHolder.attendeeThumbnail, mImageLoader,
                info.Name, "", info.ThumbnailUrl);

        viewHolder.attendeeName.setText(info.Name);

        viewHolder.attendeeTeamConnection.setText(info.TeamConnection);

        // The location is formatted into the attending_text_with_location resource, so its wording
        // and position come from the localised string.
        viewHolder.attendeeDetailsText.setText(mResources.getString(R.string.attending_text_with_location, info.Location));

        // toLowerCase without an argument uses the default locale.
        viewHolder.insertTime.setText(TextFormattingHelper.formatLongDate(mLiveTimelineItem.InsertTime).toLowerCase());

        return convertView;
    }

    @Override
    public int getViewType(){
        return LiveTimelineItemType.Attendee.ordinal();
    }

    /**
     * Caches the child views of one inflated row; the fields are final because a holder stays with
     * the same row for its whole life.
     */
    private class ViewHolder  {

        final CircularImageView attendeeThumbnail;
        final TextView attendeeName;
        final TextView attendeeTeamConnection;
        final TextView attendeeDetailsText;
        final TextView insertTime;

        public ViewHolder(CircularImageView attendeeThumbnail,
                          TextView attendeeName,
                          TextView attendeeTeamConnection,
                          TextView attendeeDetailsText,
                          TextView insertTime) {
            this.attendeeThumbnail = attendeeThumbnail;
            this.attendeeName = attendeeName;
            this.attendeeTeamConnection = attendeeTeamConnection;
            this.attendeeDetailsText = attendeeDetailsText;
            this.insertTime = insertTime;
        }
    }
}
