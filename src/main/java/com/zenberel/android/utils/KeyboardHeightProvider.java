package com.zenberel.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zenberel.android.R;

/**
 * An invisible popup with zero width and full height that resizes along with the soft keyboard.
 * The keyboard height is the screen height minus the bottom of the popup's visible frame.
 */
public class KeyboardHeightProvider extends PopupWindow {

    /** The parent view **/
    private View parentView;
    /** The view that is used to calculate the keyboard height **/
    private View popupView;

    /** The keyboard height observer */
    private KeyboardHeightObserver observer;

    /** The cached landscape height of the keyboard */
    private int keyboardLandscapeHeight;

    /** The cached portrait height of the keyboard */
    private int keyboardPortraitHeight;

    private boolean isStarted;

    private Activity activity;

    /**
     * Construct a new KeyboardHeightProvider
     *
     * @param activity The parent activity
     */
    public KeyboardHeightProvider(Activity activity) {
        super(activity);

        // The root activity that holds the window
        this.activity = activity;

        // Create the view that will re-size /move
        this.popupView = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popupwindow, null, false);
        this.setContentView(popupView);

        // Set soft input mode
        this.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // ADJUST_RESIZE together with INPUT_METHOD_NEEDED makes the popup's window shrink when the
        // keyboard opens. That shrink is what the layout listener measures.
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        // Set the parent view
        this.parentView = activity.findViewById(R.id.root_layout);

        // Set width / height
        this.setWidth(0);
        // A width of 0 keeps the popup from covering any content. MATCH_PARENT height lets its
        // visible frame span the whole screen.
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        this.popupView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                // The listener stays registered after close(), so without an observer a layout
                // pass still measures but notifies nobody.
                if(popupView != null) handleOnGlobalLayout();
            }
        });
    }

    /**
     * Start the KeyboardHeightProvider, this must be called after the onResume of the Activity.
     * PopupWindows are not allowed to be registered before the onResume has finished
     * of the Activity.
     *
     * @return true if the popup was shown by this call
     */
    public boolean start(View anchorView, Activity activity) {
        if (anchorView == null) anchorView = this.parentView;

        // root_layout may not have existed when the provider was constructed. It is looked up
        // again here, and it then replaces any anchor that was passed in.
        if (this.parentView == null) {
            this.parentView = activity.findViewById(R.id.root_layout);
            anchorView = this.parentView;
        }

        // The popup can only be shown once the anchor is attached to a window, which means it has
        // a token. Otherwise this returns false so the caller can try again later, for example
        // from a later onResume.
        if (anchorView != null && !this.isShowing() && anchorView.getWindowToken() != null) {
            // A background of color 0 is fully transparent.
            this.setBackgroundDrawable(new ColorDrawable(0));
            this.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
            this.isStarted = true;
            return true;
        }

        return false;
    }

    /**
     * Close the keyboard height provider,
     * this provider will not be used anymore.
     */
    public void close() {
        // The observer is cleared before dismiss, so layout changes caused by dismissing are not
        // reported.
        this.observer = null;
        this.dismiss();
        this.isStarted = false;
    }

    /**
     * Set the keyboard height observer to this provider. The
     * observer will be notified when the keyboard height has changed.
     * For example when the keyboard is opened or closed.
     *
     * @param observer The observer to be added to this provider.
     */
    public void setKeyboardHeightObserver(KeyboardHeightObserver observer) {
        this.observer = observer;
    }

    /**
     * Get the screen orientation
     * @return the screen orientation
     */
    private int getScreenOrientation() {
        return this.activity.getResources().getConfiguration().orientation;
    }

    /**
     * Method called when the layout of the popup view changes.
     */
    private void handleOnGlobalLayout() {

        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        Rect rect = new Rect();
        popupView.getWindowVisibleDisplayFrame(rect);

        // Get the screen orientation
        int orientation = getScreenOrientation();

        // Get the height of the keyboard
        int keyboardHeight = screenSize.y - rect.bottom;

        // Example: a display height of 1920 and a visible bottom of 1080 give 840 px. A zero
        // result reports the keyboard as closed.
        if (keyboardHeight == 0) {
            notifyKeyboardHeightChanged(0, orientation);
        }
        else {
            // The height is cached per orientation. Nothing in this class reads the cached values
            // except the notification that follows.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                this.keyboardPortraitHeight = keyboardHeight;
                notifyKeyboardHeightChanged(this.keyboardPortraitHeight, orientation);
            } else {
                this.keyboardLandscapeHeight = keyboardHeight;
                notifyKeyboardHeightChanged(this.keyboardLandscapeHeight, orientation);
            }
        }
    }

    private void notifyKeyboardHeightChanged(int height, int orientation) {
        // The visible frame can reach below the reported display size, which gives a negative
        // difference. That is clamped to 0 and reported as closed.
        if (height < 0) height = 0;
        if (this.observer != null) {
            this.observer.onKeyboardHeightChanged(height, orientation);
        }
    }

    /**
     * The observer interface
     */
    public interface KeyboardHeightObserver {

        /**
         * Called when the keyboard height has changed, 0 means keyboard is closed,
         * >= 1 means keyboard is opened.
         *
         * @param height        The height of the keyboard in pixels
         * @param orientation   The orientation either: Configuration.ORIENTATION_PORTRAIT or Configuration.ORIENTATION_LANDSCAPE
         */
        public void onKeyboardHeightChanged(int height, int orientation);

    }

}
