/*
 * Shows onboarding highlights and text tooltips over an activity. MaterialShowcaseView masks the
 * screen in black around a target view cut out as a circle or a rectangle, and the Tooltip library
 * draws a styled text bubble anchored to a view. The constructor captures the activity, which must
 * implement Tooltip.Callback because it receives every tooltip's events. The showcase methods
 * differ in whether the target takes touches, what dismisses the mask and whether a listener is
 * attached. The tooltip methods differ in close policy, arrow, overlay and animation, and each
 * call builds and shows a new view after the given delay.
 */
package com.zenberel.android.utils;

import android.app.Activity;
import android.view.View;

import com.zenberel.android.R;

import it.sephiroth.android.library.tooltip.Tooltip;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Helper class to create and manage tooltips
 */

public class ToolTipHelper {

    /**
     * Same object as mActivity when set; every Tooltip builder passes it as its callback, and it
     * stays null for a null activity.
     */
    private Tooltip.Callback mListener = null;
    private final Activity mActivity;

    /**
     * A null activity is accepted and leaves both fields null, but the showcase methods read
     * resources from mActivity and therefore need a non-null one; a non-null activity that does
     * not implement Tooltip.Callback throws ClassCastException here, at construction.
     */
    public ToolTipHelper(Activity activity) {

        if(activity != null && activity instanceof Tooltip.Callback) {
            mListener = (Tooltip.Callback) activity;
        }
        else if (activity != null) {
            throw new ClassCastException(activity.toString() +
                    " must be of type " + Tooltip.Callback.class.getSimpleName());
        }
        mActivity = activity;
    }


    /**
     * The target stays touchable and touching it dismisses the mask; shapePadding is applied only
     * in the circle branch, because the rectangle shape ignores it.
     */
    public void makeSingleMaterialShowcaseViewWithListener( View viewArg,
                                                            int delayMilis,
                                                            boolean isTargetCircle,
                                                            int shapePadding, IShowcaseListener listener)
    {
        if (isTargetCircle) {
            new MaterialShowcaseView.Builder(mActivity)
                    .setTarget(viewArg)
                    .setTargetTouchable(true)
                    .setMaskColour(mActivity.getResources().getColor(R.color.black))
                    .setDismissOnTargetTouch(true)
                    .setDelay(delayMilis)
                    .setShapePadding(shapePadding)
                    .setListener(listener)
                    .show();
        }
        else {
            new MaterialShowcaseView.Builder(mActivity)
                    .setTarget(viewArg)
                    .setTargetTouchable(true)
                    .setMaskColour(mActivity.getResources().getColor(R.color.black))
                    .setDismissOnTargetTouch(true)
                    .setDelay(delayMilis)
                    .withRectangleShape()
                    .setListener(listener)
                    .show();
        }

    }


    public void makeSingleMaterialShowcaseViewNonDismiss( View viewArg,
                                                          int delayMilis,
                                                          boolean isTargetCircle,
                                                          int shapePadding,
                                                          IShowcaseListener listener)
    {
        if (isTargetCircle) {
            // In the circle branch neither touching the target nor touching the background
            // dismisses the mask, so it stays up until closed some other way, and the listener is
            // attached.
            new MaterialShowcaseView.Builder(mActivity)
                    .setTarget(viewArg)
                    .setListener(listener)
                    .setTargetTouchable(true)
                    .setMaskColour(mActivity.getResources().getColor(R.color.black))
                    .setDismissOnTargetTouch(false)
                    .setDismissOnTouch(false)
                    .setDelay(delayMilis)
                    .setShapePadding(shapePadding)
                    .show();
        }
        else {
            // This branch builds the same rectangle showcase as makeSingleMaterialShowcaseView.
            new MaterialShowcaseView.Builder(mActivity)
                    .setTarget(viewArg)
                    .setTargetTouchable(true)
                    .setMaskColour(mActivity.getResources().getColor(R.color.black))
                    .setDismissOnTargetTouch(true)
                    .setDelay(delayMilis)
                    .withRectangleShape()
                    .show();
        }
    }

