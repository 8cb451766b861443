/*
 * Builds the list row for one live-timeline event of a game, filling either a newly inflated or a
 * recycled live_event layout from the item's EREventInfo. getView keeps the row's child views in a
 * ViewHolder stored as the view's tag. It then sets the icon, header, description, comment, minute
 * and reporter name, and hides the sections that have no text. A share area with a count appears
 * for goals and for event types in the sharable list passed to the first constructor, and clicking
 * it starts a ShareHelper share. getViewType splits rows into home and away kinds using
 * IsAwayTeamAction.
 */
package com.zenberel.android.ui.timeline;

import android.app.Activity;
import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.enums.LiveTimelineItemType;
import com.zenberel.android.enums.ShareType;
import com.zenberel.android.enums.Sport;
import com.zenberel.android.utils.IconHelper;
import com.zenberel.android.utils.ShareHelper;
import com.zenberel.android.viewmodels.EREventInfo;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType1;

import java.util.List;

public class EREvent extends LiveTimelineBaseRow<TimelineItemBlurbType1> {
    private Activity mActivity;
    /**
     * Event TypeIDs whose rows offer sharing. This stays null when the caller passes null or uses
     * the four-argument constructor, and every share path checks for null first, so such rows
     * never show the share area.
     */
    private List<Long> mListOfSharableLiveTimeLineItems;

    public EREvent(final ImageLoader imageLoader, final LayoutInflater inflater, final Resources resources,
                   final TimelineItemBlurbType1 liveTimelineItem, Activity activity, List<Long> listOfSharableLiveTimeLineItems) {
        super(imageLoader, inflater, resources, liveTimelineItem);
        mActivity = activity;
        if(listOfSharableLiveTimeLineItems != null)
            mListOfSharableLiveTimeLineItems = listOfSharableLiveTimeLineItems;

    }

    /**
     * Leaves mActivity and the sharable list null, so rows built this way never show the share
     * area, which is the only code that reads mActivity.
     */
    public EREvent(final ImageLoader imageLoader, final LayoutInflater inflater,
                   final Resources resources, final TimelineItemBlurbType1 liveTimelineItem) {
        super(imageLoader, inflater, resources, liveTimelineItem);

    }

    @Override
    public TimelineItemBlurbType1 getItem() {
        return mLiveTimelineItem;
    }

    public EREventInfo getEREventInfo() {
        return mLiveTimelineItem.EREventInfo;
    }

