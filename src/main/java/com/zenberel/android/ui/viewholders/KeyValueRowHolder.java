/*
 * Wraps a two-line row that uses the platform text1 and text2 ids, and tints both texts with
 * either the enabled or the disabled title colour. The public constructor always starts the row
 * enabled, and setEnabled can switch the colour later.
 */
package com.zenberel.android.ui.viewholders;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.zenberel.android.R;

public class KeyValueRowHolder {
    public final View wrapper;
    public final TextView text;
    public final TextView detailsText;

    private final Resources resources;
    private boolean mEnabled = true;

    private KeyValueRowHolder(View wrapper, boolean enabled) {
        this.wrapper = wrapper;
        text = (TextView)wrapper.findViewById(android.R.id.text1);
        detailsText = (TextView)wrapper.findViewById(android.R.id.text2);

        // Cached once so that setEnabled can look up colours on each call without going back to
        // the view.
        resources = this.wrapper.getResources();
        setEnabled(enabled);
    }

    public KeyValueRowHolder(View wrapper){
        this(wrapper, true);
    }

    public void setEnabled(final boolean enabled){
        mEnabled = enabled;
        int color;
        if (mEnabled){
            color = resources.getColor(R.color.default_text_title);
        } else {
            color = resources.getColor(R.color.default_text_title_disabled);
        }
        text.setTextColor(color);
        detailsText.setTextColor(color);
    }

    /**
     * Hides or shows the whole row, not just its texts.
     */
    public void setVisibility(final int visibility){
        wrapper.setVisibility(visibility);
    }
}
