/*
 * Builds an alert from values that the make factories write into the arguments and onCreate copies
 * into fields. onCreateDialog then picks what to show. The title and neutral button appear only
 * for ids above zero. A custom view is chosen before a message id, and a message id before a
 * message string. An item list is added when items were set. A neutral tap reports the fragment's
 * tag and arguments to the listener and then dismisses; setters must run before the dialog is
 * created, because onCreateDialog reads their fields.
 */
package com.zenberel.android.ui.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

/**
 * Alert dialog built from resource ids or a message string kept in the arguments. The listener,
 * items and custom view are held only in fields set through the setters, not in the arguments;
 * without a set listener, a host activity that implements AlertDialogListener is the listener.
 */
public class AlertDialogFragment extends DialogFragment {

    // Callbacks provided by user
    private AlertDialogListener mListener;
    /**
     * Passed unchanged to builder.setItems together with mItems; it may be null.
     */
    private DialogInterface.OnClickListener mItemClickListener;

    /**
     * Resource ids; zero, which is also the default when a key is missing, means that part is left
     * out.
     */
    private int mTitleId;
    private int mMessageId;
    private int mNeutralId;
    /**
     * Used only when there is neither a custom view nor a message id; an empty string shows no
     * message.
     */
    private String mMessage;
    private CharSequence[] mItems;
    private View mView;

    // =========================================================================================
    // Static
    // =========================================================================================

    public static AlertDialogFragment make() {
        AlertDialogFragment dlg = new AlertDialogFragment();

        // The arguments start empty, so onCreate reads 0 for every id and an empty message, giving
        // a dialog with no title, message or button.
        Bundle args = new Bundle();

        dlg.setArguments(args);

        return dlg;
    }

    public static AlertDialogFragment make(int titleId) {
        AlertDialogFragment dlg = new AlertDialogFragment();

        Bundle args = new Bundle();
        args.putInt("titleId", titleId);

        dlg.setArguments(args);

        return dlg;
    }

    public static AlertDialogFragment make(int titleId, int neutralId) {
        AlertDialogFragment dlg = new AlertDialogFragment();

        Bundle args = new Bundle();
        args.putInt("titleId", titleId);
        args.putInt("neutralId", neutralId);

        dlg.setArguments(args);

        return dlg;
    }

    public static AlertDialogFragment make(int titleId, int messageId, int neutralId) {
        // Delegates with a null bundle, which the private overload replaces with a new one.
        return AlertDialogFragment.make(null, titleId, messageId, neutralId);
    }

    private static AlertDialogFragment make(Bundle args, int titleId, int messageId, int neutralId) {
        AlertDialogFragment dlg = new AlertDialogFragment();

        if (args == null) {
            args = new Bundle();
        }

        args.putInt("titleId", titleId);
        args.putInt("messageId", messageId);
        args.putInt("neutralId", neutralId);

        dlg.setArguments(args);

        return dlg;
    }

    public static AlertDialogFragment make(Bundle args, int titleId, String message, int neutralId) {
        AlertDialogFragment dlg = new AlertDialogFragment();

        // A caller's bundle is kept and these keys are added to it, so any extra keys it carries
        // reach the listener through getArguments on a neutral tap.
        if (args == null) {
            args = new Bundle();
        }

        args.putInt("titleId", titleId);
        args.putString("message", message);
        args.putInt("neutralId", neutralId);

        dlg.setArguments(args);

        return dlg;
    }

    // =========================================================================================
    // Lifecycle
    // =========================================================================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = this.getArguments();
        if (args != null) {
            mTitleId = args.getInt("titleId", 0);
            mMessageId = args.getInt("messageId", 0);
            mNeutralId = args.getInt("neutralId", 0);
            mMessage = args.getString("message", "");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A listener set through setListener takes priority; the host is used only when none was
        // set and the host implements the interface.
        if (mListener == null && context instanceof AlertDialogListener) {
            mListener = (AlertDialogListener) context;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Set any provided title
        if (mTitleId > 0) {
            builder.setTitle(mTitleId);
        }

        // Set the neutral button
        if (mNeutralId > 0) {
            // The neutral button is added only when a label id was given; without one, the dialog
            // has no button.
            builder.setNeutralButton(mNeutralId, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    if (mListener != null) {
                        mListener.onClicked(getTag(), getArguments());
                    }
                    // Dismisses after the callback whether or not a listener exists.
                    dismiss();
                }
            });
        }

        // At most one content part is shown: a custom view wins over a message id, which wins over
        // a message string.
        if (mView != null) {
            builder.setView(mView);
        }
        else if (mMessageId > 0) {
            // Enter the passed message id
            builder.setMessage(mMessageId);
        }
        // For a String, assume that this might be zero length, so check first
        else if (mMessage.length() > 0) {
            // Enter the passed message
            builder.setMessage(mMessage);
        }

        // Display the items
        if (mItems != null) {
            // Items are added alongside whatever view or message was chosen above.
            builder.setItems(mItems, mItemClickListener);
        }

        //  this call provides the Dialog for this point
        return builder.create();
    }

    // =========================================================================================
    // Logic
    // =========================================================================================

    public void setListener(AlertDialogListener callback) {
        // Must be called before the fragment attaches; onAttach then keeps this listener instead
        // of the host.
        mListener = callback;
    }

    public void setItems(CharSequence[] items, DialogInterface.OnClickListener onClickListener) {
        mItemClickListener = onClickListener;
        mItems = items;
    }

    public void setView(View view) {
        mView = view;
    }

    public interface AlertDialogListener {
        /**
         * Receives the tag the dialog was shown with and its arguments bundle, so one listener can
         * tell several dialogs apart.
         */
        void onClicked(String dialogTag, Bundle args);
    }
}
