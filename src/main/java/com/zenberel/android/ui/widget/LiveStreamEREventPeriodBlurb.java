/*
 * Inflates a fixed layout into this LinearLayout and, through ButterKnife, fills five view fields
 * that bindView then sets from the EREventInfo held by a TimelineItemBlurbType1. The binding done
 * in the constructor must succeed before bindView runs, since bindView writes to those fields
 * directly.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.viewmodels.EREventInfo;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType1;

public class LiveStreamEREventPeriodBlurb extends LinearLayout {

    @BindView(R.id.period_blurb) public LinearLayout period_blurb;
    @BindView(R.id.period_text) public LinearLayout period_text;

    @BindView(R.id.header) public TextView header;
    @BindView(R.id.comment) public TextView comment;
    @BindView(R.id.member) public TextView member;

    public LiveStreamEREventPeriodBlurb(Context context) {
        this(context, null);
    }

    public LiveStreamEREventPeriodBlurb(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveStreamEREventPeriodBlurb(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //Inflate view
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated layout as children of this view, so
        // rootView is this widget itself and the bound ids are searched inside it.
        View rootView = inflater.inflate(R.layout.item_live_stream_ereventperiodblurb, this);

        //Butterknife bind
        ButterKnife.bind(this, rootView);
    }

    public void bindView (TimelineItemBlurbType1 blurb, ImageLoader mImageLoader) {

        EREventInfo eventInfo = blurb.EREventInfo;

        // Period starts get the blue background; every other event, including a period end, gets
        // the red one.
        if (eventInfo.IsPeriodStart) {
            period_blurb.setBackgroundResource(R.drawable.game_view_blue_color_background);
        }
        else {
            period_blurb.setBackgroundResource(R.drawable.game_view_red_color_background);
        }

        //Header
        this.header.setText(eventInfo.ShortText);

        //Comment
        if (TextUtils.isEmpty(eventInfo.CommentText)) {
            period_text.setVisibility(View.GONE);
        }
        else{
            period_text.setVisibility(View.VISIBLE);
            this.comment.setText(eventInfo.CommentText);
        }

        //Member
        this.member.setText(eventInfo.ReporterMemberName.toUpperCase());
    }
}
