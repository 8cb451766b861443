/*
 * Builds a bottom-sheet list of text options from string and color arrays in the arguments, and
 * reports the tapped option's index to the hosting activity. onCreate takes the activity as the
 * listener. setupDialog creates a vertical LinearLayout, sets it as the dialog content, then
 * inflates one colored row per option and wires its click. A behavior callback closes the dialog
 * when the sheet is hidden or slid.
 */
package com.zenberel.android.ui.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenberel.android.R;

import java.io.Serializable;

public class CustomGeneralBottomSheet extends BottomSheetDialogFragment {

    /**
     * Argument keys: OPTIONS_ARRAY holds the labels and OPTIONS_COLOR_ARRAY the text colors,
     * paired by index.
     */
    public static String OPTIONS_ARRAY = "OPTIONS_ARRAY";
    public static String OPTIONS_COLOR_ARRAY = "OPTIONS_COLOR_ARRAY";

    public interface CustomSheetListener extends Serializable {
        void onOptionClick(int position);
    }


    protected CustomSheetListener mListener;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            // The listener comes from the activity, not a parent fragment, and a wrong type is
            // rethrown as a ClassCastException with a message.
            mListener = (CustomSheetListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling fragment must implement Callback interface");
        }

    }

    @Override
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        final Bundle bundle = getArguments();
        String[] optionsArray = null;
        int[] optionsColorArray = null;
        if (bundle != null) {
            optionsArray = bundle.getStringArray(OPTIONS_ARRAY);
            optionsColorArray = bundle.getIntArray(OPTIONS_COLOR_ARRAY);
        }

        LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout contentView = new LinearLayout(getContext());
        contentView.setLayoutParams(params);
        contentView.setOrientation(LinearLayout.VERTICAL);
        // Setting the content gives the container the sheet parent whose behavior is read after
        // the loop.
        dialog.setContentView(contentView);

        // The labels array sets the row count, so the color array needs at least as many entries
        // as there are labels.
        for (int i = 0; i < optionsArray.length; i++) {
            View optionView = View.inflate(getContext(), com.zenberel.android.R.layout.bottom_sheet_option_item, null);
            ((TextView)optionView.findViewById(R.id.text)).setText(optionsArray[i]);
            ((TextView)optionView.findViewById(R.id.text)).setTextColor(optionsColorArray[i]);

            contentView.addView(optionView);

            // The index is copied into a final local so each click listener keeps its own row
            // number; for example, the third row reports 2.
            final int finalI = i;
            optionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is null-checked before the call, and the dialog is dismissed
                    // either way.
                    if (mListener != null) {
                        mListener.onOptionClick(finalI);
                    }
                    dialog.dismiss();
                }
            });
        }

        final CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();

        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }
    }

    private final BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
            dismiss();
        }
    };
}
