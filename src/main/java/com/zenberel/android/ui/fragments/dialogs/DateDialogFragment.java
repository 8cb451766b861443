/*
 * Shows a date picker in an alert and hands the picked date to the host activity, which must
 * implement DateDialogFragmentCallbacks. The arguments may carry a starting date under DATE and a
 * title under TITLE. Without a date, the picker starts at a default set in onCreate. OK reads
 * year, month and day from the picker and calls onDateSelected, while Cancel only closes.
 */
package com.zenberel.android.ui.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.widget.DatePicker;

import com.zenberel.android.R;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateDialogFragment extends DialogFragment {

    /**
     * Stays empty unless the TITLE argument is present.
     */
    private String mTitle = "";
    private Date mDate;
    private Date mDefaultDate;

    private DateDialogFragmentCallbacks mListener;

    /**
     * Builds arguments holding only the date; a caller that wants a title has to add TITLE itself.
     */
    public static Bundle makeBundle(Date date) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATE", date);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = this.getArguments();
        if(args != null) {
            if (args.containsKey("DATE")) {
                mDate = (Date) args.getSerializable("DATE");
            }

            if (args.containsKey("TITLE")) {
                mTitle = args.getString("TITLE", "");
            }
        }

        // Default start: the current year minus 15, month index 1 (February, since Calendar months
        // start at 0), day 1.
        int year = Calendar.getInstance().get(Calendar.YEAR) - 15;
        mDefaultDate = new GregorianCalendar(year,1, 1).getTime();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The listener comes from the activity; a host that does not implement the interface
            // fails here, at attach time, with the type named in the message.
            mListener = (DateDialogFragmentCallbacks) getActivity();
        }
        catch (ClassCastException cce) {
            throw new ClassCastException(context.toString() + " must be of type " +
                    DateDialogFragmentCallbacks.class.getSimpleName());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DialogFragment fragment = this;

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(mTitle)
                .setView(LayoutInflater.from(getActivity()).inflate(R.layout.dialog_datepicker, null, false))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The picker is read from the showing dialog when OK is tapped, so the
                        // date reflects the user's changes.
                        DatePicker datePicker = (DatePicker) fragment.getDialog().findViewById(R.id.dialog_datepicker);
                        int year   = datePicker.getYear();
                        int month  = datePicker.getMonth();
                        int day    = datePicker.getDayOfMonth();
                        // Builds the date at midnight in the default time zone; DatePicker's
                        // zero-based month matches GregorianCalendar's.
                        mListener.onDateSelected(new GregorianCalendar(year, month, day).getTime());
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null)
                .create();

        // onCreate always sets mDefaultDate before this runs, so mDate is non-null from here on.
        if (mDate == null && mDefaultDate != null) {
            mDate = mDefaultDate;
        }

        if (mDate != null) {
            // The picker is set up once the dialog shows, when its view can be found through the
            // dialog's window.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    DatePicker datePicker = (DatePicker) ((AlertDialog)dialogInterface).getWindow().findViewById(R.id.dialog_datepicker);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(mDate);
                    // Initialising with a null listener sets the starting date without reacting to
                    // later changes.
                    datePicker.init(cal.get(Calendar.YEAR),
                            cal.get(Calendar.MONTH),
                            cal.get(Calendar.DAY_OF_MONTH), null);
                }
            });
        }

        return dialog;
    }

    public interface DateDialogFragmentCallbacks {
        void onDateSelected(Date date);
    }
}
