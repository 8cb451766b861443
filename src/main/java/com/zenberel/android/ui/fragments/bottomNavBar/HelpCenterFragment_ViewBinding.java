/*
 * Binds the fragment's WebView field to the view with id wv_help_center_view, throwing if the
 * layout lacks it. unbind nulls that field, and a second unbind throws IllegalStateException.
 */
package com.zenberel.android.ui.fragments.bottomNavBar;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenberel.android.R;

public class HelpCenterFragment_ViewBinding implements Unbinder {
    private HelpCenterFragment target;

    public HelpCenterFragment_ViewBinding(HelpCenterFragment target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_help_center_view, "field 'mWebView'", WebView.class);
    }

    @Override
    public void unbind() {
        HelpCenterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
    }
}