    /**
     * Same as makeSingleMaterialShowcaseViewWithListener but with no listener: the target is
     * touchable and touching it dismisses.
     */
    public void makeSingleMaterialShowcaseView( View viewArg,
                                                int delayMilis,
                                                boolean isTargetCircle,
                                                int shapePadding)
    {
        if (isTargetCircle) {
            new MaterialShowcaseView.Builder(mActivity)
                    .setTarget(viewArg)
                    .setTargetTouchable(true)
                    .setMaskColour(mActivity.getResources().getColor(R.color.black))
                    .setDismissOnTargetTouch(true)
                    .setDelay(delayMilis)
                    .setShapePadding(shapePadding)
                    .show();
        }
        else {
            new MaterialShowcaseView.Builder(mActivity)
                    .setTarget(viewArg)
                    .setTargetTouchable(true)
                    .setMaskColour(mActivity.getResources().getColor(R.color.black))
                    .setDismissOnTargetTouch(true)
                    .setDelay(delayMilis)
                    .withRectangleShape()
                    .show();
        }
    }

    /**
     * A touch anywhere dismisses the mask and notifies the listener; the rectangle branch blocks
     * touches on the target, while the circle branch leaves target touchability unset and applies
     * shapePadding.
     */
    public void makeTooltipOverlayWithCallback( View viewArg, int delayMilis, boolean isTargetCircle, int shapePadding, IShowcaseListener listener)
    {
        if (isTargetCircle) {
            new MaterialShowcaseView.Builder(mActivity)
                    .setTarget(viewArg)
                    .setMaskColour(mActivity.getResources().getColor(R.color.black))
                    .setDismissOnTouch(true)
                    .setDelay(delayMilis)
                    .setShapePadding(shapePadding)
                    .setListener(listener)
                    .show();
        }
        else {
            new MaterialShowcaseView.Builder(mActivity)
                    .setTarget(viewArg)
                    .setTargetTouchable(false)
                    .setDismissOnTouch(true) //dismiss clicking everywhere
                    .setMaskColour(mActivity.getResources().getColor(R.color.black))
                    .setDelay(delayMilis)
                    .withRectangleShape() // make fully rectangular
                    .setListener(listener) // hook
                    .show();
        }
    }

    /**
     * Same as makeTooltipOverlayWithCallback without a listener.
     */
    public void makeTooltipOverlay( View viewArg, int delayMilis, boolean isTargetCircle, int shapePadding)
    {
        if (isTargetCircle) {
            new MaterialShowcaseView.Builder(mActivity)
                    .setTarget(viewArg)
                    .setMaskColour(mActivity.getResources().getColor(R.color.black))
                    .setDismissOnTouch(true)
                    .setDelay(delayMilis)
                    .setShapePadding(shapePadding)
                    .show();
        }
        else {
            new MaterialShowcaseView.Builder(mActivity)
                    .setTarget(viewArg)
                    .setTargetTouchable(false) // block touches on the target
                    .setDismissOnTouch(true) // dismiss on click anywhere
                    .setMaskColour(mActivity.getResources().getColor(R.color.black))
                    .setDelay(delayMilis)
                    .withRectangleShape() // make fully rectangular
                    .show();
        }
    }

    /**
     * Unlike makeTooltipOverlay, the target is made touchable so the highlighted content can still
     * be clicked, while a touch anywhere dismisses the mask.
     */
    public void makeOverlayWithClickableView( View viewArg, int delayMilis, boolean isTargetCircle, int shapePadding)
    {
        if (isTargetCircle) {
            new MaterialShowcaseView.Builder(mActivity)
                    .setTarget(viewArg)
                    .setMaskColour(mActivity.getResources().getColor(R.color.black))
                    .setDismissOnTouch(true)
                    .setTargetTouchable(true)
                    .setDelay(delayMilis)
                    .setShapePadding(shapePadding)
                    .show();
        }
        else {
            new MaterialShowcaseView.Builder(mActivity)
                    .setTarget(viewArg)
                    .setTargetTouchable(false)
                    .setDismissOnTouch(true) // dismiss on click anywhere
                    .setTargetTouchable(true) // allow clicks on content
                    .setMaskColour(mActivity.getResources().getColor(R.color.black))
                    .setDelay(delayMilis)
                    .withRectangleShape() // make fully rectangular
                    .show();
        }


    }
    public void makeToolTipAndShowIt( View viewArg,
                                      String stringArg,
                                      Tooltip.Gravity gravityArg,
                                      int tooltipTagArg,
                                      long tooltipDelayMillis,
                                      Tooltip.ClosePolicy tooltipPolicy)
    {
        // A null anchor makes the call do nothing. Otherwise tooltipTagArg becomes the builder's
        // id, the close policy comes from the caller, the width is capped at 500 and events go to
        // the activity via mListener.
        if(viewArg != null) {
            Tooltip.Builder builder = new Tooltip.Builder(tooltipTagArg)
                    .anchor(viewArg, gravityArg)
                    .closePolicy(tooltipPolicy, 0)
                    .showDelay(tooltipDelayMillis)
                    .withStyleId(com.zenberel.android.R.style.ToolTipLayoutCustomStyle)
                    .text(stringArg)
                    .maxWidth(500)
                    .withCallback(mListener)
                    .build();

            Tooltip.make(mActivity, builder).show();
        }
    }