    @Override
    public View getView(View view) {
        final EREventInfo liveTimelineItem = getEREventInfo();

        final ViewHolder viewHolder;

        // A null view means there is nothing to recycle: the layout is inflated and its children
        // are looked up once, then kept in the tag so later calls skip findViewById.
        if (view == null) {
            view = mInflater.inflate(R.layout.live_event, null);
            viewHolder = new ViewHolder(
                    (TextView) view.findViewById(R.id.feed_icon),
                    (TextView) view.findViewById(R.id.header),
                    (TextView) view.findViewById(R.id.description),
                    (TextView) view.findViewById(R.id.comment),
                    (TextView) view.findViewById(R.id.member),
                    (TextView) view.findViewById(R.id.minute),
                    (TextView) view.findViewById(R.id.shares),
                    (LinearLayout) view.findViewById(R.id.share_layout));
            view.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Reset first, because a recycled view may still show the share area from the item it held
        // before; the goal and type checks below turn it back on.
        viewHolder.shareLayout.setVisibility(View.GONE);

        viewHolder.feedIcon.setText(IconHelper.getIconFontStringForEREvent(liveTimelineItem.SportID, liveTimelineItem.TypeID));

        // Game comments have no header, and the text is also cleared so stale text from a recycled
        // row cannot linger.
        if(liveTimelineItem.IsGameComment){
            viewHolder.header.setVisibility(View.GONE);
            viewHolder.header.setText("");
        }
        else {
            viewHolder.header.setVisibility(View.VISIBLE);
            // Goals get the share area whenever a sharable list exists, even if their TypeID is
            // not in it, plus an uppercased bold ShortText. The strings go into Html.fromHtml
            // unescaped, so markup inside ShortText or ClubDisplayName is rendered.
            if(liveTimelineItem.IsGoal && mListOfSharableLiveTimeLineItems != null){
                viewHolder.shareLayout.setVisibility(View.VISIBLE);
                viewHolder.shares.setText(mActivity.getString(R.string.share_count, mLiveTimelineItem.SocialEntityInfo != null ? mLiveTimelineItem.SocialEntityInfo.NumberOfShares : 0));
                viewHolder.header.setText(Html.fromHtml("<b>" + liveTimelineItem.ShortText.toUpperCase() + "</b> " + liveTimelineItem.ClubDisplayName));
            }
            else
                viewHolder.header.setText(Html.fromHtml("<b>" + liveTimelineItem.ShortText + "</b> " + liveTimelineItem.ClubDisplayName));
        }

        if(TextUtils.isEmpty(liveTimelineItem.DetailsText)) {
            viewHolder.description.setVisibility(View.GONE);
        }
        else {
            viewHolder.description.setVisibility(View.VISIBLE);
            viewHolder.description.setText(liveTimelineItem.DetailsText);
        }

        if(TextUtils.isEmpty(liveTimelineItem.CommentText)) {
            viewHolder.comment.setVisibility(View.GONE);
        }
        else {
            viewHolder.comment.setVisibility(View.VISIBLE);
            viewHolder.comment.setText(liveTimelineItem.CommentText);
        }

        // Only Floorball rows set the minute size here, to 18sp; other rows keep whatever size the
        // view already has.
        if(liveTimelineItem.SportID == Sport.Floorball.getValue())
            viewHolder.minute.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        // Second route to sharing: the event type is in the sharable list. With no
        // SocialEntityInfo the count reads 0.
        if(mListOfSharableLiveTimeLineItems != null && mListOfSharableLiveTimeLineItems.contains(liveTimelineItem.TypeID)) {

            viewHolder.shareLayout.setVisibility(View.VISIBLE);

            if(mLiveTimelineItem.SocialEntityInfo != null)
                viewHolder.shares.setText(mActivity.getString(R.string.share_count, mLiveTimelineItem.SocialEntityInfo.NumberOfShares));
            else
                viewHolder.shares.setText(mActivity.getString(R.string.share_count, 0));
        }

        // The listener is attached only when the share area ends up visible; a hidden area may
        // keep an earlier listener but cannot be clicked while GONE.
        if(viewHolder.shareLayout.getVisibility() == View.VISIBLE) {
            viewHolder.shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Nothing to share without a social entity
                    if(EREvent.this.mLiveTimelineItem.SocialEntityInfo == null)
                        return;

                    // The share type comes from the sport id and the shared object is the social
                    // entity; the shown count is refreshed from the item before sharing starts.
                    long sportId = EREvent.this.mLiveTimelineItem.EREventInfo.SportID;
                    long socialEntityId = EREvent.this.mLiveTimelineItem.SocialEntityInfo.SocialEntityID;
                    long shareCount = EREvent.this.mLiveTimelineItem.SocialEntityInfo.NumberOfShares;
                    viewHolder.shares.setText(mActivity.getString(R.string.share_count, shareCount));

                    new ShareHelper(mActivity, socialEntityId, ShareType.GetValue(sportId), null).share();

                }
            });
        }

        viewHolder.minute.setText(liveTimelineItem.GameMinute);
        // ReporterMemberName must be non-null, since it is uppercased without a check.
        viewHolder.member.setText(liveTimelineItem.ReporterMemberName.toUpperCase());
        return view;
    }

    @Override
    public int getViewType() {
        // Returns an enum ordinal, so the value shifts if the constants of LiveTimelineItemType
        // are reordered.
        return getEREventInfo().IsAwayTeamAction? LiveTimelineItemType.AwayTeamAction.ordinal() : LiveTimelineItemType.HomeTeamAction.ordinal();
    }

    /**
     * Holds the child views found at inflation so each rebind reuses them.
     */
    private class ViewHolder {
        final TextView feedIcon;
        final TextView header;
        final TextView description;
        final TextView comment;
        final TextView member;
        final TextView minute;
        final TextView shares;
        final LinearLayout shareLayout;

        public ViewHolder(TextView feedIcon, TextView header, TextView description, TextView comment,
                          TextView member, TextView minute, TextView shares, LinearLayout shareLayout) {
            this.feedIcon = feedIcon;
            this.header = header;
            this.description = description;
            this.comment = comment;
            this.member = member;
            this.minute = minute;
            this.shares = shares;
            this.shareLayout = shareLayout;
        }
    }
}
