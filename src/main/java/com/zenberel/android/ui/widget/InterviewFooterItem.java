/*
 * Footer row for an interview screen that inflates its layout into itself and exposes the game
 * link text view. ButterKnife fills mGameLink from the inflated hierarchy during construction, so
 * the field is ready as soon as any constructor returns.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenberel.android.R;

public class InterviewFooterItem extends RelativeLayout {

    /**
     * Assigned by InterviewFooterItem_ViewBinding when ButterKnife.bind runs in init.
     */
    @BindView(R.id.game_link)
    public TextView mGameLink;

    public InterviewFooterItem(Context context) {
        this(context, null);
    }

    public InterviewFooterItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InterviewFooterItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as the attached root returns this view, so the binding searches
        // this view's own children.
        View view = inflater.inflate(R.layout.item_interview_footer, this);
        ButterKnife.bind(this, view);
    }
}
