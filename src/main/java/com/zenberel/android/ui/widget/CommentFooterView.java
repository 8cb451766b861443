/*
 * Holds a like-count TextView and its container, which CommentFooterView_ViewBinding assigns by
 * id. The protected constructor passes a null context to RelativeLayout.
 */
package com.zenberel.android.ui.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenberel.android.R;

import butterknife.BindView;

public class CommentFooterView extends RelativeLayout {

    @BindView(R.id.numberOfLikes) public TextView numberOfLikes;
    @BindView(R.id.likesContainer) public View likesContainer;

    protected CommentFooterView() {
        super(null);
    }
}
