/*
 * A Butter Knife binder for the two views of a ZenberelCommentActivity. The constructor looks up
 * the comment list and the progress bar in the source view and assigns them to the target. unbind
 * drops the target and clears both fields.
 */
package com.zenberel.android.ui.activities;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenberel.android.R;

public class ZenberelCommentActivity_ViewBinding implements Unbinder {
    private ZenberelCommentActivity target;

    public ZenberelCommentActivity_ViewBinding(ZenberelCommentActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an error naming the field if the id is missing or the view
        // has a different type.
        target.mCommentsListView = Utils.findRequiredViewAsType(source, R.id.comments_list_view, "field 'mCommentsListView'", ListView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        // The target is nulled before the fields are cleared, so a second unbind call returns
        // early and does nothing.
        ZenberelCommentActivity target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.mCommentsListView = null;
        target.mProgressBar = null;
    }
}
