/*
 * Shows a full-screen progress dialog that closes itself when its bar finishes animating.
 * createProgressDialog builds the dialog on the UI thread through createDialog and sets its text.
 * It then hands the bar to AnimationHelper, which animates it from startPercentageAt to 100 over
 * the timeout. At the end, the callback dismisses the dialog if it is still showing.
 */
package com.zenberel.android.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenberel.android.R;

public class ProgressDialogHelper {
    public void createProgressDialog(final Activity activity, final String text, long time, final boolean dismissable, final int startPercentageAt) {
        // A time of zero or less falls back to 5000; for example, -1 gives 5000.
        final long finalTimeout = time > 0 ? time : 5000l;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = createDialog(activity, R.style.PopupDialog, dismissable);
                dialog.setContentView(R.layout.dialog_progress);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

                TextView textView = (TextView) dialog.findViewById(R.id.text);
                ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progress_bar);

                textView.setText(text);

                dialog.setCanceledOnTouchOutside(dismissable);
                dialog.show();

                final AnimationHelper.AnimationCallback animationCallback = new AnimationHelper.AnimationCallback() {
                    @Override
                    public void animationEnded() {
                        // The check skips dismissing a dialog that a touch already closed.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                };

                AnimationHelper animationHelper = new AnimationHelper(activity);
                animationHelper.animateProgressBar(progressBar, startPercentageAt, 100, finalTimeout, animationCallback);
            }
        });
    }

    /**
     * When dismissable is false, touches are still consumed but the dialog stays open, matching
     * the outside-tap setting in createProgressDialog.
     */
    private Dialog createDialog(Context context, int resourceID, boolean dismissable) {
        Dialog dialog = new Dialog(context, resourceID) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                if (dismissable)
                    dismiss();

                return true;
            }
        };

        return dialog;
    }
}
