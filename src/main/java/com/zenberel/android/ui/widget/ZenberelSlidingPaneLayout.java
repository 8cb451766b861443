package com.zenberel.android.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * SlidingPaneLayout that, once a drag handle is set, starts a drag only from a touch on that
 * handle. Without a handle it slides like its parent class.
 */
public class ZenberelSlidingPaneLayout extends SlidingPaneLayout {

    /**
     * Listener base with empty callbacks, so a subclass overrides only the events it needs.
     */
    public static class SimplePanelSlideListener extends SlidingPaneLayout.SimplePanelSlideListener {
    }

    private View mDragHandleView;
    private boolean mDragFromHandle;
    private final Rect mHandleRect = new Rect();

    public ZenberelSlidingPaneLayout(Context context) {
        super(context);
    }

    public ZenberelSlidingPaneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZenberelSlidingPaneLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDragHandleView(View dragHandleView) {
        mDragHandleView = dragHandleView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mDragHandleView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDragFromHandle = mDragHandleView.getGlobalVisibleRect(mHandleRect)
                    && mHandleRect.contains((int) ev.getRawX(), (int) ev.getRawY());
        }
        return mDragFromHandle && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragHandleView != null && !mDragFromHandle) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
