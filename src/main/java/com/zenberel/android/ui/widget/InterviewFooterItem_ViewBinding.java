/*
 * Connects InterviewFooterItem's mGameLink field to the game_link view and clears it again on
 * unbind. The constructor looks the view up as a required TextView, so a layout without that id
 * fails when binding happens rather than later.
 */
package com.zenberel.android.ui.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenberel.android.R;

public class InterviewFooterItem_ViewBinding implements Unbinder {
    private InterviewFooterItem target;

    @UiThread
    public InterviewFooterItem_ViewBinding(InterviewFooterItem target, View source) {
        this.target = target;

        target.mGameLink = Utils.findRequiredViewAsType(source, R.id.game_link, "field 'mGameLink'", TextView.class);
    }

    @Override
    public void unbind() {
        InterviewFooterItem target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGameLink = null;
    }
}
