/*
 * A button whose background is an emotion image chosen by the emojiType XML attribute.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.zenberel.android.R;
import com.zenberel.android.enums.EmotionType;

public class NotoEmojiButton extends AppCompatButton {

    public NotoEmojiButton(Context context) {
        super(context);
        applyCustomFont(context, null);
    }

    public NotoEmojiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context, attrs);
    }

    public NotoEmojiButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context, attrs);
    }

    private void applyCustomFont(Context context, AttributeSet attrs){
        // In the layout editor preview, attribute parsing and the EmotionType lookup are skipped.
        if (isInEditMode()) {
            return;
        }
        if(attrs != null) {
            int textStyle = 0;
            // Reads emojiType with a default of 0. The typed array is recycled in finally, even if
            // reading throws.
            TypedArray attributeArray = context.getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.NotoEmojiButton,
                    0,
                    0);

            try {
                textStyle = attributeArray.getInteger(R.styleable.NotoEmojiButton_emojiType, 0);
            } finally {
                attributeArray.recycle();
            }
            // 0 (attribute absent) or a negative value keeps the normal button background; a
            // positive type is mapped by EmotionType to a drawable resource.
            if (textStyle > 0) {
                setBackgroundResource(EmotionType.getEmotionForType(textStyle));
            }
        }
    }

}
