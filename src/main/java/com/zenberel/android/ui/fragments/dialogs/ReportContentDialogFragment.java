/*
 * Shows a report dialog whose custom view holds a reason field and a warning label, and passes the
 * typed reason to a listener. A caller builds it with make, which stores string resource ids in
 * the arguments, and must call setView before the dialog is built for the reason field to exist.
 * setListener is optional because onAttach falls back to the target fragment or the host context.
 * onCreateDialog builds the buttons, and onResume then takes over the positive button so that an
 * empty reason keeps the dialog open and shows the warning instead.
 */
package com.zenberel.android.ui.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenberel.android.R;
import com.zenberel.android.utils.AndroidHelper;

public class ReportContentDialogFragment extends DialogFragment {

    /**
     * Literal message text from the "message" argument, defaulting to an empty string; it is shown
     * only when there is no custom view and no positive message id.
     */
    private String mMessage;
    private int mMessageId, mPositiveId, mNegativeId, mTitleId;
    private PromptAndTextDialogListener mListener;
    private EditText mReportReasonText;
    private TextView mWarningTextView;
    private View mView;

    public ReportContentDialogFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Reuses the caller's bundle when one is given, so extra keys such as "message" travel along
     * and come back to the listener through getArguments. The four id keys are overwritten, and a
     * null bundle is replaced by a new one.
     */
    public static ReportContentDialogFragment make(Bundle bundle, int title, int message, int positive, int negative) {
        ReportContentDialogFragment f = new ReportContentDialogFragment();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt("titleId", title);
        bundle.putInt("messageId", message);
        bundle.putInt("positiveId", positive);
        bundle.putInt("negativeId", negative);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle argsBundle = getArguments();
        if (argsBundle != null) {

            mTitleId = argsBundle.getInt("titleId");
            mMessageId = argsBundle.getInt("messageId");
            mPositiveId = argsBundle.getInt("positiveId");
            mNegativeId = argsBundle.getInt("negativeId");
            mMessage = argsBundle.getString("message", "");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A listener set through setListener before attach takes precedence over both fallbacks
        // below.
        if (mListener != null) {
            return;
        }

        // The target fragment is preferred when it implements the interface; otherwise the host
        // context must implement it, or attaching fails with a ClassCastException naming the
        // context.
        if (getTargetFragment() != null && (getTargetFragment() instanceof PromptAndTextDialogListener)) {
            mListener = (PromptAndTextDialogListener) getTargetFragment();
        } else {
            try {
                mListener = (PromptAndTextDialogListener) context;
            } catch (ClassCastException e) {
                throw new ClassCastException(context.toString() + " must be of type " +
                        PromptAndTextDialogListener.class.getSimpleName());
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(mTitleId)
                .setPositiveButton(mPositiveId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Handled in onResume so the dialog stays open while the reason is empty
                    }
                })
                .setNegativeButton(mNegativeId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Passes the fragment tag and arguments so one listener can tell several
                        // dialogs apart; the dialog is dismissed whether or not a listener exists.
                        if (mListener != null) {
                            mListener.onNegativeClicked(getTag(), getArguments());
                        }
                        dismiss();
                    }
                });
        // Content precedence is a custom view from setView, then a positive message resource id,
        // then non-empty literal text.
        if (mView != null) {
            builder.setView(mView);
        } else if (mMessageId > 0) {
            builder.setMessage(mMessageId);
        } else if (mMessage.length() > 0) {
            builder.setMessage(mMessage);
        }

        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Hides the keyboard opened in onResume, using the reason field, before the dialog goes
        // away.
        AndroidHelper.hideSoftKeyboard(mReportReasonText, getActivity());
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            Button positiveButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
            // Setting the button's own click listener replaces the handler AlertDialog installs,
            // so a positive tap no longer closes the dialog by itself and it closes only through
            // the dismiss below.
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mReportReasonText != null) {
                        // An empty field shows the warning and leaves the dialog open. A reason of
                        // only spaces is not empty by this test and is accepted.
                        if (TextUtils.isEmpty(mReportReasonText.getText())) {
                            mWarningTextView.setVisibility(View.VISIBLE);
                        } else if (mListener != null) {
                            mListener.onPositiveClicked(getTag(), getArguments(), mReportReasonText.getText().toString());
                            mWarningTextView.setVisibility(View.GONE);
                            dismiss();
                        }
                    }
                }
            });


            dialog.setCanceledOnTouchOutside(false);
        }
        // Runs on every resume, so the keyboard is shown again whenever the fragment returns to
        // the foreground.
        AndroidHelper.editTextRequestFocusAndShowSoftKeyboard(mReportReasonText);
    }

    /**
     * Call before the dialog is created. It also finds the reason field and the warning label in
     * the given view, which the positive-button check needs.
     */
    public void setView(View v) {
        mView = v;
        mReportReasonText = (EditText) mView.findViewById(R.id.custom_report_edittext);
        mWarningTextView = (TextView) mView.findViewById(R.id.custom_report_warning);
    }

    public void setListener(PromptAndTextDialogListener listener) {
        mListener = listener;
    }


    public interface PromptAndTextDialogListener {
        public void onPositiveClicked(String tag, Bundle args, String value);

        public void onNegativeClicked(String tag, Bundle args);
    }
}
