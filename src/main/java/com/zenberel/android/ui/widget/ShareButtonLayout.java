/*
 * Inflates a fixed row of three share buttons into itself and exposes them as public fields, so
 * the host wires up the clicks directly; setTwitterButtonVisibility can take the share_tweet
 * button out of the row at run time.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenberel.android.R;

/**
 * Row of share buttons: text/e-mail, Facebook and Twitter. The host sets their click listeners.
 */
public class ShareButtonLayout extends LinearLayout {

    public View mTextEmail;
    public View mFacebook;
    public View mTwitter;

    public ShareButtonLayout(Context context) {
        this(context, null);
    }

    public ShareButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with this as the root, so the buttons become children of this layout and no
        // extra wrapper is added.
        LayoutInflater.from(context).inflate(R.layout.view_share_buttons, this);
        mTextEmail = findViewById(R.id.share_text_email);
        mFacebook = findViewById(R.id.share_facebook);
        mTwitter = findViewById(R.id.share_tweet);
    }

    public void setTwitterButtonVisibility(boolean visible) {
        mTwitter.setVisibility(visible ? VISIBLE : GONE);
    }
}
