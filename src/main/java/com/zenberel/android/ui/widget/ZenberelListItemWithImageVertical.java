/*
 * Shows an image list item in the vertical item layout with a square image. It overrides two
 * superclass hooks instead of adding constructor logic: getLayout selects the vertical layout, and
 * init adjusts the image after the default setup.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zenberel.android.R;

/**
 * Zenberel list item with a square image, using the vertical item layout.
 */
public class ZenberelListItemWithImageVertical extends ZenberelListItemWithImage {

    public ZenberelListItemWithImageVertical(Context context) {
        super(context);
    }

    public ZenberelListItemWithImageVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZenberelListItemWithImageVertical(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        // The default setup must run first so the image exists and gets its usual shape; the
        // square setting that follows then overrides that shape.
        super.init(context, attrs);
        // Override initial settings of super class
        image.setUseSquareImage(true);
    }

    @Override
    protected int getLayout() {
        return R.layout.zenberel_list_item_with_image_vertical;
    }

}
