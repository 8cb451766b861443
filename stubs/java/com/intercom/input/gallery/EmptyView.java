// Stand-in for com.intercom:android-composer-gallery 3.1.0's com.intercom.input.gallery.EmptyView, which
// cannot inflate beside support 28 (its layout and styles need the AndroidX/material resources).
package com.intercom.input.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** An empty placeholder view. */
public class EmptyView extends FrameLayout {

    public EmptyView(Context context) {
        super(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
