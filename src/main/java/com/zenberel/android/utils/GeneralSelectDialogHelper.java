/*
 * Shows a year picker dialog and hands the chosen year back as an int. The years run from the
 * current year down to 1901. getYears builds them once per helper instance, turns them into
 * display strings and passes those to the dialog-building callback. The tapped index is looked up
 * in the cached mYears list, so the strings and the list must keep the same order.
 */
package com.zenberel.android.utils;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.zenberel.android.R;
import com.zenberel.android.ui.fragments.dialogs.AlertDialogFragment;

import java.util.ArrayList;
import java.util.Calendar;

public class GeneralSelectDialogHelper {
    private final FragmentActivity mActivity;
    /**
     * Newest year first and cached on first use, so a helper kept across a change of calendar year
     * still lists the earlier year at the top.
     */
    private ArrayList<Integer> mYears;

    public GeneralSelectDialogHelper(FragmentActivity activity) {
        mActivity = activity;
    }

    /**
     * which is the index of the tapped item and maps to mYears.get(which): index 0 is the current
     * year and index k is k years earlier. titleRes and the cancel_button string go to the dialog
     * factory.
     */
    public void showYearDialog(final YearCallback yearCallback, final int titleRes) {
        getYears(new CallbackR() {
            @Override
            public void executeWhenFinished(String[] years) {
                final AlertDialogFragment dialog = AlertDialogFragment.make(titleRes, R.string.cancel_button);
                dialog.setItems(years, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        yearCallback.yearSelected(mYears.get(which));
                    }
                });
                dialog.show(mActivity.getSupportFragmentManager(), "YEARS");
            }
        });
    }

    /**
     * Defaults the title to the birth-year label.
     */
    public void showYearDialog(final YearCallback yearCallback) {
        showYearDialog(yearCallback, R.string.birth_year_label);
    }

    private void getYears(CallbackR callbackR) {
        if (mYears == null) {
            mYears = new ArrayList<Integer>();
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            // The loop stops before 1900, so with a current year Y the list holds Y - 1900
            // entries, and the last one is 1901.
            for (int year = currentYear; year > 1900; year--) {
                mYears.add(year);
            }
            String[] yearStrings = new String[mYears.size()];
            {
                int yearIndex = 0;
                for (Integer currentYear1 : mYears) {
                    yearStrings[yearIndex++] = String.valueOf(currentYear1);
                }
            }
            callbackR.executeWhenFinished(yearStrings);
        } else {
            // Both branches build the same string array; only the first branch fills the cache.
            String[] yearStrings = new String[mYears.size()];
            {
                int yearIndex = 0;
                for (Integer currentYear1 : mYears) {
                    yearStrings[yearIndex++] = String.valueOf(currentYear1);
                }
            }
            callbackR.executeWhenFinished(yearStrings);
        }
    }

    interface CallbackR {
        void executeWhenFinished(String[] years);
    }

    public interface YearCallback {
        void yearSelected(int year);
    }
}
