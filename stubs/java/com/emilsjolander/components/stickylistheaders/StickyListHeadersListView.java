// Stand-in for StickyListHeaders' old package com.emilsjolander.components.stickylistheaders (not served);
// hands on to the served se.emilsjolander:stickylistheaders 2.7.0.
package com.emilsjolander.components.stickylistheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * The list with sticky section headers. The 2.7.0 view wraps a ListView in a FrameLayout, so
 * performItemClick, which the old ListView-based view inherited, is handed to the wrapped list; the
 * wrapped list itself (what getChildAt(0) gives here) stands for the row at the given position.
 */
public class StickyListHeadersListView extends se.emilsjolander.stickylistheaders.StickyListHeadersListView {

    public StickyListHeadersListView(Context context) {
        super(context);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean performItemClick(View view, int position, long id) {
        ListView list = getWrappedList();
        if (view == list) {
            view = list.getChildAt(position - list.getFirstVisiblePosition());
        }
        return list.performItemClick(view, position, id);
    }
}
