/*
 * Text view that sets its typeface to the shared icon typeface from TextFormattingHelper in every
 * constructor, so any text it is given is drawn with that font.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.zenberel.android.utils.TextFormattingHelper;

public class IconTextView extends AppCompatTextView{
    public IconTextView(Context context) {
        super(context);
        applyCustomFont();
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont();
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont();
    }

    private void applyCustomFont(){
        // The layout editor preview skips the typeface change and shows the default font.
        if(isInEditMode()) return;
        this.setTypeface(TextFormattingHelper.getIconTypeface());
    }
}
