/*
 * Passes a click listener and an icon resource for a floating action button.
 */
package com.zenberel.android.interfaces;

import android.view.View;

public interface FloatingActionButtonOnClickInterface {
    void onClickForFloatingActionButton(View.OnClickListener listener, int iconResource);
}
