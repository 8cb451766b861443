/*
 * A custom ViewGroup that shows a clock icon with a time label stacked beneath it, on a clock
 * background. It inflates its two children, gives itself a fixed 44 by 66 dp size, and positions
 * the children by hand in onLayout using fixed heights. showTime sets the text and picks its
 * colour from the half-time and extra-time flags.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.R;

public class ZenberelDraggableClockView extends ViewGroup{
    /**
     * Field initialisers run after the superclass constructor, so getContext() is available here.
     * Each height is converted once per view and truncated to int.
     */
    private final int iconHeight = (int) AndroidHelper.convertDpToPixel(25, getContext());
    private final int textHeight = (int) AndroidHelper.convertDpToPixel(20, getContext());

    private TextView text;
    private ImageView icon;

    public ZenberelDraggableClockView(Context context) {
        this(context, null);
    }

    public ZenberelDraggableClockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZenberelDraggableClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;

        // A raw pixel offset, unlike the converted heights, so the gap above the icon changes in
        // dp across screen densities.
        int iconDisplayStartPoint = 25;
        icon.layout(0, iconDisplayStartPoint, width, iconDisplayStartPoint+ iconHeight);

        // The text starts exactly where the icon ends, so the two never overlap and both span the
        // full width.
        int textDisplayStartPoint = iconDisplayStartPoint + iconHeight;
        text.layout(0, textDisplayStartPoint, width, textDisplayStartPoint+ textHeight);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_zenberel_draggable_clock, this);

        this.setLayoutParams(new ViewGroup.LayoutParams(
                (int) AndroidHelper.convertDpToPixel(44, context), (int) AndroidHelper
                .convertDpToPixel(66, context)));

        icon = (ImageView) findViewById(R.id.imageView);
        text = (TextView) findViewById(R.id.text_view);

        this.setBackgroundResource(R.drawable.clock_background);
    }

    /**
     * Either flag gives the recording colour, otherwise black. color holds a resource id that
     * getColor resolves.
     */
    public void showTime(String time, boolean halfTime, boolean extraTime) {
        int color;
        if(extraTime) {
            color = R.color.timer_recording_text;
        }
        else if(halfTime) {
            color = R.color.timer_recording_text;
        }
        else {
            color = android.R.color.black;
        }
        text.setText(time);
        text.setTextColor(getResources().getColor(color));
    }
}
