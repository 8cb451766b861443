/*
 * Shows a bottom-sheet menu of actions for one timeline item and reports the chosen action to the
 * parent fragment. onCreate takes the parent fragment as the listener. setupDialog then reads the
 * item and flags from the arguments, inflates either the edit/delete layout or the fallback
 * layout, and wires each action row to a listener call followed by dismiss. The report row is
 * wired for both layouts, and a behavior callback closes the sheet once it is hidden or slid.
 */
package com.zenberel.android.ui.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenberel.android.R;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType;

import java.io.Serializable;

public class CustomBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /**
     * Callbacks for the action rows; each receives the item read from the arguments, which is null
     * when no arguments were set.
     */
    public interface CustomSheetListener extends Serializable {
        void onDeleteClicked(TimelineItemBlurbType blurb);

        void onEditClicked(TimelineItemBlurbType blurb);

        void onReportClicked(TimelineItemBlurbType blurb);
    }


    protected CustomSheetListener mListener;
    /**
     * Read from CAN_EDIT_ITEM; when true it picks the layout with edit and delete rows over the
     * fallback one.
     */
    private boolean mCanEdit;
    /**
     * Optional HIDE_DELETE flag; stays false when the key is absent.
     */
    private boolean mHideDelete;
    private TimelineItemBlurbType mLiveTimelineItem = null;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            // A parent that does not implement the interface makes the cast fail, and the
            // exception is rethrown with a clearer message; with no parent fragment, the cast of
            // null succeeds and the listener stays null.
            mListener = (CustomSheetListener) getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling fragment must implement Callback interface");
        }

    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        final Bundle bundle = getArguments();
        if (bundle != null) {
            // The cast unboxes the value, so when arguments exist they need to hold CAN_EDIT_ITEM
            // as a boolean.
            mCanEdit = (boolean) bundle.get("CAN_EDIT_ITEM");
            if (bundle.containsKey("HIDE_DELETE")) {
                mHideDelete = (boolean) bundle.get("HIDE_DELETE");
            }
            mLiveTimelineItem = (TimelineItemBlurbType) bundle.getSerializable("LIVE_TIME_LINE_ITEM");
        }

        View contentView;
        if (mCanEdit) {
            contentView = View.inflate(getContext(), R.layout.custom_bottom_sheet, null);
            RelativeLayout editAction = (RelativeLayout) contentView.findViewById(R.id.edit);

            if (mHideDelete) {
                View deleteAction = contentView.findViewById(R.id.delete);
                deleteAction.setVisibility(View.GONE);
            }

            editAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onEditClicked(mLiveTimelineItem);
                    dismiss();
                }
            });
            RelativeLayout deleteAction = (RelativeLayout) contentView.findViewById(R.id.delete);
            deleteAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onDeleteClicked(mLiveTimelineItem);
                    dismiss();
                }
            });
        } else {
            contentView = View.inflate(getContext(), R.layout.custom_fallback_sheet_dialog, null);
        }

        // Setting the content first gives it the parent whose layout params carry the sheet's
        // behavior, which is read on the next lines.
        dialog.setContentView(contentView);
        final CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();

        // This runs after both branches, so each of the two layouts needs a row with this id.
        RelativeLayout reportAction = (RelativeLayout) contentView.findViewById(R.id.report);
        reportAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onReportClicked(mLiveTimelineItem);
                dismiss();
            }
        });

        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }
    }

    /**
     * Dismisses the dialog fragment when the sheet reaches the hidden state or moves at all, so
     * any slide ends the dialog rather than letting the sheet settle back.
     */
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
