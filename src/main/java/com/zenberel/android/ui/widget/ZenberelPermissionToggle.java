/*
 * Two-option pill toggle between public and private posting. It inflates
 * zenberel_notification_toggle into itself and wires a tap on each text view to togglePublic or
 * togglePrivate. Each of those methods sets mPostPublic and swaps the backgrounds and text colours
 * of both views together. setPostPublic goes through the same two methods, so the flag and the
 * look change in one step. isPostPublic only reads the flag.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenberel.android.R;

/**
 * Toggle between public and private posting
 */
public class ZenberelPermissionToggle extends LinearLayout {

    private TextView privateAccess;
    private TextView publicAccess;

    /**
     * Defaults to public, but init applies no styling. The look on screen comes from the layout
     * until setPostPublic or a tap runs one of the toggle methods.
     */
    private boolean mPostPublic = true;

    public ZenberelPermissionToggle(Context context) {
        this(context, null);
    }

    public ZenberelPermissionToggle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZenberelPermissionToggle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public boolean isPostPublic() {
        return mPostPublic;
    }

    public void setPostPublic(boolean postPublic) {
        this.mPostPublic = postPublic;

        // Both branches restyle even when the value has not changed, so a repeated call only
        // reapplies the same look.
        if(mPostPublic){
            togglePublic();
        } else {
            togglePrivate();
        }
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(R.layout.zenberel_notification_toggle, this);
        }

        privateAccess = (TextView) findViewById(R.id.private_textview);
        publicAccess = (TextView) findViewById(R.id.public_textview);

        // Tapping a side that is already selected reruns its toggle method, which leaves the state
        // unchanged.
        publicAccess.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePublic();
            }
        });

        privateAccess.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePrivate();
            }
        });
    }

    private void togglePublic() {
        mPostPublic = true;
        // Each side gets its own left or right pill drawable. The selected view gets white text
        // and the other view gets blue.
        publicAccess.setBackgroundResource(R.drawable.pill_toggle_button_selected_left);

        publicAccess.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

        privateAccess.setBackgroundResource(R.drawable.pill_toggle_button_unselected_right);
        privateAccess.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
    }

    private void togglePrivate() {
        // The flag is set here as well as in setPostPublic, so a tap also updates what
        // isPostPublic returns.
        mPostPublic = false;
        privateAccess.setBackgroundResource(R.drawable.pill_toggle_button_selected_right);
        privateAccess.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        publicAccess.setBackgroundResource(R.drawable.pill_toggle_button_unselected_left);
        publicAccess.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
    }

}
