/*
 * Assigns InterviewHeaderItem's four bound fields from the inflated hierarchy and sets them to
 * null on unbind. Each lookup is required and type-checked, so a missing id or a view of another
 * class throws while the header item is being constructed, and the message names the field.
 */
package com.zenberel.android.ui.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenberel.android.R;

public class InterviewHeaderItem_ViewBinding implements Unbinder {
    private InterviewHeaderItem target;

    @UiThread
    public InterviewHeaderItem_ViewBinding(InterviewHeaderItem target, View source) {
        this.target = target;

        target.mThumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'mThumbnail'", CircularImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, com.hbb20.R.id.title, "field 'mTitle'", TextView.class);
        target.mClubName = Utils.findRequiredViewAsType(source, R.id.club_name, "field 'mClubName'", TextView.class);
        target.mPlayerName = Utils.findRequiredViewAsType(source, R.id.player_name, "field 'mPlayerName'", TextView.class);
    }

    @Override
    public void unbind() {
        InterviewHeaderItem target = this.target;
        // Unbinding twice throws IllegalStateException, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the header's references to its child views.
        target.mThumbnail = null;
        target.mTitle = null;
        target.mClubName = null;
        target.mPlayerName = null;
    }
}
