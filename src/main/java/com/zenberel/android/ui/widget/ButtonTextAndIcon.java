/*
 * Compound button that inflates button_text_and_icon into itself and binds its text and image
 * views with ButterKnife. setText forwards to the inner text view.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenberel.android.R;

public class ButtonTextAndIcon extends RelativeLayout {
    @BindView(R.id.text)
    TextView textView;
    @BindView(R.id.image)
    ImageView imageView;

    public ButtonTextAndIcon(Context context) {
        this(context, null);
    }

    public ButtonTextAndIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonTextAndIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout's views to this RelativeLayout, so
        // binding against the returned view finds them.
        View view = inflater.inflate(R.layout.button_text_and_icon, this);
        ButterKnife.bind(this, view);

    }

    public void setText(String text) {
        textView.setText(text);
    }
}
