/*
 * LinearLayout that keeps the normal measuring and placement but reverses the order in which its
 * children are drawn, so where children overlap, the first child sits on top.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearLayoutReverseDraw extends LinearLayout {

    public LinearLayoutReverseDraw(Context context) {
        super(context);
        // Unless custom order is enabled, the framework never calls getChildDrawingOrder, so every
        // constructor turns it on.
        this.setChildrenDrawingOrderEnabled(true);
    }

    public LinearLayoutReverseDraw(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setChildrenDrawingOrderEnabled(true);
    }

    public LinearLayoutReverseDraw(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setChildrenDrawingOrderEnabled(true);
    }

    // Draws children from last to first so earlier children appear on top
    @Override
    protected int getChildDrawingOrder(int childCount, int position) {
        // With 3 children, drawing steps 0, 1 and 2 draw children 2, 1 and 0, so child 0 is drawn
        // last.
        return childCount - position - 1;
    }
}
