/*
 * Binds three views of the comments activity by id and later releases them. The constructor looks
 * up each required view and casts it to its field's type, and unbind sets those fields back to
 * null.
 */
package com.zenberel.android.ui.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenberel.android.R;

public class DetailsViewWithComments_ViewBinding implements Unbinder {
  private DetailsViewWithComments target;

  public DetailsViewWithComments_ViewBinding(DetailsViewWithComments target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in that message.
    target.mCommentsListView = Utils.findRequiredViewAsType(source, com.zenberel.android.R.id.commentsListView, "field 'mCommentsListView'", ListView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mProgressBarWrapper = Utils.findRequiredViewAsType(source, com.zenberel.android.R.id.progressBarWrapper, "field 'mProgressBarWrapper'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DetailsViewWithComments target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommentsListView = null;
    target.mProgressBar = null;
    target.mProgressBarWrapper = null;
  }
}
