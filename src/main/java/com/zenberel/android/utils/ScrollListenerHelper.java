/*
 * Slides a view up out of sight as a list scrolls down, and back into place when the list scrolls
 * up or reaches the top. The view to move comes from the abstract getViewToHide. The two factory
 * methods implement it, one from a callback and one from a fixed view. onScroll compares the first
 * visible position with the one from the previous call, which is kept in mLastFirstVisibleItem.
 */
package com.zenberel.android.utils;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class ScrollListenerHelper {
    public interface HideViewCallback {
        View getViewToHide();
    }

    public abstract class CustomScrollListener implements AbsListView.OnScrollListener {
        /**
         * Starts at 0 and is updated on every onScroll call where a view to hide exists.
         */
        private int mLastFirstVisibleItem;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            final int currentFirstVisibleItem = view.getFirstVisiblePosition();

            View viewToHide = getViewToHide();
            if (viewToHide == null) {
                return;
            }

            final float height =viewToHide.getTranslationY();
            final float minHeight = -getViewToHide().getHeight();

            // Hidden and shown need exact translation values, so while an animation is partway
            // through, neither holds and the scroll-based cases start no new animation.
            boolean hidden = height == minHeight;
            boolean shown = viewToHide.getTranslationY() == 0;

            // For example, if the first visible position goes from 3 to 4 while the translation is
            // 0, the view slides up by its full height. Going from 4 back to 3 while it is fully
            // hidden slides it back.
            if (currentFirstVisibleItem > mLastFirstVisibleItem && shown) {
                viewToHide.animate().translationY(-getViewToHide().getHeight());
            } else if ((currentFirstVisibleItem < mLastFirstVisibleItem && hidden) || (firstVisibleItem == 0 && view.getChildAt(0) != null && view.getChildAt(0).getTop() == 0)) {
                viewToHide.animate().translationY(0);
            }

            mLastFirstVisibleItem = currentFirstVisibleItem;
        }

        protected abstract View getViewToHide();

        /**
         * Slides the view back to translation 0 without regard to scroll position; a null view is
         * ignored.
         */
        public void forceShow() {
            View viewToHide = getViewToHide();
            if (viewToHide == null) {
                return;
            }

            viewToHide.animate().translationY(0);
        }
    }

    public CustomScrollListener getScrollListenerHideTopView(final HideViewCallback hideViewCallback, ListView listView) {
        return new CustomScrollListener() {
            protected View getViewToHide() {
                return hideViewCallback.getViewToHide();
            }
        };
    }

    public CustomScrollListener getScrollListenerHideTopView(final View viewToHide, ListView listView) {
        return new CustomScrollListener() {
            protected View getViewToHide() {
                return viewToHide;
            }
        };
    }
}
