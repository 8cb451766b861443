/*
 * A compound view that inflates a network image with a play icon over it and exposes both as
 * public fields for callers to fill.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;

public class NetworkVideoViewWithPlayButtonOverlay extends RelativeLayout {

    public NetworkImageView image;
    public ImageView playIcon;

    public NetworkVideoViewWithPlayButtonOverlay(Context context) {
        this(context, null);
    }

    public NetworkVideoViewWithPlayButtonOverlay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkVideoViewWithPlayButtonOverlay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With no inflater service, both fields stay null, so callers must handle null.
        if (inflater != null) {
            inflater.inflate(R.layout.view_network_video_view_with_play_button_overlay, this);
            image = (NetworkImageView) findViewById(R.id.header_image);
            playIcon = (ImageView) findViewById(R.id.play_icon);

        }

    }
}
