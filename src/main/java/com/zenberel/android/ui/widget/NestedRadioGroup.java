/*
 * A LinearLayout that acts as a radio group over Checkable views at any depth inside it, with each
 * item carrying a value. addAllButtons rebuilds the group and puts weighted spaces around the
 * items. Every added view passes through addView, which finds its Checkable views and wires a
 * click handler to each. A click checks one view, unchecks the rest, stores its index, reports the
 * item's value and can dim the others. mItems and mCheckables are read by the same index, so their
 * positions match when each item holds exactly one checkable.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.support.v4.widget.Space;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.zenberel.android.R;
import com.zenberel.android.utils.AnimationHelper;

import java.util.ArrayList;
import java.util.List;

public class NestedRadioGroup extends LinearLayout {
    private Context mCtx;
    private ArrayList<NestedRadioGroupItem> mItems = new ArrayList<>();
    private ArrayList<View> mCheckables = new ArrayList<>();
    /**
     * -1 means nothing is checked; any other value is an index into both mItems and mCheckables.
     */
    private int mCheckedPos = -1;
    private CheckCallback mCallback;
    /**
     * Created by addAllButtons only when some item asks for animation, and kept across rebuilds.
     */
    private AnimationHelper mAnimationHalper;
    private boolean mShouldGreyOutNonSelected;

    public NestedRadioGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mCtx = context;
    }

    public NestedRadioGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mCtx = context;
    }

    public NestedRadioGroup(Context context) {
        super(context);
        mCtx = context;
    }

    /**
     * Every add path ends here, including addView(View) from addAllButtons, so new children are
     * scanned for checkables right away.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        parseChild(child);
    }

    public Object getCheckedItem() {

        if (mCheckedPos == -1) {
            return null;
        }

        return mItems.get(mCheckedPos).value;
    }

    public View getCheckedView() {

        // Also checked against mCheckables, which is shorter than mItems when an item view holds
        // no Checkable.
        if (mCheckedPos == -1 || mCheckedPos >= mCheckables.size()) {
            return null;
        }

        return mCheckables.get(mCheckedPos);
    }

    public void addCallback(CheckCallback callback) {
        mCallback = callback;
    }

    /**
     * Clears views, lists and the checked index before adding the new items. For three items the
     * children are space, item, space, item, space, item, space, so four equal spaces spread the
     * items evenly. If several items are marked checked, the last one wins.
     */
    public void addAllButtons(final List<NestedRadioGroupItem> list,
                              final boolean shouldGreyOutNonSelected) {

        mShouldGreyOutNonSelected = shouldGreyOutNonSelected;

        if (mAnimationHalper != null) {
            mAnimationHalper.stopAllAnimations();
        }

        removeAllViews();
        mItems.clear();
        mCheckables.clear();
        mCheckedPos = -1;

        int count = 0;
        for (NestedRadioGroupItem item : list) {
            if (mAnimationHalper == null && item.animate) {
                mAnimationHalper = new AnimationHelper(mCtx);
            }

            mItems.add(item);

            if (count == 0) {
                addSpace(this);
            }

            if (item.checked) {
                mCheckedPos = count;
            }

            addView(item.itemView);

            if (item.animate) {
                mAnimationHalper.doBounceAnimation(item.itemView, true, null);
            }

            addSpace(this);
            count = count + 1;
        }

        // Dimming happens only when some item started checked.
        greyAllButtonsExcept(mCheckedPos);
    }

    private void addSpace(NestedRadioGroup layout) {

        Space space = new Space(mCtx, null, R.style.NestedRadioGroupSpace);
        // Zero width with weight 1 makes the spaces share leftover width equally when the layout
        // is horizontal.
        LinearLayout.LayoutParams spaceParam = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        space.setLayoutParams(spaceParam);

        layout.addView(space);
    }

    /**
     * Checkable views are registered in the order found, other view groups are searched
     * recursively, and plain views are ignored. Registering replaces any click listener the view
     * already had.
     */
    public void parseChild(View child) {

        if (child instanceof Checkable) {

            mCheckables.add(child);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < mCheckables.size(); i++) {
                        Checkable c = (Checkable) mCheckables.get(i);

                        if (c == v) {
                            c.setChecked(true);
                            NestedRadioGroupItem item = null;
                            // Views added directly, not through addAllButtons, have no item, so
                            // the callback then gets null.
                            if (mItems != null && !mItems.isEmpty()) {
                                item = mItems.get(i);
                            }
                            if (item != null && item.animate) {
                                mAnimationHalper.doBounceAnimationSmall((View) c, true, null);
                            }
                            mCheckedPos = i;

                            if (mCallback != null) {
                                mCallback.OnChecked(item != null && item.value != null ? item.value : null);
                            }
                            greyAllButtonsExcept(i);
                        } else {
                            c.setChecked(false);
                        }
                    }
                }
            });
        } else if (child instanceof ViewGroup) {
            parseChildren((ViewGroup) child);
        }
    }

    private void greyAllButtonsExcept(int selected) {
        // Nothing checked (-1) or dimming turned off leaves alpha as it is.
        if (selected < 0 || !mShouldGreyOutNonSelected)
            return;

        for (int i = 0 ; i < mItems.size(); i++) {
            AlphaAnimation fadeOut;
            if (i != selected) {
                // Equal start and end alpha with fillAfter holds non-selected items at 30% opacity
                // and the selected one at full opacity, so the 500 ms duration shows no fade.
                fadeOut = new AlphaAnimation(0.3f , 0.3f );
            } else {
                fadeOut = new AlphaAnimation(1 , 1 );
            }
            fadeOut.setDuration(500);
            fadeOut.setFillAfter(true);
            mItems.get(i).itemView.startAnimation(fadeOut);
        }
    }

    public void parseChildren(ViewGroup parent) {

        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            parseChild(child);
        }
    }

    public int getCheckableCount() {

        return mCheckables.size();
    }

    public interface CheckCallback {
        void OnChecked(Object o);
    }

    public class NestedRadioGroupItem {
        public View itemView;
        public Object value;
        public boolean checked;
        public boolean animate;

        public NestedRadioGroupItem(View v, Object o, boolean check, boolean playAnimation) {
            itemView = v;
            value = o;
            checked = check;
            animate = playAnimation;
        }
    }
}
