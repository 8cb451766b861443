/*
 * An image view that shows an emotion image. The image is chosen either by the emojiType XML
 * attribute when inflated, or at runtime by setEmotionByType, which also makes the view square.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zenberel.android.R;
import com.zenberel.android.enums.EmotionType;
import com.zenberel.android.utils.AndroidHelper;

public class NotoEmojiImageView extends AppCompatImageView {

    public NotoEmojiImageView(Context context) {
        super(context);
        applyCustomFont(context, null);
    }

    public NotoEmojiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context, attrs);
    }

    public NotoEmojiImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context, attrs);
    }

    private void applyCustomFont(Context context, AttributeSet attrs){

        if (isInEditMode()) {
            return;
        }

        // Views built in code pass null attrs and start with no image.
        if(attrs != null) {
            int textStyle = 0;
            TypedArray attributeArray = context.getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.NotoEmojiImageView,
                    0,
                    0);

            try {
                textStyle = attributeArray.getInteger(R.styleable.NotoEmojiImageView_emojiType, 0);
            } finally {
                attributeArray.recycle();
            }
            // Only a positive type sets an image; 0 means the attribute was absent.
            if (textStyle > 0) {
                setImageResource(EmotionType.getEmotionForType(textStyle));
            }
        }
    }

    /**
     * Replaces the layout params with RelativeLayout.LayoutParams, so the parent should be a
     * RelativeLayout. The converted size is truncated by the int cast, so 48.9 px becomes 48, and
     * width and height are equal.
     */
    public void setEmotionByType(long type, int dp) {
        setImageResource(EmotionType.getEmotionForType(type));
        int dimension = (int) AndroidHelper.convertDpToPixel(dp, getContext());
        setLayoutParams(new RelativeLayout.LayoutParams(dimension, dimension));
    }

}
