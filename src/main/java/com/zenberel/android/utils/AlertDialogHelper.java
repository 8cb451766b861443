/*
 * Shows a one-button alert dialog with a title and body, and optionally notifies a listener when
 * OK is pressed.
 */
package com.zenberel.android.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zenberel.android.R;

public class AlertDialogHelper {

    /**
     * Passes a null listener, so OK only dismisses.
     */
    public static void createDialog(Context context, String title, String body)
    {
        createDialog(context, title, body, null);
    }
    public static void createDialog(Context context, String title, String body, final DialogOkListener dialogOkListener )
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(body)
                .setTitle(title);

        builder.setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The listener runs before the dismiss; a null listener simply skips that step.
                if(dialogOkListener != null)
                {
                    dialogOkListener.onOkClicked();
                }
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }


    public interface DialogOkListener
    {
        void onOkClicked();
    }
}
