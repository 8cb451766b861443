/*
 * Butter Knife binder that sets the five @BindView fields of a BaseDemoGameTimelineFragment from a
 * source view, and sets them back to null on unbind.
 */
package com.zenberel.android.ui.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenberel.android.ui.widget.ScrollDisabledListView;

import com.zenberel.android.R;

public class BaseDemoGameTimelineFragment_ViewBinding implements Unbinder {
  private BaseDemoGameTimelineFragment target;

  public BaseDemoGameTimelineFragment_ViewBinding(BaseDemoGameTimelineFragment target, View source) {
    this.target = target;

    // Each lookup requires the id to exist with the expected type; otherwise Butter Knife throws
    // and names the field from the description string.
    target.liveList = Utils.findRequiredViewAsType(source, R.id.live_list, "field 'liveList'", ScrollDisabledListView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'mFrameLayout'", FrameLayout.class);
    target.mDividerAboveAttendeesHeader = Utils.findRequiredView(source, R.id.divider_above_attendees_header, "field 'mDividerAboveAttendeesHeader'");
    target.mEmptyStateWrapper = Utils.findRequiredViewAsType(source, R.id.empty_state_wrapper, "field 'mEmptyStateWrapper'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BaseDemoGameTimelineFragment target = this.target;
    // A second unbind throws. Clearing target first means the binder no longer holds the fragment
    // once unbinding has started.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liveList = null;
    target.mProgressBar = null;
    target.mFrameLayout = null;
    target.mDividerAboveAttendeesHeader = null;
    target.mEmptyStateWrapper = null;
  }
}
