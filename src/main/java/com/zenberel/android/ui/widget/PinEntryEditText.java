/*
 * An EditText that reports each delete action to a listener by wrapping the input connection it
 * gives to the keyboard. Both delete key events and the keyboard's direct text-deletion call
 * trigger onImeBack before the normal edit runs.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public class PinEntryEditText extends AppCompatEditText {

    private EditTextImeBackListener mOnImeBack;

    public interface EditTextImeBackListener {
        public abstract void onImeBack();
    }

    public PinEntryEditText(Context context) {
        super(context);
    }

    public PinEntryEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PinEntryEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Every connection handed to a keyboard is wrapped, so deletes from any input method pass
        // through PinInputConnection.
        return new PinInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    public void setOnEditTextImeBackListener(EditTextImeBackListener listener) {
        mOnImeBack = listener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }


    private class PinInputConnection extends InputConnectionWrapper {
        PinInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }
        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only the key-down of KEYCODE_DEL triggers the listener, so one press fires it once
            // and not again on release.
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                // mOnImeBack is called without a null check, so setOnEditTextImeBackListener must
                // be called before any delete can reach this view.
                mOnImeBack.onImeBack();
            }
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean deleteSurroundingText(int p1, int p2) {
            // Some keyboards delete through deleteSurroundingText instead of a key event, so this
            // path notifies too, for any p1 and p2 lengths.
            mOnImeBack.onImeBack();
            return super.deleteSurroundingText(p1,p2);
        }
    }
}
