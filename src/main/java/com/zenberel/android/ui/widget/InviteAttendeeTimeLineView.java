/*
 * Timeline row for an attendee invite, holding an image and a text inflated into this layout. Both
 * fields are public and are looked up once in init. Callers set the image directly, while the name
 * and its colour go through the setters.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenberel.android.R;

public class InviteAttendeeTimeLineView extends RelativeLayout {
    public ImageView image;
    public TextView text;

    public InviteAttendeeTimeLineView(Context context) {
        this(context, null);
    }

    public InviteAttendeeTimeLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InviteAttendeeTimeLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_invite_attendee_time_line, this);

        image = (ImageView) findViewById(R.id.image);
        text = (TextView) findViewById(R.id.text);
    }

    /**
     * Takes a resolved colour value, not a colour resource id.
     */
    public void setTextColor(int color)
    {
        text.setTextColor(color);
    }

    public void setText(String name)
    {
        text.setText(name);
    }
}
