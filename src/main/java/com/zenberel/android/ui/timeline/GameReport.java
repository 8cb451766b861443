/*
 * Binds a game report timeline item to a card that shows the author's picture, the report title
 * and text, the author's name and how long ago it was posted. getView inflates the layout only
 * when there is no view to reuse. It caches the five child views in a ViewHolder stored as the
 * view's tag. On later calls it reads that holder back, so a recycled view only has its contents
 * rewritten.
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
import com.zenberel.android.viewmodels.GameReportInfo;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType6;

public class GameReport extends LiveTimelineBaseRow<TimelineItemBlurbType6> {

    public GameReport(final ImageLoader imageLoader, final LayoutInflater inflater, final Resources resources, final TimelineItemBlurbType6 liveTimelineItem) {
        super(imageLoader, inflater, resources, liveTimelineItem);
    }

    @Override
    public View getView(View convertView) {
        ViewHolder viewHolder;
        // A null convertView means nothing can be recycled. A non-null one has to carry this
        // class's ViewHolder as its tag, or the cast in the else branch throws.
        if (convertView == null) {
            ViewGroup layoutWrapper = (ViewGroup) mInflater.inflate(R.layout.view_live_timeline_baserow_game_report, null);
            viewHolder = new ViewHolder(
                    (CircularImageView) layoutWrapper.findViewById(R.id.live_timeline_baserow_game_report_imageview_thumbnail),
                    (TextView) layoutWrapper.findViewById(R.id.live_timeline_baserow_game_report_textview_title),
                    (TextView) layoutWrapper.findViewById(R.id.live_timeline_baserow_game_report_textview_text),
                    (TextView) layoutWrapper.findViewById(R.id.live_timeline_baserow_game_report_textview_membername),
                    (TextView) layoutWrapper.findViewById(R.id.live_timeline_baserow_game_report_textview_inserttime)
            );
            // The headline typeface is set only at inflation, because it never changes between
            // binds and a recycled view keeps it.
            viewHolder.title.setTypeface(TextFormattingHelper.getSportHeadlineTypeface());
            layoutWrapper.setTag(viewHolder);
            convertView = layoutWrapper;
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        GameReportInfo gameReportInfo = mLiveTimelineItem.GameReportInfo;
        // The picture is loaded through the shared ImageLoader from the member's name and
        // thumbnail URL, with an empty string as the second text argument.
        MediaHelper.loadProfilePicture(viewHolder.thumbnail, mImageLoader, gameReportInfo.MemberName, "", gameReportInfo.MemberThumbnailUrl);
        viewHolder.title.setText(gameReportInfo.Title);
        viewHolder.text.setText(gameReportInfo.Text);
        viewHolder.memberName.setText(gameReportInfo.MemberName);
        // InsertTime is converted to milliseconds and formatted as a relative age, so the text is
        // current only as of the last bind.
        viewHolder.insertTime.setText(TextFormattingHelper.getTimeAgoString(mLiveTimelineItem.InsertTime.getTime()));
        return convertView;
    }

    @Override
    public int getViewType() {
        return LiveTimelineItemType.GameReport.ordinal();
    }

    /**
     * Keeps the looked-up child views so that rebinding a recycled row skips findViewById.
     */
    private class ViewHolder {

        final CircularImageView thumbnail;
        final TextView title;
        final TextView text;
        final TextView memberName;
        final TextView insertTime;

        public ViewHolder(CircularImageView thumbnail, TextView title, TextView text, TextView memberName, TextView insertTime) {
            this.thumbnail = thumbnail;
            this.title = title;
            this.text = text;
            this.memberName = memberName;
            this.insertTime = insertTime;
        }
    }
}
