package com.zenberel.android.ui.widget;

import android.content.Context;
import android.widget.ImageView;

import com.zenberel.android.R;

/**
 * Big "add" emoji tile for the my-teams row, the counterpart of the small invite tile.
 */
public class InviteFollowersBigEmojiButton extends ImageView {

    public InviteFollowersBigEmojiButton(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
        setImageResource(R.drawable.emoji_small_add);
    }
}
