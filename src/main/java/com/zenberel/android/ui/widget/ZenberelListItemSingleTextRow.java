/*
 * Bold text row for lists. All three constructors end in the three-argument one, which sets the
 * size, padding, typeface and background in code, so no layout file or style attribute is needed.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.zenberel.android.R;
import com.zenberel.android.utils.AndroidHelper;

public class ZenberelListItemSingleTextRow extends AppCompatTextView {

    public ZenberelListItemSingleTextRow(Context context) {
        this(context, null);
    }

    public ZenberelListItemSingleTextRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZenberelListItemSingleTextRow(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // setTextSize(float) takes scaled pixels, so 18 here means 18sp.
        setTextSize(18);

        Resources resources = context.getResources();

        // The dimension resource is already in pixels and is truncated to int. The vertical
        // padding is 10dp passed through the helper conversion.
        int paddingLeftRight = (int) resources.getDimension(R.dimen.list_item_padding_horizontal);
        int paddingTopBottom = (int) AndroidHelper.convertDpToPixel(10, context);
        setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);

        setTypeface(null, Typeface.BOLD);

        setBackgroundResource(AndroidHelper.getSelectableItemBackgroundResourceId(context));
    }
}
