/*
 * Shows a prompt with positive and negative buttons and reports each tap to a
 * PromptDialogListener, along with the dialog's tag and arguments. The make factories write the
 * title, message and button label ids into the arguments; onCreate copies them into fields, and
 * onCreateDialog builds the alert from those fields. onAttach chooses the listener in order: one
 * set through setListener, then the target fragment, then the host context, which must implement
 * the interface. setView and setListener only change fields, so they must be called before the
 * dialog is created.
 */
package com.zenberel.android.ui.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import java.io.Serializable;

public class PromptDialogFragment extends DialogFragment {

    private PromptDialogListener mListener;

    /**
     * Zero means not given; the title and message ids are used only when above zero.
     */
    private int mTitleId;
    private int mMessageId;
    private int mPositiveId;
    private int mNegativeId;
    /**
     * Read with an empty default; a non-empty title string is shown instead of mTitleId.
     */
    private String mTitle;
    private String mMessage;
    private View mView;

    // =========================================================================================
    // Static
    // =========================================================================================
    public static PromptDialogFragment make(int titleId, int messageId, int positiveId, int negativeId) {
        // Delegates with a null bundle, which the full overload replaces with a new one.
        return PromptDialogFragment.make(null, titleId, messageId, positiveId, negativeId);
    }

    public static PromptDialogFragment make(Bundle args, int titleId, int messageId, int positiveId, int negativeId) {
        PromptDialogFragment dlg = new PromptDialogFragment();

        // A caller's bundle is reused, so its extra keys come back to the listener through
        // getArguments on either button.
        if (args == null) {
            args = new Bundle();
        }

        args.putInt("titleId", titleId);
        args.putInt("messageId", messageId);
        args.putInt("positiveId", positiveId);
        args.putInt("negativeId", negativeId);

        dlg.setArguments(args);

        return dlg;
    }

    public static PromptDialogFragment make(Bundle args, int titleId, String message, int positiveId, int negativeId) {
        PromptDialogFragment dlg = new PromptDialogFragment();

        if (args == null) {
            args = new Bundle();
        }

        args.putInt("titleId", titleId);
        args.putString("message", message );
        args.putInt("positiveId", positiveId);
        args.putInt("negativeId", negativeId);

        dlg.setArguments(args);

        return dlg;
    }

    public static PromptDialogFragment make(Bundle args, String title, String message, int positiveId, int negativeId) {
        PromptDialogFragment dlg = new PromptDialogFragment();

        if (args == null) {
            args = new Bundle();
        }

        args.putString("title", title);
        args.putString("message", message );
        args.putInt("positiveId", positiveId);
        args.putInt("negativeId", negativeId);

        dlg.setArguments(args);

        return dlg;
    }

    /**
     * Starts from a new empty bundle rather than null; the result is the same as passing null.
     */
    public static PromptDialogFragment make(int titleId, String message, int positiveId, int negativeId) {
        Bundle args = new Bundle();

        return PromptDialogFragment.make(args, titleId, message, positiveId, negativeId);
    }

    // =========================================================================================
    // Lifecycle
    // =========================================================================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = this.getArguments();

        // getArguments is taken as non-null, which holds when the dialog comes from a make
        // factory; missing int keys read as 0.
        mTitleId = args.getInt("titleId");
        mMessageId = args.getInt("messageId");
        mPositiveId= args.getInt("positiveId");
        mNegativeId= args.getInt("negativeId");
        mMessage = args.getString("message", "");
        mTitle = args.getString("title", "");

        // onCreateDialog runs later and sets this back to true, so the shown dialog is cancelable.
        setCancelable(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A listener set through setListener is kept and never overwritten here.
        if (mListener != null) {
            return;
        }

        if (getTargetFragment() != null && getTargetFragment() instanceof PromptDialogListener) {
            mListener = (PromptDialogListener)getTargetFragment();
            return;
        }

        try {
            // The context is the last choice; one that does not implement the interface fails
            // attach with a ClassCastException naming the type.
            mListener = (PromptDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must be of type " +
                    PromptDialogListener.class.getSimpleName() );
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // define the builder. This is OK with just an activity
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setPositiveButton(mPositiveId, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (mListener != null) {
                            // The tag and arguments let one listener tell several prompts apart.
                            mListener.onPositiveClicked(PromptDialogFragment.this.getTag(), PromptDialogFragment.this.getArguments());
                        }
                        // Dismisses whether or not a listener exists.
                        PromptDialogFragment.this.dismiss();
                    }
                })
                .setNegativeButton(mNegativeId, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (mListener != null) {
                            mListener.onNegativeClicked(PromptDialogFragment.this.getTag(), PromptDialogFragment.this.getArguments());
                        }
                        PromptDialogFragment.this.dismiss();
                    }
                });

        // Either title id or a passed title
        if (mTitle.length() > 0) {
            builder.setTitle(mTitle);
        } else if (mTitleId > 0) {
            builder.setTitle(mTitleId);
        }

        // A custom view wins over a message id, which wins over a message string.
        if (mView != null) {
            builder.setView(mView);
        } else if (mMessageId > 0) {
            builder.setMessage(mMessageId);
        }
        else if (mMessage.length() > 0) {
            builder.setMessage(mMessage);
        }

        setCancelable(true);

        //  this call provides the Dialog for this point
        return builder.create();
    }

    public void setView(View view) {
        mView = view;
    }

    public void setListener(PromptDialogListener listener) {
        mListener = listener;
    }

    /**
     * Extends Serializable, so every implementing class is serializable as well.
     */
    public interface PromptDialogListener extends Serializable {
        void onPositiveClicked(String dialogTag, Bundle args);
        void onNegativeClicked(String dialogTag, Bundle args);
    }
}
