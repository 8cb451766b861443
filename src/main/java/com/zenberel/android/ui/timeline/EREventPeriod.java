/*
 * Builds the row that marks the start or end of a game period, either inflating live_period or
 * reusing a recycled view whose children are cached in a ViewHolder tag. getView picks the start
 * or end background from IsPeriodStart and shows ShortText as the header. It shows the comment
 * block only when CommentText is non-empty, then sets the uppercased reporter name. getViewType
 * reports a single kind for both starts and ends.
 */
package com.zenberel.android.ui.timeline;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.enums.LiveTimelineItemType;
import com.zenberel.android.viewmodels.EREventInfo;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType1;

public class EREventPeriod extends LiveTimelineBaseRow<TimelineItemBlurbType1> {
    public EREventPeriod(final ImageLoader imageLoader, final LayoutInflater inflater,
                         final Resources resources, final TimelineItemBlurbType1 liveTimelineItem) {
        super(imageLoader, inflater, resources, liveTimelineItem);
    }

    @Override
    public View getView(View view) {
        final EREventInfo liveTimelineItem = mLiveTimelineItem.EREventInfo;

        final ViewHolder viewHolder;

        if (view == null) {
            view = mInflater.inflate(R.layout.live_period, null);
            viewHolder = new ViewHolder(
                (TextView) view.findViewById(R.id.header),
                (TextView) view.findViewById(R.id.comment),
                (TextView) view.findViewById(R.id.member),
                (LinearLayout) view.findViewById(R.id.period_blurb),
                (LinearLayout) view.findViewById(R.id.period_text));
            view.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Both branches set a background, so a recycled row never keeps the other state's look.
        if(liveTimelineItem.IsPeriodStart)
            viewHolder.period_blurb.setBackgroundResource(R.drawable.start_blurb);
        else
            viewHolder.period_blurb.setBackgroundResource(R.drawable.end_blurb);

        viewHolder.header.setText(liveTimelineItem.ShortText);

        // The whole period_text container is hidden rather than the comment alone; on a recycled
        // view the old comment text stays inside it but is not shown.
        if(TextUtils.isEmpty(liveTimelineItem.CommentText)) {
            viewHolder.period_text.setVisibility(View.GONE);
        }
        else {
            viewHolder.period_text.setVisibility(View.VISIBLE);
            viewHolder.comment.setText(liveTimelineItem.CommentText);
        }

        // ReporterMemberName must be non-null, as it is uppercased without a check.
        viewHolder.member.setText(liveTimelineItem.ReporterMemberName.toUpperCase());

        return view;
    }

    @Override
    public int getViewType() {
        // Start and end rows both report PeriodStart, since they share one layout and differ only
        // by background.
        return LiveTimelineItemType.PeriodStart.ordinal();
    }

    private class ViewHolder {
        final TextView header;
        final TextView comment;
        final TextView member;
        final LinearLayout period_blurb;
        final LinearLayout period_text;

        public ViewHolder(TextView header, TextView comment, TextView member, LinearLayout period_blurb, LinearLayout period_text) {
            this.header = header;
            this.comment = comment;
            this.member = member;
            this.period_blurb = period_blurb;
            this.period_text = period_text;
        }
    }
}
