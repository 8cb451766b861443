/*
 * Binds the two store cards and the OK button of the shutdown screen by ID and clears them on
 * unbind. Each lookup requires the view to exist with the expected type. unbind throws if it is
 * called a second time, because it drops the target before nulling the fields.
 */
package com.zenberel.android.ui.activities;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenberel.android.R;

public class WeAreShuttingDownActivity_ViewBinding implements Unbinder {
    private WeAreShuttingDownActivity target;

    public WeAreShuttingDownActivity_ViewBinding(WeAreShuttingDownActivity target, View source) {
        this.target = target;

        // Both cards are looked up as CardView, so the layout must use that class for these IDs.
        target.minfotbollBtn = Utils.findRequiredViewAsType(source, R.id.minfotboll_btn, "field 'minfotbollBtn'", CardView.class);
        target.innebandyBtn = Utils.findRequiredViewAsType(source, R.id.innebandy_btn, "field 'innebandyBtn'", CardView.class);
        target.okBtn = Utils.findRequiredViewAsType(source, R.id.ok_btn, "field 'okBtn'", Button.class);
    }

    @Override
    public void unbind() {
        WeAreShuttingDownActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.minfotbollBtn = null;
        target.innebandyBtn = null;
        target.okBtn = null;
    }
}
