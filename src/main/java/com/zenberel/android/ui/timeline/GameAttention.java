/*
 * Renders one game attention row: a title, a blurb and one of two icons chosen by the item's
 * attention type. getView reuses or inflates the layout, picks the icon by type, and for
 * FairPlayCardEnabled makes the whole row tappable so a tap asks the GameviewActivity to add a
 * fair play card.
 */
package com.zenberel.android.ui.timeline;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.enums.GameAttentionType;
import com.zenberel.android.enums.LiveTimelineItemType;
import com.zenberel.android.ui.activities.GameviewActivity;
import com.zenberel.android.ui.widget.IconTextView;
import com.zenberel.android.viewmodels.GameAttentionInfoItem;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType11;

import com.zenberel.android.R;

public class GameAttention extends LiveTimelineBaseRow<TimelineItemBlurbType11> {

    private final Activity mActivity;

    public GameAttention(final ImageLoader imageLoader, final LayoutInflater inflater, final Resources resources, final TimelineItemBlurbType11 model, Activity activity) {
        super(imageLoader, inflater, resources, model);
        mActivity = activity;
    }

    /**
     * For EventReportingForbidden the icon text is shown and the image hidden; FairPlayCardEnabled
     * does the reverse and wires the row click. Any other type matches no case, so both
     * visibilities stay as the reused view last had them and no listener is set here.
     */
    @Override
    public View getView(View convertView) {
        View view;
        ViewHolder holder;
        if (convertView == null) {
            ViewGroup viewGroup = (ViewGroup) mInflater.inflate(com.zenberel.android.R.layout.row_game_attention, null);
            holder = new ViewHolder(viewGroup.findViewById(R.id.root_view),
                    (IconTextView) viewGroup.findViewById(com.zenberel.android.R.id.image_view_pin),
                    (ImageView) viewGroup.findViewById(com.zenberel.android.R.id.image_view_pin_anim),
                    (TextView) viewGroup.findViewById(com.zenberel.android.R.id.text_view_title),
                    (TextView) viewGroup.findViewById(com.zenberel.android.R.id.text_view_blurb));
            view = viewGroup;
            // The holder is stored as the tag so the else branch can fetch it from a reused view.
            viewGroup.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        GameAttentionInfoItem gameAttentionInfoItem = mLiveTimelineItem.GameAttentionInfoItem;

        switch (GameAttentionType.GetValue(mLiveTimelineItem.GameAttentionInfoItem.GameAttentionInfoItemTypeID)) {
            case EventReportingForbidden:
                holder.imageView.setVisibility(View.GONE);
                holder.iconTextView.setVisibility(View.VISIBLE);
                break;

            case FairPlayCardEnabled:
                holder.imageView.setVisibility(View.VISIBLE);
                holder.iconTextView.setVisibility(View.GONE);
                setupClickListener(holder.rootview);
                break;
        }

        // The icon text is set for every type, even when the icon view is hidden.
        holder.iconTextView.setText("2");
        holder.title.setText(gameAttentionInfoItem.GameAttentionItemHeading);
        holder.text.setText(gameAttentionInfoItem.GameAttentionItemText);

        return view;
    }

    /**
     * The type is read again when the row is tapped; only FairPlayCardEnabled acts, and only when
     * the activity is a GameviewActivity.
     */
    private void setupClickListener(View root) {
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (GameAttentionType.GetValue(mLiveTimelineItem.GameAttentionInfoItem.GameAttentionInfoItemTypeID)) {
                    case EventReportingForbidden:
                        break;

                    case FairPlayCardEnabled:
                        if (mActivity instanceof GameviewActivity) {
                            ((GameviewActivity) mActivity).addFairPlayCard();
                        }
                        break;
                }
            }
        });
    }

    /**
     * The GameAttentionInfoItem ordinal is this row's view type, so reordering that enum changes
     * the value returned.
     */
    @Override
    public int getViewType() {
        return LiveTimelineItemType.GameAttentionInfoItem.ordinal();
    }

    /**
     * Holds the root and the four views looked up once per inflated layout.
     */
    private class ViewHolder {
        final View rootview;
        final IconTextView iconTextView;
        final ImageView imageView;
        final TextView title;
        final TextView text;

        public ViewHolder(View rootview, IconTextView iconTextView, ImageView imageView, TextView title, TextView text) {
            this.rootview = rootview;
            this.iconTextView = iconTextView;
            this.imageView = imageView;
            this.title = title;
            this.text = text;
        }
    }

}
