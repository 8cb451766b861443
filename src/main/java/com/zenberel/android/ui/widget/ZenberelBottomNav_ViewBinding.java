/*
 * Connects ZenberelBottomNav's @BindView fields to the views of an inflated hierarchy, and
 * disconnects them again as a ButterKnife Unbinder.
 */
package com.zenberel.android.ui.widget;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenberel.android.R;

public class ZenberelBottomNav_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs; a null value is how a repeated unbind is detected.
   */
  private ZenberelBottomNav target;

  /**
   * Looks up each id under source and casts it to the field's type. Utils.findRequiredViewAsType
   * throws when a view is absent or of another type, and the quoted field description goes into
   * that error. Every field is filled before the widget uses any of them.
   */
  public ZenberelBottomNav_ViewBinding(ZenberelBottomNav target, View source) {
    this.target = target;

    target.mNotificationCountText = Utils.findRequiredViewAsType(source, R.id.text_notification_count, "field 'mNotificationCountText'", AppCompatTextView.class);
    target.mHomeImg = Utils.findRequiredViewAsType(source, R.id.img_home_tab, "field 'mHomeImg'", ImageView.class);
    target.mHomeTabText = Utils.findRequiredViewAsType(source, R.id.text_home_tab, "field 'mHomeTabText'", TextView.class);
    target.mNotificationImg = Utils.findRequiredViewAsType(source, R.id.img_notification_tab, "field 'mNotificationImg'", ImageView.class);
    target.mNotificationText = Utils.findRequiredViewAsType(source, R.id.text_notification_tab, "field 'mNotificationText'", TextView.class);
    target.mCompetitionsImg = Utils.findRequiredViewAsType(source, R.id.img_comp_tab, "field 'mCompetitionsImg'", ImageView.class);
    target.mCompetitionsText = Utils.findRequiredViewAsType(source, R.id.text_comp_tab, "field 'mCompetitionsText'", TextView.class);
    target.mTab1 = Utils.findRequiredViewAsType(source, R.id.tab1, "field 'mTab1'", ViewGroup.class);
    target.mTab2 = Utils.findRequiredViewAsType(source, R.id.tab2, "field 'mTab2'", ViewGroup.class);
    target.mTab3 = Utils.findRequiredViewAsType(source, R.id.tab3, "field 'mTab3'", ViewGroup.class);
    target.mTab4 = Utils.findRequiredViewAsType(source, R.id.tab4, "field 'mTab4'", ViewGroup.class);
    target.mTab5 = Utils.findRequiredViewAsType(source, R.id.tab5, "field 'mTab5'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ZenberelBottomNav target = this.target;
    // A second unbind fails at once instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later call hits the check above. Nulling
    // each field drops the widget's references to its views.
    this.target = null;

    target.mNotificationCountText = null;
    target.mHomeImg = null;
    target.mHomeTabText = null;
    target.mNotificationImg = null;
    target.mNotificationText = null;
    target.mCompetitionsImg = null;
    target.mCompetitionsText = null;
    target.mTab1 = null;
    target.mTab2 = null;
    target.mTab3 = null;
    target.mTab4 = null;
    target.mTab5 = null;
  }
}
