/*
 * Shows a 24-hour time picker preset to an hour and minute taken from the arguments, and reports
 * the chosen time to the host activity. makeBundle builds the arguments that a caller sets on the
 * fragment. onCreate reads them, onAttach binds the activity as the callback, and onCreateDialog
 * inflates the picker. The preset is applied when the dialog is shown and the result is read when
 * Done is tapped, each through the picker API that matches the device's SDK level.
 */
package com.zenberel.android.ui.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TimePicker;

import com.zenberel.android.R;

public class TimeDialogFragment extends DialogFragment {
    private int mHour;
    private int mMinute;

    private TimeDialogFragmentCallbacks mListener;
    private TimePicker mTimePicker;


    /**
     * Keys match those read in onCreate, and no range check is made here.
     */
    public static Bundle makeBundle(int hour, int min) {
        Bundle b = new Bundle();
        b.putInt("HOUR", hour);
        b.putInt("MINUTE", min);
        return b;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, or when a key is missing, the picker starts at 00:00.
        mHour = 0;
        mMinute = 0;

        Bundle b = getArguments();
        if (b != null) {
            mHour = b.getInt("HOUR", mHour);
            mMinute = b.getInt("MINUTE", mMinute);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Only the activity is consulted, never a target fragment. An activity that does not
            // implement the callback makes attach fail with a ClassCastException naming the
            // context.
            mListener = (TimeDialogFragmentCallbacks) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must be of type " +
                    TimeDialogFragmentCallbacks.class.getSimpleName());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fragment_time, null, false);
        mTimePicker = (TimePicker) v.findViewById(R.id.custom_time_dialog_picker);
        mTimePicker.setIs24HourView(true);


        // Cancel has no handler, so it closes the dialog without any callback.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(v)
                .setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int hr = 0;
                        int min = 0;
                        // getHour and getMinute exist from API 23; older devices use
                        // getCurrentHour and getCurrentMinute, whose Integer results are unboxed
                        // here.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            hr = mTimePicker.getHour();
                            min = mTimePicker.getMinute();
                        } else {
                            hr = mTimePicker.getCurrentHour();
                            min = mTimePicker.getCurrentMinute();
                        }

                        mListener.onTimeSelected(hr, min);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();


        // The preset hour and minute are applied when the dialog is shown rather than right after
        // the picker is inflated.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mTimePicker.setHour(mHour);
                    mTimePicker.setMinute(mMinute);
                } else {
                    mTimePicker.setCurrentHour(mHour);
                    mTimePicker.setCurrentMinute(mMinute);
                }
            }
        });

        return dialog;
    }

    public interface TimeDialogFragmentCallbacks {
        public void onTimeSelected(int hr, int min);
    }
}
