/*
 * Binds the fragment's four view fields for ButterKnife. The constructor looks each one up by ID
 * in the inflated view, and Utils.findRequiredView* fails if one is missing. unbind nulls those
 * fields and the target. Calling unbind a second time throws IllegalStateException.
 */
package com.zenberel.android.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenberel.android.R;
import com.zenberel.android.ui.widget.RecyclerViewEmptySupport;

public class MemberNotificationsFragment_ViewBinding implements Unbinder {
  private MemberNotificationsFragment target;

  @UiThread
  public MemberNotificationsFragment_ViewBinding(MemberNotificationsFragment target, View source) {
    this.target = target;

    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mEmptyText'", TextView.class);
    target.mEmptyViewWrapper = Utils.findRequiredView(source, R.id.empty_view_wrapper, "field 'mEmptyViewWrapper'");
    target.mProgressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerViewEmptySupport.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberNotificationsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so every later unbind call fails the null check
    // above.
    this.target = null;

    target.mEmptyText = null;
    target.mEmptyViewWrapper = null;
    target.mProgressBar = null;
    target.mRecyclerView = null;
  }
}
