/*
 * ButterKnife binder that looks up the three views AttendeeWidget marks with @BindView inside the
 * inflated source view. It writes them into the widget's package-private fields, and unbind sets
 * them back to null.
 */
package com.zenberel.android.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenberel.android.R;

public class AttendeeWidget_ViewBinding implements Unbinder {
  private AttendeeWidget target;

  @UiThread
  public AttendeeWidget_ViewBinding(AttendeeWidget target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has a different type.
    target.attendees = Utils.findRequiredViewAsType(source, R.id.attendees_view_group, "field 'attendees'", ViewGroup.class);
    target.attendeesHeading = Utils.findRequiredViewAsType(source, R.id.attendees_heading, "field 'attendeesHeading'", TextView.class);
    target.mHorizontalRecycleView = Utils.findRequiredViewAsType(source, R.id.horizontal_recycle_view, "field 'mHorizontalRecycleView'", HorizontalRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendeeWidget target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attendees = null;
    target.attendeesHeading = null;
    target.mHorizontalRecycleView = null;
  }
}
