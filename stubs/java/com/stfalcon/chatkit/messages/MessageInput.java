// Stand-in for ChatKit's com.stfalcon.chatkit.messages.MessageInput (library not served by Maven Central).
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * A text field with a send button. The button is enabled while there is text; pressing it hands the
 * text to the InputListener, and the field is cleared when the listener accepts it.
 */
public class MessageInput extends LinearLayout {

    private EditText mInput;
    private ImageButton mButton;
    private InputListener mInputListener;

    public MessageInput(Context context) {
        super(context);
        init(context);
    }

    public MessageInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mInput = new EditText(context);
        addView(mInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mButton = new ImageButton(context);
        mButton.setImageResource(android.R.drawable.ic_menu_send);
        mButton.setEnabled(false);
        addView(mButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mButton.setEnabled(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInputListener != null && mInputListener.onSubmit(mInput.getText())) {
                    mInput.setText("");
                }
            }
        });
    }

    public void setInputListener(InputListener inputListener) {
        mInputListener = inputListener;
    }

    public ImageButton getButton() {
        return mButton;
    }

    public interface InputListener {
        /** Returns true when the input was taken, so the field is cleared. */
        boolean onSubmit(CharSequence input);
    }
}
