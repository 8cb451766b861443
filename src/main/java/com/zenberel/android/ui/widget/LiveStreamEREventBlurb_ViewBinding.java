/*
 * Assigns LiveStreamEREventBlurb's eight public view fields, seven TextViews and one LinearLayout,
 * from the inflated layout, and sets them to null on unbind. Each lookup is required and
 * type-checked, so a missing id or a wrong view class throws while the blurb is being constructed,
 * and the message names the field. unbind clears target first, so a repeated call throws
 * IllegalStateException.
 */
package com.zenberel.android.ui.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenberel.android.R;

public class LiveStreamEREventBlurb_ViewBinding implements Unbinder {
    private LiveStreamEREventBlurb target;

    @UiThread
    public LiveStreamEREventBlurb_ViewBinding(LiveStreamEREventBlurb target, View source) {
        this.target = target;

        target.feedIcon = Utils.findRequiredViewAsType(source, R.id.feed_icon_font_text, "field 'feedIcon'", TextView.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.wp_desc, "field 'description'", TextView.class);
        target.comment = Utils.findRequiredViewAsType(source, R.id.wp_comment, "field 'comment'", TextView.class);
        target.member = Utils.findRequiredViewAsType(source, R.id.wp_member, "field 'member'", TextView.class);
        target.minute = Utils.findRequiredViewAsType(source, R.id.wp_miniute, "field 'minute'", TextView.class);
        target.shares = Utils.findRequiredViewAsType(source, R.id.shares, "field 'shares'", TextView.class);
        target.shareLayout = Utils.findRequiredViewAsType(source, R.id.social_share_layout, "field 'shareLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LiveStreamEREventBlurb target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the blurb's fields are null, so calling bindView on it would fail with a
        // NullPointerException.
        target.feedIcon = null;
        target.header = null;
        target.description = null;
        target.comment = null;
        target.member = null;
        target.minute = null;
        target.shares = null;
        target.shareLayout = null;
    }
}
