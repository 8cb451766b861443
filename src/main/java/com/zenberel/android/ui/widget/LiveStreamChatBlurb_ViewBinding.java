/*
 * Assigns LiveStreamChatBlurb's four public view fields from the inflated layout and sets them to
 * null again on unbind. Lookups are required and type-checked. A layout that lacks one of the ids,
 * or holds another view class under it, throws while the blurb is being constructed, and the
 * message names the field.
 */
package com.zenberel.android.ui.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenberel.android.R;

public class LiveStreamChatBlurb_ViewBinding implements Unbinder {
    private LiveStreamChatBlurb target;

    @UiThread
    public LiveStreamChatBlurb_ViewBinding(LiveStreamChatBlurb target, View source) {
        this.target = target;

        target.attendeeThumbnail = Utils.findRequiredViewAsType(source, R.id.attendee_thumbnail, "field 'attendeeThumbnail'", CircularImageView.class);
        target.postDetailsText = Utils.findRequiredViewAsType(source, R.id.post_details_text, "field 'postDetailsText'", TextView.class);
        target.postInsertTime = Utils.findRequiredViewAsType(source, R.id.post_insert_time, "field 'postInsertTime'", TextView.class);
        // The post_member_name view is stored in postAttendeeName, whose name differs from the id.
        target.postAttendeeName = Utils.findRequiredViewAsType(source, R.id.post_member_name, "field 'postAttendeeName'", TextView.class);
    }

    @Override
    public void unbind() {
        LiveStreamChatBlurb target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.attendeeThumbnail = null;
        target.postDetailsText = null;
        target.postInsertTime = null;
        target.postAttendeeName = null;
    }
}
