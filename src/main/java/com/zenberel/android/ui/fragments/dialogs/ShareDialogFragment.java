/*
 * Builds a plain alert dialog from string resource ids held in the fragment arguments, with an
 * optional title, neutral button, custom view or message, and item list. make stores the title and
 * neutral ids. setItems supplies the list and its click handler and must be called before the
 * dialog is created, since onCreateDialog reads those fields once.
 */
package com.zenberel.android.ui.fragments.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

/**
 * A dialog showing a title, an optional neutral button and an optional list of items.
 */
public class ShareDialogFragment extends DialogFragment {

    private int mTitleId, mMessageId, mNeutralId;
    private AlertDialogListener mListener;
    private View mView;
    private DialogInterface.OnClickListener mItemClickListener;
    private CharSequence[] mItems;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ShareDialogFragment.
     */
    public static ShareDialogFragment make(int title, int neutral) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle args = new Bundle();
        args.putInt("titleId", title);
        args.putInt("neutralId", neutral);
        fragment.setArguments(args);
        return fragment;
    }

    public ShareDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        // Missing keys default to 0, which onCreateDialog treats as not set. make stores no
        // "messageId", so a message appears only if a caller adds that key to the arguments.
        mTitleId = args.getInt("titleId", 0);
        mMessageId = args.getInt("messageId", 0);
        mNeutralId = args.getInt("neutralId", 0);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());


        if (mTitleId > 0) {
            builder.setTitle(mTitleId);
        }

        if (mNeutralId > 0) {
            // The neutral button reports the tag and arguments to mListener when one is set, then
            // closes the dialog.
            builder.setNeutralButton(mNeutralId, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mListener != null) {
                        mListener.onClicked(getTag(), getArguments());
                    }
                    dismiss();
                }
            });
        }

        // A custom view takes precedence over the message id; the item list can be added alongside
        // either one.
        if (mView != null) {
            builder.setView(mView);
        } else if (mMessageId > 0) {
            builder.setMessage(mMessageId);
        }

        if (mItems != null) {
            builder.setItems(mItems,
                    mItemClickListener);
        }
        return builder.create();
    }

    /**
     * Items and their handler live only in fields and not in the arguments, so they are lost if
     * the system recreates the fragment.
     */
    public void setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        mItemClickListener = listener;
        mItems = items;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Log.d("ShareDialogFragment", "onDismiss: ");
    }

    public interface AlertDialogListener {
        void onClicked(String tag, Bundle arguments);
    }

}
