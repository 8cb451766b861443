/*
 * Shows a message dialog that cannot be cancelled, with a title, a message and a single Done
 * button, and tells a listener when Done is tapped. The make overloads store a title id together
 * with either a message id or literal message text. onCreate turns ids into strings, preferring an
 * id key over a literal key. onAttach looks for a listener on the target fragment first and then
 * on the host context.
 */
package com.zenberel.android.ui.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.zenberel.android.R;

public class ValidationDialogFragment extends DialogFragment {

    private ValidationDialogListener listener;
    private String title;
    private String message;

    public static ValidationDialogFragment make(int title, int message) {
        ValidationDialogFragment f = new ValidationDialogFragment();
        Bundle b = new Bundle();
        b.putInt("titleId", title);
        b.putInt("messageId", message);
        f.setArguments(b);
        return f;
    }

    public static ValidationDialogFragment make(int title, String message) {
        ValidationDialogFragment f = new ValidationDialogFragment();
        Bundle b = new Bundle();
        b.putInt("titleId", title);
        b.putString("message", message);
        f.setArguments(b);
        return f;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        int titleID = 0;
        int messageID = 0;

        // Title and message each come from their id key if present, otherwise from their literal
        // key, and otherwise stay null.
        if (args.containsKey("titleId")) {
            titleID = args.getInt("titleId");
            title = getString(titleID);
        } else if (args.containsKey("title")) {
            title = args.getString("title");
        }

        if (args.containsKey("messageId")) {
            messageID = args.getInt("messageId");
            message = getString(messageID);
        } else if (args.containsKey("message")) {
            message = args.getString("message");
        }
        // Back presses and outside taps cannot close the dialog, so Done is the only way to
        // dismiss it.
        setCancelable(false);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A missing listener is not an error here: the field stays null and Done still closes the
        // dialog, with no callback.
        if (getTargetFragment() != null && (getTargetFragment() instanceof ValidationDialogListener)) {
            listener = (ValidationDialogListener) getTargetFragment();
        } else if (context instanceof ValidationDialogListener) {
            listener = (ValidationDialogListener) context;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setNeutralButton(R.string.done, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // AlertDialog dismisses itself after a button tap, so this callback runs
                        // as the dialog closes.
                        if (listener != null) {
                            listener.onDialogDismissed();
                        }
                    }
                })
                .create();
        return dialog;
    }


    public interface ValidationDialogListener {
        void onDialogDismissed();
    }
}
