/*
 * Card for one game event in a live stream timeline, showing an icon-font glyph, a bold header, an
 * optional description and comment, the game minute and the reporter's name. ButterKnife binds the
 * eight views during construction, and bindView then fills them from the EREventInfo inside a
 * TimelineItemBlurbType1. Empty texts hide their views and filled texts show them again, so a
 * reused card does not keep sections from its previous event.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.enums.Sport;
import com.zenberel.android.utils.IconHelper;
import com.zenberel.android.viewmodels.EREventInfo;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType1;

public class LiveStreamEREventBlurb extends LinearLayout {

    @BindView(R.id.feed_icon_font_text)
    public TextView feedIcon;
    @BindView(R.id.header)
    public TextView header;
    @BindView(R.id.wp_desc)
    public TextView description;
    @BindView(R.id.wp_comment)
    public TextView comment;
    @BindView(R.id.wp_member)
    public TextView member;
    @BindView(R.id.wp_miniute)
    public TextView minute;
    @BindView(R.id.shares)
    public TextView shares;
    @BindView(R.id.social_share_layout)
    public LinearLayout shareLayout;

    public LiveStreamEREventBlurb(Context context) {
        this(context, null);
    }

    public LiveStreamEREventBlurb(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveStreamEREventBlurb(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.view_live_stream_erevent_blurb, this);
        ButterKnife.bind(this, v);
    }

    public void bindView(TimelineItemBlurbType1 timelineItemBlurb, ImageLoader imageLoader)
    {
        EREventInfo ei = timelineItemBlurb.EREventInfo;
        // The share layout is hidden on every bind.
        shareLayout.setVisibility(View.GONE);

        //set feed icon
        feedIcon.setText(IconHelper.getIconFontStringForEREvent(ei.SportID, ei.TypeID));

        //set title
        if(ei.IsGameComment == true) {
            // Game comments have no header, so the view is hidden and its text is cleared.
            header.setVisibility(GONE);
            header.setText("");
        } else {
            header.setVisibility(VISIBLE);
            // The header is HTML with ShortText in bold, then a space and the club name. For
            // example, ShortText "Goal" and club "Tigers" render as a bold "Goal" followed by
            // "Tigers".
            header.setText(Html.fromHtml("<b>" + ei.ShortText + "</b>" + " " + ei.ClubDisplayName));
        }

        // TextUtils.isEmpty treats null and "" alike, so either one hides the description.
        if(TextUtils.isEmpty(ei.DetailsText) == true)
        {
            description.setVisibility(GONE);
        }
        else
        {
            description.setVisibility(VISIBLE);
            description.setText(ei.DetailsText);
        }

        // The comment follows the same rule as the description: it is hidden when empty and shown
        // with its text otherwise.
        if(TextUtils.isEmpty(ei.CommentText) == true)
        {
            comment.setVisibility(GONE);
        }
        else
        {
            comment.setVisibility(VISIBLE);
            comment.setText(ei.CommentText);
        }

        if (ei.SportID == Sport.Floorball.getValue()) {
            // Floorball minutes get 18sp text, and other sports keep whatever size the view
            // already has.
            minute.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }

        minute.setText(ei.GameMinute);
        // The reporter name is upper-cased with the default locale.
        member.setText(ei.ReporterMemberName.toUpperCase());
    }

}
