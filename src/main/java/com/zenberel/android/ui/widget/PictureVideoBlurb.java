/*
 * A compound view that inflates a picture or video card layout. Its image, play icon and three
 * text views are exposed as public fields for callers to fill.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;

public class PictureVideoBlurb extends RelativeLayout {

    public NetworkImageView image;
    public ImageView playIcon;
    public TextView title, description, league;

    public PictureVideoBlurb(Context context) {
        this(context, null);
    }

    public PictureVideoBlurb(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PictureVideoBlurb(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(R.layout.view_picture_video_blurb, this);
        }
        // These lookups run even when no inflater was found. findViewById then finds nothing, and
        // every field stays null.
        image = (NetworkImageView) findViewById(R.id.image);
        playIcon = (ImageView) findViewById(com.zenberel.android.R.id.play_icon);
        // The casts need these ids to be TextViews in view_picture_video_blurb, or construction
        // throws a ClassCastException.
        title = (TextView) findViewById(R.id.title);
        description = (TextView) findViewById(R.id.description);
        league = (TextView) findViewById(com.zenberel.android.R.id.league);
    }
}