    public void makeToolTipAndShowItWithArrow( View viewArg,
                                               String stringArg,
                                               Tooltip.Gravity gravityArg,
                                               int tooltipTagArg,
                                               long tooltipDelayMillis)
    {
        if(viewArg != null) {
            // The tooltip closes on a touch anywhere without consuming it, so the touch still
            // reaches the view below; activation and display both wait tooltipDelayMillis, and the
            // bubble has an arrow but no overlay.
            Tooltip.Builder builder = new Tooltip.Builder(tooltipTagArg) // set tag int id
                    .anchor(viewArg, gravityArg) // aka the 'anchor'
                    .closePolicy(Tooltip.ClosePolicy.TOUCH_ANYWHERE_NO_CONSUME, 0)
                    .activateDelay(tooltipDelayMillis)
                    .showDelay(tooltipDelayMillis)
                    .withOverlay(false)
                    .withStyleId(com.zenberel.android.R.style.ToolTipLayoutCustomStyle)
                    .text(stringArg)
                    .maxWidth(500)
                    .withCallback(mListener)
                    .withArrow(true)  // bubble with arrow
                    .build();

            Tooltip.make(mActivity, builder).show();
        }
    }

    public void makeNonDismissibleToolTipAndShowIt( View viewArg,
                                                    String stringArg,
                                                    Tooltip.Gravity gravityArg,
                                                    int tooltipTagArg,
                                                    long tooltipDelayMillis)
    {
        if(viewArg != null) {
            // Identical to makeToolTipAndShowItWithArrow except TOUCH_NONE, so no touch closes it.
            Tooltip.Builder builder = new Tooltip.Builder(tooltipTagArg)
                    .anchor(viewArg, gravityArg)
                    .closePolicy(Tooltip.ClosePolicy.TOUCH_NONE, 0)
                    .activateDelay(tooltipDelayMillis)
                    .showDelay(tooltipDelayMillis)
                    .withOverlay(false)
                    .withStyleId(com.zenberel.android.R.style.ToolTipLayoutCustomStyle)
                    .text(stringArg)
                    .maxWidth(500)
                    .withCallback(mListener)
                    .withArrow(true)
                    .build();

            Tooltip.make(mActivity, builder).show();
        }
    }

    public void makeToolTipAndShowItWithFloatingAnimation( View viewArg,
                                                           String stringArg,
                                                           Tooltip.Gravity gravityArg,
                                                           int tooltipTagArg,
                                                           long tooltipDelayMillis)
    {
        if(viewArg != null) {
            // Like makeToolTipAndShowIt with a fixed touch-anywhere policy plus the library's
            // default floating animation; no activate delay is set, and the overlay and arrow keep
            // the builder defaults.
            Tooltip.Builder builder = new Tooltip.Builder(tooltipTagArg) // set tag int id
                    .anchor(viewArg, gravityArg) // aka the 'anchor'
                    .closePolicy(Tooltip.ClosePolicy.TOUCH_ANYWHERE_NO_CONSUME, 0)
                    .showDelay(tooltipDelayMillis)
                    .withStyleId(com.zenberel.android.R.style.ToolTipLayoutCustomStyle)
                    .text(stringArg)
                    .maxWidth(500)
                    .withCallback(mListener)
                    .floatingAnimation(Tooltip.AnimationBuilder.DEFAULT)
                    .build();

            Tooltip.make(mActivity, builder).show();
        }
    }

}
