/*
 * Shows an emotion image with a count label. The image comes from the emoji_type XML attribute.
 * The count is kept in mCount and written to the label by setCount, which also hides the whole
 * view at zero or less, or by increaseCount, which adds one.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenberel.android.R;
import com.zenberel.android.enums.EmotionType;

public class EmojiViewWithCount extends RelativeLayout {

    private NotoEmojiImageView image;
    private TextView countText;
    private int mCount = 0;

    public EmojiViewWithCount(Context context) {
        this(context, null);
    }

    public EmojiViewWithCount(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiViewWithCount(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (inflater != null) {
            inflater.inflate(R.layout.emoji_view_with_count, this);
            image = (NotoEmojiImageView) findViewById(R.id.emotion_img);
            countText = (TextView) findViewById(R.id.count_text);

            // Attributes are read only for views inflated from XML; recycle runs in finally so the
            // TypedArray is released even if reading fails.
            if (attrs != null) {
                TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                        attrs,
                        R.styleable.EmojiViewWithCount,
                        0, 0);

                int emoji;
                try {
                    emoji = styledAttributes.getInteger(R.styleable.EmojiViewWithCount_emoji_type, 0);
                } finally {
                    styledAttributes.recycle();
                }
                // The attribute defaults to 0 and only positive values set an image, so without it
                // the layout's own image stays.
                if (emoji > 0) {
                    image.setImageResource(EmotionType.getEmotionForType(emoji));
                }

            }
        }

        // Lets children draw outside this view's bounds and padding.
        this.setClipChildren(false);
        this.setClipToPadding(false);
    }

    public void showCount(boolean showCount) {
        countText.setVisibility(showCount ? VISIBLE : GONE);
    }

    public void hideCount() {
        countText.setVisibility(GONE);
    }

    public void increaseCount() {
        mCount++;
        // Only the label is updated here. Unlike setCount, this leaves visibility unchanged, so a
        // view hidden at count 0 stays hidden after increasing to 1.
        if (countText.getText() != null) {
            countText.setText(String.valueOf(mCount));
        }
    }

    public void setCount(Integer count) {
        mCount = count;
        countText.setText(String.valueOf(mCount));
        // Example: setCount(3) shows "3" and the view, while setCount(0) hides the whole view, not
        // just the label.
        setVisibility(mCount > 0 ? VISIBLE : GONE);
    }
}
